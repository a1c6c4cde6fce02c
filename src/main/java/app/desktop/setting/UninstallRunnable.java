/*
 * Finishes an uninstall tap. It resets the row background to colour 0 (fully transparent), closes
 * the fragment's popup if it is open, and hands the package to
 * AccessibilityHelper.openRemoveAppActivity.
 */
package app.desktop.setting;

public class UninstallRunnable implements Runnable{

    public final UninstallClickListener returnClass;

    public UninstallRunnable(UninstallClickListener returnClass){
        this.returnClass = returnClass;
    }
    @Override
    public void run() {
        returnClass.layout.setBackgroundColor(0x0000000);
        if(returnClass.fragment.appMenu!=null) {
            returnClass.fragment.appMenu.dismiss();
        }

        AccessibilityHelper.openRemoveAppActivity(returnClass.fragment.appContext, returnClass.packageName);
    }
}
