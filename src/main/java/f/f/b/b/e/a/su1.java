/*
 * Works on wx1 messages. b parses one from raw data, a passes its v() value to e22.a, and c builds
 * a tx1 whose data is d22.a of that same value.
 */
package f.f.b.b.e.a;

public final class su1 extends kt1 {
    public su1(tu1 parent, Class cls) {
        super(cls);
    }

	public final void a(k52 message) {
        e22.a(((wx1) message).v());
    }

    public final Object c(k52 message) {
        wx1 format = (wx1) message;
        d42 builder = tx1.y();
        byte[] bytes = d22.a(format.v());
        g32 data = g32.x(bytes, 0, bytes.length);
        // g() runs before a write only while the builder's g flag is set. Clearing the flag
        // afterwards means the second check calls g() again only if the flag was set once more in
        // between.
        if (builder.g) {
            builder.g();
            builder.g = false;
        }
        tx1.B((tx1) builder.f_4, data);
        if (builder.g) {
            builder.g();
            builder.g = false;
        }
        tx1.A((tx1) builder.f_4);
        return (tx1) builder.i();
    }

    public final k52 b(g32 data) {
        return wx1.w(data, t32.a());
    }
}
