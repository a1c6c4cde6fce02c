/*
 * Implements f.f.b.b.a.l_2 with an empty body and no members of its own.
 */
package f.f.b.b.e.a;

public final class t1 implements f.f.b.b.a.l_2 {
}
