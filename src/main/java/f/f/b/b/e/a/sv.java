/*
 * Keeps one shared tv instance in the static field a, created when sv is first loaded.
 */
package f.f.b.b.e.a;

public final class sv {
    public static final tv a = new tv();
}
