/*
 * Interface on Android's IInterface whose methods fall into three groups. Setters take listeners,
 * flags, strings and zzyx, zzzd, zzacm and zzadx values. Getters return state such as a Bundle,
 * strings, booleans and listener objects. Two methods take a zzys request: W returns a boolean,
 * and P1 returns nothing.
 */
package f.f.b.b.e.a;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzys;
import com.google.android.gms.internal.ads.zzyx;
import com.google.android.gms.internal.ads.zzzd;

public interface t extends IInterface {
    g_2 A();

    void B2(c0 value);

    c1 C();

    boolean D();

    void G2(d_2 value);

    void K2(wl2 value);

    void L1(String str);

    void O3(y value);

    /**
     * Unlike W, this also takes a j_2 with the request and returns no result.
     */
    void P1(zzys request, j_2 value);

    void U2(zzyx value);

    void V2(f0 value);

    boolean W(zzys request);

    void X0(zzadx value);

    void Z2(tg value, String str);

    void Z3(li value);

    f.f.b.b.c.a a();

    void b1(f.f.b.b.c.a value);

    void c();

    void d();

    void e1(zzzd value);

    void f();

    Bundle j();

    void k();

    void k1(boolean value);

    void m();

    void m0(boolean value);

    boolean m2();

    zzyx o();

    String p();

    void p0(x0 value);

    void p3(g_2 value);

    z0 q();

    void q3(rg value);

    String r();

    void v1(w value);

    void v2(zzacm value);

    y y();

    void y0(r3 value);

    void y2(String str);

    String z();
}
