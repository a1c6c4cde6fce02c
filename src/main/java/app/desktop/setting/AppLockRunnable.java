/*
 * Runs the lock or unlock choice once the row's highlight delay ends. It first closes the
 * fragment's popup. It then reads the appLocked flag that DockFragment.showAppMenu set for this
 * package: a locked app gets the unlock dialog, and an unlocked app is added to the locked list,
 * or the user is asked to create a PIN first.
 */
package app.desktop.setting;

import android.widget.Toast;

import com.solriza.computer.launcher.win11launcher.R;

public class AppLockRunnable implements Runnable
{
    public final AppLockClickListener clickListener;

    public AppLockRunnable(AppLockClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        if(clickListener.fragment.popup != null)
        {
            clickListener.fragment.popup.dismiss();
        }
        if(clickListener.fragment.appLocked)
        {
            // The unlock dialog gets package//activity, while the lock branch stores only the
            // package.
            AccessibilityHelper.showUnlockAppDialog(clickListener.fragment.context, clickListener.packageName + "//" + clickListener.activityName);
        }
        else
        {
            //show password dialog
            if(AccessibilityHelper.getLockPin(clickListener.fragment.context).equalsIgnoreCase(""))
            {
                Toast.makeText(clickListener.fragment.context, clickListener.fragment.getString(R.string.create_pin),Toast.LENGTH_SHORT).show();
                AccessibilityHelper.showSetPinDialog(clickListener.fragment.context);
            }
            else
            {
                AccessibilityHelper.addLockedApp(clickListener.fragment.context, clickListener.packageName);
                Toast.makeText(clickListener.fragment.context, clickListener.fragment.getString(R.string.app_locked),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
