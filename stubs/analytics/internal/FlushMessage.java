// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

public final class FlushMessage {
    public final FlushPayload payload;

    public FlushMessage(FlushPayload payload) {
        this.payload = payload;
    }
}
