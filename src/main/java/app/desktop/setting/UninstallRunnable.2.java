package app.desktop.setting;

public class UninstallRunnable implements Runnable {
    public final UninstallClickListener listener;

    public UninstallRunnable(UninstallClickListener uninstallClickListener) {
        this.listener = uninstallClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Clears the highlight, closes the menu and then opens the removal screen.
        this.listener.layout.setBackgroundColor(0);
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        AccessibilityHelper.openRemoveAppActivity(this.listener.owner.context, this.listener.packageName);
    }
}
