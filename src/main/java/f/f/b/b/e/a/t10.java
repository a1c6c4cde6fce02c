/*
 * Factory that builds a new ba0 on every a() call, pairing the y10 from its provider with pm.f_4;
 * the module argument is not kept.
 */
package f.f.b.b.e.a;

public final class t10 implements z82 {
    public final g92<y10> a;

    public t10(s10 module, g92<y10> a) {
        this.a = a;
    }

    @Override
	public final Object a() {
        return new ba0<>(this.a.a(), pm.f_4);
    }
}
