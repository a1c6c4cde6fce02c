// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

import android.util.Log;

public final class InternalLog {
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
