// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package f.f.b.b.a.v.b;

import android.view.View;

public class f1 {
    /** Whether the ad may show over the lock screen; never, here. */
    public boolean F(View view) {
        return false;
    }
}
