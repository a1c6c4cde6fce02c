/*
 * Flashes a tapped app row in the accent color, then after 100 ms clears the highlight, shows a
 * toast with the app's label, asks the owning HomeFragment to add the app by package and class
 * name, and sets the flow layout back to full opacity.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.launcher.AppInfo2;
import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;

public class AddToHomeClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    public final LinearLayout layout;
    public final AppInfo2 item;
    public final FlowLayout flowLayout;
    public AddToHomeClickListener(HomeFragment homeFragment, LinearLayout fl, AppInfo2 item2, FlowLayout flowLayout) {
        owner = homeFragment;
        layout = fl;
        item = item2;
        this.flowLayout = flowLayout;
    }

    @Override
    public void onClick(View view) {
        layout.setBackgroundColor(AccessibilityHelper.getAccentColor(owner.context));
        // A Handler built with no arguments posts to the calling thread's looper, so the delayed
        // step runs on the same thread that handled the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                Toast.makeText(owner.context, item.label + owner.getString(R.string.added_to_home), Toast.LENGTH_SHORT).show();
                owner.addAppToHome(item.packageName, item.className);
                flowLayout.setAlpha(1.0f);
            }
        }, 100);
    }
}
