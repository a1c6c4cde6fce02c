package app.desktop.setting;



/**
 * Shared instance that clears the app-lock flag.
 */
public final class ResetFlagTask implements Runnable {
    public static final ResetFlagTask instance = new ResetFlagTask();

    @Override
    public final void run() {
        AccessibilityHelper.isAppLockEnabled = false;
    }
}
