/*
 * Provides oy results for an xf1 and mf1 pair. a() accepts the pair only when b accepts it as
 * well, and b() passes a pw0 built from this object and its inputs to c.E, returning the ls1 it
 * gives back.
 */
package f.f.b.b.e.a;

import java.util.concurrent.ScheduledExecutorService;

public final class sw0 implements xu0<oy> {
    public final lz a;
    public final zv0 b;
    public final j40 d;
    public final ScheduledExecutorService e;
    public final ms1 c;

    public sw0(lz a, zv0 b, j40 d, ScheduledExecutorService e, ms1 c) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.e = e;
        this.c = c;
    }

    @Override
	public final boolean a(xf1 state, mf1 info) {
        // The null check runs first, so zv0 is asked only when state.a.a.a() is present.
        return state.a.a.a() != null && this.b.a(state, info);
    }

    @Override
	public final ls1<oy> b(xf1 state, mf1 info) {
        return this.c.E(new pw0(this, state, info));
    }
}
