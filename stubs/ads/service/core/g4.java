// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

public final class g4 {
    public static final r2<Boolean> a = new r2<>(false);
}
