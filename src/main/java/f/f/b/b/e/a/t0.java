/*
 * Interface on Android's IInterface with a single no-argument method, b().
 */
package f.f.b.b.e.a;

import android.os.IInterface;

public interface t0 extends IInterface {
    void b();
}
