/*
 * Opens each screen from the intent the launcher itself sends, so a broken component name or a
 * screen that fails to start fails here. The search view click, a "#Settings" launch, an
 * authenticated "open_hidden_apps" request and a posted notification's content intent each yield
 * an intent. Each intent's component class is then loaded by name and built as an activity, and
 * its window must be attached.
 */
package com.solriza.computer.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solriza.computer.launcher.TestApps;

import app.ads.AdUtils;
import app.desktop.setting.AccessibilityHelper;
import app.launcher.misc.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each screen opens from the intent the launcher itself sends for it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Pops the oldest activity start recorded on the application.
     */
    static Intent sent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The simple class name is the assertion message, so a failure names the screen that did not
     * attach.
     */
    static void opens(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(type.getSimpleName(), activity.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void searchSettingsHiddenAppsAndTheNotificationScreenOpenFromTheLaunchersOwnIntents() throws Exception {
        MainActivity home = TestApps.startHome();
        home.searchView.performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        opens(search);

        Context context = TestApps.context();
        // The "#Settings" package with an empty class is expected to start a settings screen.
        AdUtils.launchApp(context, "#Settings", "", null, null);
        opens(sent());

        AccessibilityHelper.setAuthenticated(context, "open_hidden_apps");
        opens(sent());

        new NotificationHelper(context).showNotification("Title", "Text");
        // Takes the notification with id 0 from the NotificationManager shadow and reads the
        // intent saved inside its content PendingIntent.
        Intent fromNotification = shadowOf(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), fromNotification.getComponent().getClassName());
        opens(fromNotification);
    }
}
