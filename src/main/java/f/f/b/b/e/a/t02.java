/*
 * Both constructors pass u02.z() to d42 and so start from the same state.
 */
package f.f.b.b.e.a;

public final class t02 extends d42<u02, t02> implements l52 {
    public t02() {
        super(u02.z());
    }

   public t02(s02 ignored) {
        super(u02.z());
    }
}
