/*
 * Shared no-op task for callers that need a Runnable that does nothing.
 */
package app.desktop.setting;

public final class IdleRunnable implements Runnable {
    public static final IdleRunnable INSTANCE = new IdleRunnable();

    @Override
    public final void run() {
        // Does nothing.

    }
}
