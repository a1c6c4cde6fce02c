/*
 * Click handler for a notification row. It first removes the entry at the row's current adapter
 * position through the NotificationRemover listener, then, if the row has a package name with a
 * launch intent, starts that app.
 */
package app.desktop.setting;

import android.content.Intent;
import android.view.View;

import com.solriza.computer.launcher.ui.NotificationFragment;

public final class NotificationLaunchClick implements View.OnClickListener {
    public final NotificationFragment.NotificationAdapter.NotificationViewHolder holder;

    @Override
    public final void onClick(View view) {
        NotificationFragment.NotificationAdapter.NotificationActionListener listener = holder.listener;
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        ((NotificationRemover) listener).removeNotificationAt(absoluteAdapterPosition);
        if (holder.packageName != null) {
            // getLaunchIntentForPackage returns null for packages that have no launcher activity
            // or are not installed; such packages are skipped without an error.
            Intent launchIntentForPackage = holder.context.getPackageManager().getLaunchIntentForPackage(holder.packageName);
            if (launchIntentForPackage != null) {
                holder.context.startActivity(launchIntentForPackage);
            }
        }
    }

    public NotificationLaunchClick(NotificationFragment.NotificationAdapter.NotificationViewHolder holder) {
        this.holder = holder;
    }
}
