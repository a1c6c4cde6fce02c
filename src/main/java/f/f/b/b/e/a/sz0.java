/*
 * Builds a new rz0 around the v01 from its provider on every a() call.
 */
package f.f.b.b.e.a;

public final class sz0 implements z82<rz0> {
    public final g92<v01> a;

    public sz0(g92<v01> a) {
        this.a = a;
    }

    @Override
	public final rz0 a() {
        return new rz0(this.a.a());
    }
}
