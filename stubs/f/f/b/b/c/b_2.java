// Stand-in for the ads SDK (not served by any registry): the types its files here use, doing nothing; no ad is fetched or shown.
package f.f.b.b.c;

/** Wraps an object to hand it across the SDK boundary. */
public class b_2<T> extends a {
    public final T a;

    public b_2(T value) {
        a = value;
    }
}
