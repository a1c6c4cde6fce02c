// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

import android.content.Context;

/** The application context the SDK was started with. */
public final class c0 {
    public static Context a;
}
