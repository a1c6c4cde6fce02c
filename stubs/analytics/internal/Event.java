// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

/** One frame of the stream: its type and what it carries. */
public final class Event {
    private final EventType type;
    private final Object data;

    public Event(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
