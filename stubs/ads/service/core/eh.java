// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbl;

public class eh extends fh {
    public static final Object a_4 = new Object();
    public static fh b;

    public eh(Context context, zzbbl info) {
    }
}
