/*
 * Factory that builds a new rv0 on every a() call, reading a value from each of its four providers
 * in field order; nothing is cached.
 */
package f.f.b.b.e.a;

import android.content.Context;

import java.util.concurrent.Executor;

public final class sv0 implements z82 {
    public final g92<tx> a;
    public final g92<Context> b;
    public final g92<Executor> c;
    public final g92<xj0> d;

    public sv0(g92<tx> a, g92<Context> b, g92<Executor> c, g92<xj0> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public final Object a() {
        return new rv0(this.a.a(), this.b.a(), this.c.a(), this.d.a());
    }
}
