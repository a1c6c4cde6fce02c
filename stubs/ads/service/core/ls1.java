// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

/** A pending background task. */
public interface ls1 {
}
