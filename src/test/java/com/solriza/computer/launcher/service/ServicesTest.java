/*
 * Drives the launcher's notification listener and accessibility service directly and checks what
 * the home screen shows and what the system is asked to do. The notification test starts home with
 * a "Mail" app, posts notifications before and after the listener connects, then reads the shared
 * static list and badge on MainActivity. It then works the notification panel's rows through the
 * dismiss and launch click handlers. The accessibility test sends named actions through
 * AccessibilityHelper, first with no running service and then with the service registered as
 * running, and checks each path.
 */
package com.solriza.computer.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.TestApps;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.ui.NotificationFragment;

import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.NotificationDismissClick;
import app.desktop.setting.NotificationLaunchClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Title and text go under the standard "android.title" and "android.text" extras, with id 1
     * and a post time of 1000 ms for the current user; that 1000 reappears as the last field of
     * the stored entry checked below.
     */
    static StatusBarNotification posted(String packageName, String title, String text) {
        Notification notification = new Notification();
        notification.extras.putCharSequence("android.title", title);
        notification.extras.putCharSequence("android.text", text);
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification, Process.myUserHandle(), null, 1000L);
    }

    /**
     * RecyclerView binds no rows until it is measured and laid out, so without this
     * findViewHolderForAdapterPosition gives null; calling it again after the list changes lays it
     * out anew so position 0 shows the current first entry.
     */
    static NotificationFragment.NotificationAdapter.NotificationViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        return (NotificationFragment.NotificationAdapter.NotificationViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void postedNotificationsShowInThePanelAndOnTheBadgeAndLaunchOrDismiss() {
        MainActivity activity = TestApps.startHome("Mail");
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Posts that arrive before onListenerConnected are expected to be dropped, so the list
        // stays empty.
        service.onNotificationPosted(posted("com.example.mail", "Hi", "before connect"));
        assertTrue(NotificationService.notifications.isEmpty());
        service.onListenerConnected();
        service.onNotificationPosted(posted("com.example.mail", "Lunch?", "At noon"));
        service.onNotificationPosted(posted("com.example.mail", "Report", "Due"));
        // Lets work queued on the main looper run before the badge is read.
        ShadowLooper.idleMainLooper();
        // An entry joins package, text, title and post time with "//", text before title; index 0
        // is the first notification posted after connecting.
        assertEquals("com.example.mail//At noon//Lunch?//1000", NotificationService.notifications.get(0));
        assertEquals("2", MainActivity.notificationBadge.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.notificationBadge.getVisibility());

        // The panel is found by its fragment tag, and the list is taken as the second child of its
        // root view, so reordering that layout breaks this lookup.
        NotificationFragment panel = (NotificationFragment) activity.getSupportFragmentManager().findFragmentByTag("noti_frag");
        RecyclerView list = (RecyclerView) ((ViewGroup) panel.requireView()).getChildAt(1);
        NotificationFragment.NotificationAdapter.NotificationViewHolder first = row(list, 0);
        assertEquals("Lunch?\nAt noon", first.text.getText().toString());
        // Dismissing the first row removes "Lunch?", leaving only "Report" and a badge of 1.
        new NotificationDismissClick(first).onClick(first.itemView);
        assertEquals(1, NotificationService.notifications.size());
        assertEquals("com.example.mail//Due//Report//1000", NotificationService.notifications.get(0));
        assertEquals("1", MainActivity.notificationBadge.getText().toString());

        // the last one launches its app and leaves the panel, and the badge goes
        NotificationFragment.NotificationAdapter.NotificationViewHolder last = row(list, 0);
        // With one entry left, launching it is expected to empty the list, hide the badge and
        // start an activity in the package TestApps installed for label "Mail".
        new NotificationLaunchClick(last).onClick(last.itemView);
        assertTrue(NotificationService.notifications.isEmpty());
        assertEquals(View.GONE, MainActivity.notificationBadge.getVisibility());
        assertEquals("com.example.mail", shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void accessibilityActionsReachTheServiceWhenItRunsAndOpenItsSettingsWhenNot() {
        Context context = TestApps.context();
        TestApps.runTasksInline();
        // No service is registered as running yet, so the action is expected to open the system
        // accessibility settings instead.
        AccessibilityHelper.sendAccessibilityAction(context, "back");
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        LauncherAccessibilityService service = Robolectric.buildService(LauncherAccessibilityService.class).create().get();
        service.onServiceConnected();
        // Registering the service with the ActivityManager shadow makes it count as running, so
        // later actions go to the service.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, LauncherAccessibilityService.class);
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(List.of(running));
        AccessibilityHelper.sendAccessibilityAction(context, "back");
        AccessibilityHelper.sendAccessibilityAction(context, "lock");
        AccessibilityHelper.sendAccessibilityAction(context, "recent");
        ShadowLooper.idleMainLooper();
        // The names "back", "lock" and "recent" map to these three global actions, performed in
        // the order they were sent.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN, AccessibilityService.GLOBAL_ACTION_RECENTS),
                shadowOf(service).getGlobalActionsPerformed());
    }
}
