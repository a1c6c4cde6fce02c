// Stand-in for the ads SDK (not served by any registry): the types its files here use, doing nothing; no ad is fetched or shown.
package f.f.b.b.e.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzys;

import java.util.Map;
import java.util.concurrent.Executor;

/** A provider of one value. */
interface g92<T> {
    T a();
}

interface z82<T> extends g92<T> {
}

/** A lazily got value. */
interface v82 {
}

/** A provider that hands out one value made once. */
class y82<T> implements z82<T>, v82 {
    static final Object a = new Object();
    private final g92<T> provider;
    private T value;

    y82(g92<T> provider) {
        this.provider = provider;
    }

    static <T> v82 c(g92<T> provider) {
        return new y82<>(provider);
    }

    public synchronized T a() {
        if (value == null) {
            value = provider.a();
        }
        return value;
    }
}

/** A provider of a fixed value. */
class a92<T> implements z82<T> {
    private final T value;

    a92(T value) {
        this.value = value;
    }

    static <T> a92<T> c(T value) {
        return new a92<>(value);
    }

    public T a() {
        return value;
    }
}

/** A factory of a new value of type T, whatever it depends on. */
abstract class Factory<T> implements z82<T> {
    Factory(Object... dependencies) {
    }
}

class fj0 {
    dj0 b(c10 config, ej0 listener) {
        return new dj0();
    }
}

class cj0 {
}

class fd1<A, B> {
}

class jd1 extends Factory<fd1<fj0, cj0>> {
    jd1(Object... dependencies) {
    }

    public fd1<fj0, cj0> a() {
        return new fd1<>();
    }
}

class re1 {
}

class se1 extends Factory<re1> {
    se1(Object... dependencies) {
    }

    public re1 a() {
        return new re1();
    }
}

class yf1 {
}

class ag1 extends Factory<yf1> {
    public yf1 a() {
        return new yf1();
    }
}

class zf1 {
    static final ag1 a = new ag1();
}

class dg1 {
    static final a92<Object> a = new a92<>(new Object());
}

class af1 {
}

class bf1 extends Factory<af1> {
    bf1(Object... dependencies) {
    }

    public af1 a() {
        return new af1();
    }
}

class if1 {
}

class kf1 extends Factory<if1> {
    kf1(Object... dependencies) {
    }

    public if1 a() {
        return new if1();
    }
}

class ef1 {
}

class ff1 extends Factory<ef1> {
    ff1(Object... dependencies) {
    }

    public ef1 a() {
        return new ef1();
    }
}

/** The parent component of an ad request. */
class xu {
    final a92<Object> r0 = new a92<>(new Object()), s0 = new a92<>(new Object()), o = new a92<>(new Object()), M = new a92<>(new Object());
}

class tv {
}

/** A listener of an ad's gestures. */
interface h8<T> {
    void a(T owner, Map<String, String> params);
}

class vw {
    final Executor c = Runnable::run;

    static boolean b(vw owner, Map<String, String> params) {
        return false;
    }
}

class rw implements Runnable {
    rw(sw owner) {
    }

    public void run() {
    }
}

/** A pending result. */
interface ls1<T> {
}

class ms1 {
    <T> ls1<T> E(Object task) {
        return new ls1<T>() {
        };
    }
}

class oy {
}

class lz {
}

class j40 {
}

class zv0 {
    boolean a(xf1 state, mf1 info) {
        return false;
    }
}

interface xu0<T> {
    boolean a(xf1 state, mf1 info);

    ls1<T> b(xf1 state, mf1 info);
}

class pw0 {
    pw0(sw0 owner, xf1 state, mf1 info) {
    }
}

/** The state of one ad request: its parameters (a.a). */
class xf1 {
    final wf1 a = new wf1();
}

class wf1 {
    final cg1 a = new cg1();
}

class cg1 {
    final cf1 o = new cf1();
    final zzys d = new zzys();

    Object a() {
        return null;
    }
}

class cf1 {
    int a;
}

class mf1 {
    final Object u = "";
}

class av0 {
    Object a, b, c;
}

class pg1 {
    final hg1 a = new hg1();
}

class hg1 {
    void u3(Object context, zzys request, String payload, dd listener) {
    }

    void X1(Object context, zzys request, String payload, dd listener) {
    }
}

class dd {
}

class gg1 extends RuntimeException {
    gg1(Throwable cause) {
        super(cause);
    }
}

interface fv0 {
    void a(xf1 state, mf1 info, av0 adapterHolder);

    Object b(xf1 state, mf1 info, av0 adapterHolder);
}

class c10 {
    c10(xf1 state, mf1 info, Object adapter) {
    }
}

class ej0 {
    ej0(ry0 listener) {
    }
}

class ry0 {
    ry0(av0 adapterHolder) {
    }
}

class dj0 {
    ij0 a() {
        return new ij0();
    }

    Object m() {
        return null;
    }

    Object h() {
        return null;
    }
}

class ij0 {
    void y0(kw listener, Executor executor) {
    }
}

class kw {
    kw(pg1 adapter) {
    }
}

class uw0 {
    void c4(Object value) {
    }
}

class m00 {
}

class nf1 {
}

class yq {
}

class l00 {
}

class ke0 {
}

class ga0 {
}

class e11 {
}

class ry {
    ry(Object... parts) {
    }
}

class g20 implements z82<m00> {
    public m00 a() {
        return new m00();
    }
}

class yy implements z82<nf1> {
    final Holder a = new Holder();

    public nf1 a() {
        return a.c;
    }

    static class Holder {
        final nf1 c = new nf1();
    }
}

class xy implements z82<View> {
    final Holder a = new Holder();

    public View a() {
        return a.b;
    }

    static class Holder {
        View b;
    }
}

class jz implements z82<yq> {
    final Holder a = new Holder();

    public yq a() {
        return a.d;
    }

    static class Holder {
        final yq d = new yq();
    }
}

class zy implements z82<l00> {
    final Holder a = new Holder();

    public l00 a() {
        return a.a;
    }

    static class Holder {
        final l00 a = new l00();
    }
}

class oc0 implements z82<ke0> {
    public ke0 a() {
        return b();
    }

    ke0 b() {
        return new ke0();
    }
}

/** A message of the SDK's wire format. */
interface k52 {
}

interface l52 extends k52 {
}

/** Bytes of a message. */
class g32 {
    static final g32 e = new g32();

    static g32 x(byte[] bytes, int offset, int length) {
        return new g32();
    }
}

class t32 {
    static t32 a() {
        return new t32();
    }
}

class u52 {
    u52(Object defaultInstance, String info, Object[] objects) {
    }
}

/** A generated message: M is its type, B its builder. */
abstract class g42<M, B> implements l52 {
    static <M> M n(M defaultInstance, g32 data, t32 registry) {
        return defaultInstance;
    }

    static void t(Class<?> type, Object defaultInstance) {
    }

    Object o() {
        return null;
    }

    abstract Object u(int method, Object arg, Object arg2);
}

/** A message builder. */
class d42<M, B> {
    boolean g;
    Object f_4;

    d42(M defaultInstance) {
        f_4 = defaultInstance;
    }

    void g() {
    }

    Object i() {
        return f_4;
    }
}

class rw1 {
    rw1(Object ignored) {
    }
}

class ww1 {
    static ww1 w() {
        return new ww1();
    }
}

class rz1 {
}

class rx1 {
}

class s02 {
}

class tx1 {
    static tx1 z() {
        return new tx1();
    }

    static d42 y() {
        return new sx1();
    }

    static void A(tx1 message) {
    }

    static void B(tx1 message, g32 data) {
    }
}

class ty1 {
    static ty1 z() {
        return new ty1();
    }
}

class u02 {
    static u02 z() {
        return new u02();
    }
}

class wx1 implements k52 {
    Object v() {
        return null;
    }

    static wx1 w(g32 data, t32 registry) {
        return new wx1();
    }
}

class e22 {
    static void a(Object format) {
    }
}

class d22 {
    static byte[] a(Object format) {
        return new byte[0];
    }
}

/** A key manager of one key type. */
abstract class kt1 {
    kt1(Class<?> type) {
    }

    abstract void a(k52 message);

    abstract Object c(k52 message);

    abstract k52 b(g32 data);
}

class tu1 {
}

class ft1 {
}

class tt1 {
}

class rv1 {
    rv1(tt1 value) {
    }
}

interface ut1 {
    Class<ft1> a();

    Object b(tt1 value);

    Class<ft1> c();
}

class pj1 {
}

class iw0 {
}

class jw0 implements z82<iw0> {
    public iw0 a() {
        return new iw0();
    }
}

class v01 {
}

class rz0 {
    rz0(v01 value) {
    }
}

class yz0<T> {
    yz0(pj1 a, ms1 b, rz0 d, iw0 c) {
    }
}

class y10 {
}

class s10 {
}

class ba0<T> {
    ba0(y10 a, Object b) {
    }
}

class pm {
    static final Object f_4 = new Object();
}

class tb0 {
}

class tx {
}

class xj0 {
}

class rv0 {
    rv0(tx a, Context b, Executor c, xj0 d) {
    }
}

/** The types of the ad manager's binder interface t. */
class g_2 {
}

class c0 {
}

class c1 {
}

class d_2 {
}

class wl2 {
}

class y {
}

class j_2 {
}

class f0 {
}

class tg {
}

class li {
}

class x0 {
}

class w {
}

class z0 {
}

class rg {
}

class r3 {
}
