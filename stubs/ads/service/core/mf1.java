// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

/** An ad configuration: I is whether it may run at all. */
public class mf1 {
    public boolean I;
}
