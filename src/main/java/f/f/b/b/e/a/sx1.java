/*
 * Both constructors pass tx1.z() to d42 and so start from the same state; the rx1 argument plays
 * no part.
 */
package f.f.b.b.e.a;

public final class sx1 extends d42<tx1, sx1> implements l52 {
    public sx1() {
        super(tx1.z());
    }

   public sx1(rx1 ignored) {
        super(tx1.z());
    }
}
