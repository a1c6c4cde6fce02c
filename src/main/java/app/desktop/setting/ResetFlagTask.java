package app.desktop.setting;



/**
 * Shared instance that clears the settings-changed flag.
 */
public final class ResetFlagTask implements Runnable {
    public static final ResetFlagTask instance = new ResetFlagTask();

    @Override
    public final void run() {
        AccessibilityHelper.isSettingsChanged = false;
    }
}
