/*
 * Message type with an int zzb, a g32 zze and an optional ww1 zzf. Its one static default instance
 * backs A, y and z.
 */
package f.f.b.b.e.a;

public final class sw1 extends g42<sw1, rw1> implements l52 {
    private static final sw1 zzg;
    private int zzb;
    private g32 zze;
    private ww1 zzf;

    public sw1() {
        // zze starts as the g32.e constant rather than null.
        this.zze = g32.e;
    }

    public final Object u(int i, Object obj, Object obj2) {
        // Dispatches on i - 1. Case 0 gives byte 1, case 2 gives a u52 over the default instance,
        // case 3 gives a new sw1, case 4 gives a new rw1 and case 5 gives the shared default. Case
        // 1 and any other value give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"", "", ""};
                sw1 defaultInstance = zzg;
                return new u52(defaultInstance, "", os);
            case 3:
                return new sw1();
            case 4:
                return new rw1(null);
            case 5:
                return zzg;
            default:
                return null;
        }
    }

    public static sw1 A() {
        return zzg;
    }

    public static void B(sw1 message) {
        message.zzb = 0;
    }

    public static void C(sw1 message, g32 zze) {
        message.zze = zze;
    }

    public static void D(sw1 message, ww1 zzf) {
        // getClass() throws a NullPointerException for a null argument, so D can never set zzf to
        // null.
        zzf.getClass();
        message.zzf = zzf;
    }

    public static sw1 y(g32 data, t32 registry) {
        return g42.n(zzg, data, registry);
    }

    public static rw1 z() {
        return (rw1) zzg.o();
    }

    public final int v() {
        return this.zzb;
    }

    public final g32 w() {
        return this.zze;
    }

    public final ww1 x() {
        // When zzf has never been set, this returns ww1.w() instead of null.
        ww1 current = this.zzf;
        return current == null ? ww1.w() : current;
    }

    static {
        // The default instance is created and registered with g42.t when the class loads.
        sw1 instance = new sw1();
        zzg = instance;
        g42.t(sw1.class, instance);
    }
}
