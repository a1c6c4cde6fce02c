// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

public final class gm {
    public static final Object a = new Object();
    public static boolean b;
}
