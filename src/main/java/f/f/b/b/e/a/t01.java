/*
 * Holds the tb0 passed to the constructor in field a.
 */
package f.f.b.b.e.a;

import android.content.Context;

public final class t01 {
    public final tb0 a;

    public t01(Context context, tb0 a) {
        this.a = a;
    }
}
