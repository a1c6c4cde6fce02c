// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

/** A filter's verdict on a frame, with the message to send in its place, if any. */
public final class Decision {
    public final DropMode mode;
    public final FlushMessage message;

    public Decision(DropMode mode, FlushMessage message) {
        this.mode = mode;
        this.message = message;
    }
}
