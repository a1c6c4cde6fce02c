/*
 * Builds a group of providers from a context, a string and providers taken from the parent xu.
 * Later providers take earlier ones as inputs, so the order of assignments in the constructor
 * matters: e needs a, b, c and d, and f and h both need e.
 */
package f.f.b.b.e.a;

import android.content.Context;

import java.util.Objects;

public final class su {
    public final xu i;
    public final g92<Context> a;
    public final g92<fd1<fj0, cj0>> b;
    public final g92<re1> c;
    public final g92<yf1> d;
    public final g92<af1> e;
    public final g92<if1> f_4;
    public final g92<String> g;
    public final g92<ef1> h;

    public su(xu parent, Context context, String str) {
        this.i = parent;
        // A null context fails here with a NullPointerException before any provider exists.
        Objects.requireNonNull(context, "instance cannot be null");
        this.a = new a92<>(context);
        this.b = new jd1(this.a, parent.r0, parent.s0);
        // Each factory is wrapped in y82 unless it already is one.
        se1 cFactory = new se1(parent.r0);
        Object ignored = y82.a;
        this.c = (Object) cFactory instanceof y82 ? cFactory : new y82<>(cFactory);
        ag1 dFactory = zf1.a;
        this.d = (Object) dFactory instanceof y82 ? dFactory : new y82<>(dFactory);
        bf1 eFactory = new bf1(this.a, parent.o, parent.M, this.b, this.c, dg1.a, this.d);
        this.e = (Object) eFactory instanceof y82 ? eFactory : new y82<>(eFactory);
        g92 fFactory = new kf1(this.e, this.c, this.d);
        this.f_4 = !(fFactory instanceof y82) ? new y82<>(fFactory) : fFactory;
        // The string passes through a92.c, and only h uses it.
        this.g = a92.c(str);
        g92 hFactory = new ff1(this.g, this.e, this.a, this.c, this.d);
        this.h = !(hFactory instanceof y82) ? new y82<>(hFactory) : hFactory;
    }
}
