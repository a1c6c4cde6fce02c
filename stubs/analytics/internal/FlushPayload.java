// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

/** What a flush frame reports: how many errors were dropped. */
public final class FlushPayload {
    public final int droppedErrors;

    public FlushPayload(int droppedErrors) {
        this.droppedErrors = droppedErrors;
    }
}
