/*
 * Factory that assembles a new ry from ten providers on every a() call. Most values come through
 * casts to concrete provider types and reads of their inner fields, so handing it any other g92
 * implementation throws a ClassCastException.
 */
package f.f.b.b.e.a;

import android.content.Context;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class sy implements z82<ry> {
    public final g92<m00> a;
    public final g92<Context> b;
    public final g92<nf1> c;
    public final g92<View> d;
    public final g92<yq> e;
    public final g92<l00> f_4;
    public final g92<ke0> g;
    public final g92<ga0> h;
    public final g92<e11> i;
    public final g92<Executor> j;

    @Override
	public final ry a() {
        m00 aValue = ((g20) this.a).a();
        Context context = this.b.a();
        nf1 cValue = ((yy) this.c).a.c;
        // The c, d and f values must not be null, and a null one throws a NullPointerException
        // with this message. The e value goes through without a check.
        Objects.requireNonNull(cValue, "Cannot return null from a non-@Nullable @Provides method");
        View view = ((xy) this.d).a.b;
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
        yq eValue = ((jz) this.e).a.d;
        l00 fValue = ((zy) this.f_4).a.a;
        Objects.requireNonNull(fValue, "Cannot return null from a non-@Nullable @Provides method");
        ke0 gValue = ((oc0) this.g).b();
        ga0 hValue = this.h.a();
        // i is never read here; y82.c wraps it, and ry receives that v82 instead of an e11 value.
        v82 lazy = y82.c(this.i);
        Executor executor = this.j.a();
        return new ry(aValue, context, cValue, view, eValue, fValue, gValue, hValue, lazy, executor);
    }

    public sy(g92<m00> a, g92<Context> b, g92<nf1> c, g92<View> d, g92<yq> e, g92<l00> f_4, g92<ke0> g, g92<ga0> h, g92<e11> i, g92<Executor> j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f_4 = f_4;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
