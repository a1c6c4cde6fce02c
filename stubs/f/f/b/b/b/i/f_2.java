// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package f.f.b.b.b.i;

import android.util.Log;

import ads.service.core.ls1;

/** The SDK log. */
public final class f_2 {
    public static void C2(String message, Throwable e) {
        Log.e("Ads", message, e);
    }

    public static void p2(String message, Throwable e) {
        Log.e("Ads", message, e);
    }

    public static void u2(String message) {
        Log.d("Ads", message);
    }

    public static void y2(String message) {
        Log.w("Ads", message);
    }

    public static boolean N2(int level) {
        return Log.isLoggable("Ads", level);
    }

    public static void S(ls1 task, String name) {
    }
}
