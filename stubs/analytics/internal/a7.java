// Stand-in for part of the analytics SDK (not served by any registry); nothing is sent out.
package analytics.internal;

import java.util.concurrent.atomic.AtomicLong;

/** The agent: its streaming session (l.n holds the session id) and its report sink (q). */
public final class a7 {
    private static final a7 INSTANCE = new a7();
    public final Session l = new Session();
    public final Object q = new Object();

    public static a7 a() {
        return INSTANCE;
    }

    public static final class Session {
        public final AtomicLong n = new AtomicLong();
    }
}
