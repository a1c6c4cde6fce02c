package app.desktop.setting;

import com.solriza.computer.launcher.ui.MainActivity;

import java.util.ArrayList;

/**
 * Shared instance that clears the app-lock flag; the fetched list is not used.
 */
public final class ResetFlagTask implements Runnable {
    public static final ResetFlagTask instance = new ResetFlagTask();

    @Override
    public final void run() {
        ArrayList<String> list = MainActivity.homeFragmentList;
        AccessibilityHelper.isAppLockEnabled = false;
    }
}
