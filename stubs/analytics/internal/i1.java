// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

import android.util.Log;

public final class i1 {
    public static void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
