/*
 * Records a named analytics event with an optional string parameter map, stamping it with both
 * wall-clock and elapsed-realtime times before handing it to the shared agent core.
 */
package analytics.api;

import android.os.SystemClock;

import analytics.internal.AgentCore;
import analytics.internal.InternalLog;

import java.util.Map;

public final class EventLogger {

    public static EventResult logEvent(String eventName, Map<String, String> eventParams) {
        // Failure is returned only when the name is null; a null parameter map is just logged and
        // still passed on.
        EventResult result = EventResult.kFlurryEventFailed;
        if (eventName == null) {
            InternalLog.log(6, "FlurryAgent", "String eventId passed to logEvent was null.");
            return result;
        }
        if (eventParams == null) {
            InternalLog.log(4, "FlurryAgent", "String parameters passed to logEvent was null.");
        }
        return AgentCore.getInstance().recordEvent(eventName, eventParams, false, false, System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }
}
