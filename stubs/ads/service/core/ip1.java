// Stand-in for the ads SDK (not served by any registry): no ad is fetched or shown.
package ads.service.core;

import java.util.ArrayList;

/** The parts of a split string. */
public final class ip1 extends ArrayList<String> {
}
