// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

public enum EventType {
    ANALYTICS_EVENT,
    ANALYTICS_ERROR,
    FLUSH_FRAME
}
