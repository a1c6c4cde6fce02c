/*
 * Click handler for a notification row's dismiss control. It reads the row's current adapter
 * position and passes it to the holder's listener, which must be a NotificationRemover or the cast
 * throws.
 */
package app.desktop.setting;

import android.view.View;

import com.solriza.computer.launcher.ui.NotificationFragment;

public final class NotificationDismissClick implements View.OnClickListener {
    public final NotificationFragment.NotificationAdapter.NotificationViewHolder holder;

    @Override
    public final void onClick(View view) {
        NotificationFragment.NotificationAdapter.NotificationActionListener listener = holder.listener;
        // The position is read at click time rather than at bind time, so it reflects any earlier
        // removals.
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        ((NotificationRemover) listener).removeNotificationAt(absoluteAdapterPosition);
    }

    public NotificationDismissClick(NotificationFragment.NotificationAdapter.NotificationViewHolder holder) {
        this.holder = holder;
    }
}
