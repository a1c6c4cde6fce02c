// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

/** Reports a caught exception; this stand-in drops it. */
public class fh {
    public void a(Throwable throwable, String where) {
    }
}
