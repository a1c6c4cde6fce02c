/*
 * Removes one entry by position from NotificationService's shared static notifications list, then
 * asks the fragment to refresh its display.
 */
package app.desktop.setting;

import com.solriza.computer.launcher.service.NotificationService;
import com.solriza.computer.launcher.ui.NotificationFragment;

import java.util.Objects;

public final class NotificationRemover implements NotificationFragment.NotificationAdapter.NotificationActionListener {
    public final NotificationFragment fragment;

    public final void removeNotificationAt(int position) {
        Objects.requireNonNull(fragment);
        // Out-of-range positions are ignored instead of throwing. This includes -1 (NO_POSITION),
        // which is reported for a row that is no longer bound.
        if (position < 0 || position >= NotificationService.notifications.size()) {
            return;
        }
        NotificationService.notifications.remove(position);
        fragment.refreshNotifications();
    }

    public NotificationRemover(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
