// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.api;

/** The outcome of EventLogger.logEvent. */
public enum EventResult {
    kFlurryEventFailed,
    kFlurryEventRecorded
}
