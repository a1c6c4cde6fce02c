/*
 * Returns ft1.class from both a() and c(), and b wraps the given tt1 in a new rv1.
 */
package f.f.b.b.e.a;

import java.util.logging.Logger;

public final class sv1 implements ut1 {
    public final Class<ft1> a() {
        return ft1.class;
    }

    public final Object b(tt1 value) {
        return new rv1(value);
    }

    public final Class<ft1> c() {
        return ft1.class;
    }

    static {
        Logger logger = Logger.getLogger(sv1.class.getName());
    }
}
