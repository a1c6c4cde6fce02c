/*
 * Activity-result callback that ignores the returned value and instead reads the secure setting
 * enabled_notification_listeners. If that list contains this app's NotificationService component
 * in flattened form, the fragment's notificationText is cleared; otherwise nothing changes.
 */
package app.desktop.setting;

import android.content.ComponentName;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;

import com.solriza.computer.launcher.service.NotificationService;
import com.solriza.computer.launcher.ui.NotificationFragment;

import java.util.Objects;

public final class NotificationAccessCallback implements ActivityResultCallback<Object> {
    public final NotificationFragment fragment;

    @Override
    public final void onActivityResult(Object o) {
        Objects.requireNonNull(fragment);
        ComponentName componentName = new ComponentName(fragment.requireContext(), NotificationService.class);
        // The setting can be null when it has never been set, which is why the check below tests
        // for null before the contains call.
        String enabledListeners = Settings.Secure.getString(fragment.requireContext().getContentResolver(), "enabled_notification_listeners");
        if (enabledListeners != null && enabledListeners.contains(componentName.flattenToString())) {
            fragment.notificationText.setText("");
        }
    }

    public NotificationAccessCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
