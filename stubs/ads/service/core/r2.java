// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

/** A remote flag with its default value, which is all this stand-in ever answers. */
public class r2<T> {
    public final T value;

    public r2(T value) {
        this.value = value;
    }

    public T d() {
        return value;
    }
}
