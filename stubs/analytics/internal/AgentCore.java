// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

import analytics.api.EventResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the recorded events in memory, in the order they came. */
public final class AgentCore {
    private static final AgentCore INSTANCE = new AgentCore();

    /** One recorded event: its name, parameters and the two clocks at the call. */
    public static final class RecordedEvent {
        public final String name;
        public final Map<String, String> params;
        public final long wallTime, elapsedTime;

        RecordedEvent(String name, Map<String, String> params, long wallTime, long elapsedTime) {
            this.name = name;
            this.params = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
            this.wallTime = wallTime;
            this.elapsedTime = elapsedTime;
        }
    }

    private final List<RecordedEvent> events = new ArrayList<>();

    public static AgentCore getInstance() {
        return INSTANCE;
    }

    public synchronized EventResult recordEvent(String name, Map<String, String> params, boolean timed, boolean critical,
                                                long wallTime, long elapsedTime) {
        events.add(new RecordedEvent(name, params, wallTime, elapsedTime));
        return EventResult.kFlurryEventRecorded;
    }

    public synchronized List<RecordedEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
