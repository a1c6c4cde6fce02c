// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

public enum DropMode {
    DO_NOT_DROP,
    DROP_FRAME
}
