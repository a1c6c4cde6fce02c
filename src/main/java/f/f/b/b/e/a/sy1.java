/*
 * Starts from ty1.z() through the d42 constructor, typed over ty1 and sy1 itself.
 */
package f.f.b.b.e.a;

public final class sy1 extends d42<ty1, sy1> implements l52 {
    public sy1() {
        super(ty1.z());
    }
}
