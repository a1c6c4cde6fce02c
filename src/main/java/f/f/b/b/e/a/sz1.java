/*
 * Message type with a String zzb, an int zzf and a g32 zze. Its one default instance is created
 * and registered with g42.t when the class loads.
 */
package f.f.b.b.e.a;

public final class sz1 extends g42<sz1, rz1> implements l52 {
    private static final sz1 zzg;
    private String zzb;
    private int zzf;
    private g32 zze;

    public sz1() {
        String str = "";
        this.zzb = str;
        this.zze = g32.e;
    }

    public final Object u(int i, Object obj, Object obj2) {
        // Same dispatch on i - 1 as sw1. Case 0 gives byte 1, case 2 gives a u52 over the default,
        // case 3 gives a new sz1, case 4 gives a new rz1 and case 5 gives the default. Any other
        // value gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"", "", ""};
			    sz1 defaultInstance = zzg;
                return new u52(defaultInstance, "", os);
            case 3:
                return new sz1();
            case 4:
                return new rz1();
            case 5:
                return zzg;
            default:
                return null;
        }
    }

    /**
     * Both x and y return the same shared default instance, never a new object.
     */
    public static sz1 x() {
        return zzg;
    }

    public static sz1 y() {
        return zzg;
    }

    public final String v() {
        return this.zzb;
    }

    public final g32 w() {
        return this.zze;
    }

    static {
        sz1 instance = new sz1();
        zzg = instance;
        g42.t(sz1.class, instance);
    }
}
