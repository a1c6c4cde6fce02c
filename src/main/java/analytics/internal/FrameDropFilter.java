/*
 * Filters a stream of analytics events, capping how many non-uncaught analytics errors get through
 * and reporting the running error count when a frame is flushed.
 */
package analytics.internal;

public final class FrameDropFilter implements FrameFilter {

    /**
     * Counts non-uncaught errors since the last reset and keeps growing past 50; a flush reads it
     * but does not clear it.
     */
    public int errorCount = 0;

    @Override
    public final void reset() {
        errorCount = 0;
    }

    // Passes everything except analytics errors that are not uncaught, which are dropped after the first 50.
    @Override
    public final Decision evaluate(Event event) {
        if (event.getType().equals(EventType.FLUSH_FRAME)) {
            return new Decision(DropMode.DO_NOT_DROP, new FlushMessage(new FlushPayload(errorCount)));
        }

        if (!event.getType().equals(EventType.ANALYTICS_ERROR)) {
            return PASS;
        }

        ErrorInfo errorInfo = (ErrorInfo) event.getData();
        if ("uncaught".equals(errorInfo.type)) {
            return PASS;
        }

        // Post-increment: the first 50 errors, seen with counts 0 to 49, pass, and the 51st error,
        // seen with count 50, is the first one dropped.
        return errorCount++ < 50 ? PASS : DROP;
    }
}
