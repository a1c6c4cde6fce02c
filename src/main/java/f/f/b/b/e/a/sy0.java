/*
 * Loads an ad through a pg1 adapter and builds its result. a() sends the request to u3 when
 * params.o.a equals 3 and to X1 otherwise. It passes the context wrapped in b_2, the zzys request,
 * info.u as a string and the holder's listener. b() creates a dj0 through fj0, gives it a kw for
 * the adapter together with executor b, passes m() to the holder's uw0 and returns h().
 */
package f.f.b.b.e.a;

import android.content.Context;

import com.google.android.gms.internal.ads.zzys;

import f.f.b.b.b.i.f_2;
import f.f.b.b.c.b_2;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class sy0 implements fv0 {
    public final Context a;
    public final Executor b;
    public final fj0 c;

    public sy0(Context a, Executor b, fj0 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
	public final void a(xf1 state, mf1 info, av0 adapterHolder) {
        try {
            cg1 params = state.a.a;
            if (params.o.a == 3) {
                // The holder's b must be a pg1 and its c a dd. A wrong type throws a
                // ClassCastException, which the outer catch logs instead of rethrowing.
                pg1 adapter = (pg1) adapterHolder.b;
                Context context = this.a;
                zzys request = params.d;
                String payload = info.u.toString();
                dd listener = (dd) adapterHolder.c;
                Objects.requireNonNull(adapter);
                try {
                    adapter.a.u3(new b_2<>(context), request, payload, listener);
                    return;
                } catch (Throwable e) {
                    // Adapter failures are wrapped in gg1. When the outer catch receives one, it
                    // logs it together with adapterHolder.a.
                    throw new gg1(e);
                }
            }
            pg1 adapter = (pg1) adapterHolder.b;
            Context context = this.a;
            zzys request = params.d;
            String payload = info.u.toString();
            dd listener = (dd) adapterHolder.c;
            Objects.requireNonNull(adapter);
            try {
                adapter.a.X1(new b_2<>(context), request, payload, listener);
                return;
            } catch (Throwable e) {
                throw new gg1(e);
            }
        } catch (Exception e) {
            String valueOf = String.valueOf(adapterHolder.a);
            f_2.C2(valueOf.length() != 0 ? "Fail to load ad from adapter ".concat(valueOf) : new String("Fail to load ad from adapter "), e);
        }
    }

    @Override
	public final Object b(xf1 state, mf1 info, av0 adapterHolder) {
        dj0 result = this.c.b(new c10(state, info, adapterHolder.a), new ej0(new ry0(adapterHolder)));
        // The kw wraps the same adapter the holder carries and is registered on result.a()
        // together with executor b.
        result.a().y0(new kw((pg1) adapterHolder.b), this.b);
        ((uw0) adapterHolder.c).c4(result.m());
        return result.h();
    }
}
