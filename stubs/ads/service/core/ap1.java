// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

/** A separator for kp1. */
public final class ap1 {
    public final char separator;

    public ap1(char separator) {
        this.separator = separator;
    }
}
