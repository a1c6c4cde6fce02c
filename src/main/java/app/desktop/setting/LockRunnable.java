/*
 * Finishes a tap on the lock row. It closes the fragment's popup, then does one of three things:
 * opens the unlock dialog for a package that is already locked, asks for a PIN when none is
 * stored, or adds the package to the locked list. The flag it tests is the fragment's isHidden,
 * which showAppMenu sets from the locked-apps list each time the menu opens.
 */
package app.desktop.setting;

import android.content.Context;
import android.widget.Toast;

import com.solriza.computer.launcher.win11launcher.R;

public class LockRunnable implements Runnable{

    public final LockClickListener returnClass;

    public LockRunnable(LockClickListener returnClass){
        this.returnClass = returnClass;
    }
    @Override
    public void run() {
        if(returnClass.fragment.appMenu!=null) {
            returnClass.fragment.appMenu.dismiss();
        }
        boolean isHiddenApps = returnClass.fragment.isHidden;
        Context context = returnClass.fragment.appContext;
        if(isHiddenApps){
            // The unlock dialog receives "package//activity", for example
            // com.example//com.example.Main.
            AccessibilityHelper.showUnlockAppDialog(context,returnClass.packageName+"//"+returnClass.activityName);
        }else {
            // When the stored PIN is an empty string, the package is not locked; the set-PIN
            // dialog opens instead.
            if(AccessibilityHelper.getLockPin(context).equalsIgnoreCase("")){
                Toast.makeText(returnClass.fragment.appContext,returnClass.fragment.getString(R.string.create_pin),Toast.LENGTH_SHORT).show();
                AccessibilityHelper.showSetPinDialog(returnClass.fragment.appContext);
            }else{
                AccessibilityHelper.addLockedApp(returnClass.fragment.appContext, returnClass.packageName);
                Toast.makeText(returnClass.fragment.appContext,returnClass.fragment.getString(R.string.app_locked),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
