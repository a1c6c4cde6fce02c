// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

/** What an error frame carries; type "uncaught" marks a crash. */
public final class ErrorInfo {
    public final String type;

    public ErrorInfo(String type) {
        this.type = type;
    }
}
