// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package com.google.android.gms.internal.ads;

public class zzbbl {
    public static zzbbl r() {
        return new zzbbl();
    }
}
