// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

/** An ad size in dp: k wide, l high; n, o, p, q describe the adaptive kinds. */
public final class AdSize {
    public final int k, l;
    public boolean n, p;
    public int o, q;

    public AdSize(int width, int height) {
        k = width;
        l = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(k * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(l * context.getResources().getDisplayMetrics().density);
    }
}
