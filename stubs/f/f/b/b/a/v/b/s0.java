// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package f.f.b.b.a.v.b;

import android.content.Context;

import ads.service.core.ls1;

public final class s0 {
    public s0(Context context) {
    }

    public ls1 b() {
        return new ls1() {
        };
    }
}
