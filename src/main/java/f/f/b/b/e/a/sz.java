/*
 * Factory that reads values from four providers on every a() call and builds a new yz0 from them.
 * c and d are cast to jw0 and sz0, so other provider types fail with a ClassCastException.
 */
package f.f.b.b.e.a;

public final class sz implements z82 {
    public final g92<pj1> a;
    public final g92<ms1> b;
    public final g92<iw0> c;
    public final g92<rz0> d;

    public sz(g92<pj1> a, g92<ms1> b, g92<iw0> c, g92<rz0> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
	public final Object a() {
        pj1 aValue = this.a.a();
        ms1 bValue = this.b.a();
        iw0 cValue = ((jw0) this.c).a();
        rz0 dValue = ((sz0) this.d).a();
        // Keep this argument order: the constructor takes dValue before cValue.
        return new yz0<>(aValue, bValue, dValue, cValue);
    }
}
