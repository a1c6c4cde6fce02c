// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

/** Decides, frame by frame, what goes into the outgoing stream. */
public interface FrameFilter {
    Decision PASS = new Decision(DropMode.DO_NOT_DROP, null);
    Decision DROP = new Decision(DropMode.DROP_FRAME, null);

    void reset();

    Decision evaluate(Event event);
}
