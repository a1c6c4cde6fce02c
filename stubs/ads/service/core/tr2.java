// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

import android.content.Context;

/** Settings: flag values (g) and pixel-to-dp conversion (b). */
public final class tr2 {
    public static final tr2 a = new tr2();
    public final Flags g = new Flags();
    public final Units b = new Units();

    public static final class Flags {
        public <T> T a(r2<T> flag) {
            return flag.d();
        }
    }

    public static final class Units {
        public int a(Context context, int pixels) {
            return Math.round(pixels / context.getResources().getDisplayMetrics().density);
        }
    }
}
