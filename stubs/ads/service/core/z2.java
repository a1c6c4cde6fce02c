// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

/** The flags AdUtils reads, at their defaults. */
public final class z2 {
    public static final r2<Boolean> D1 = new r2<>(true), E1 = new r2<>(false), L3 = new r2<>(false), z4 = new r2<>(false),
            A4 = new r2<>(false), D4 = new r2<>(false), t4 = new r2<>(false);
    public static final r2<Integer> x4 = new r2<>(0), y4 = new r2<>(0), C4 = new r2<>(0);
    public static final r2<String> B4 = new r2<>("");
}
