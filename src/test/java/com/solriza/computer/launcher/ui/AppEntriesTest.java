/*
 * Checks several launcher entry points by starting each one and reading the intent it sends or the
 * state it leaves. Uninstall and rating are judged only by the next started intent, share by the
 * intent it wraps. The locker test stores a PIN and a locked app, opens the locker fragment in the
 * settings activity, then types PINs through a PinTextWatcher and watches which views show.
 * ApplyActivity is judged by a static flag on AccessibilityHelper and by finishing.
 */
package com.solriza.computer.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.solriza.computer.launcher.TestApps;

import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.AppLockerFragment;
import app.desktop.setting.PinTextWatcher;
import app.launcher.widget.RateClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Uninstall and details, the rate / share / feedback entries, the app locker page and ApplyActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppEntriesTest {

    /**
     * Pops the oldest activity start recorded on the application, so successive calls read
     * successive starts.
     */
    static Intent lastStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void uninstallAsksTheSystemToDeleteThePackage() {
        // The "package_name" extra is expected to become an ACTION_DELETE with a "package:" URI,
        // after which the activity finishes itself.
        RemoveAppActivity remove = Robolectric.buildActivity(RemoveAppActivity.class,
                new Intent().putExtra("package_name", "com.example.mail")).setup().get();
        Intent delete = shadowOf(remove).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.mail", delete.getDataString());
        assertTrue(remove.isFinishing());
    }

    @Test
    public void aHighRatingGoesToTheStoreALowOneToFeedbackAndShareSendsTheStoreLink() {
        Context context = TestApps.context();
        RatingBar stars = new RatingBar(context);
        // Five stars is expected to open the store page for this app's own package, while three
        // stars below sends a feedback SENDTO instead.
        stars.setRating(5);
        new RateClickListener(stars, context).onClick(null);
        assertEquals("market://details?id=" + context.getPackageName(), lastStarted().getDataString());
        stars.setRating(3);
        new RateClickListener(stars, context).onClick(null);
        assertEquals(Intent.ACTION_SENDTO, lastStarted().getAction());
        app.launcher.settings.AppSettings.shareApp(context);
        // shareApp starts an intent that carries the share intent in EXTRA_INTENT, whose text ends
        // with the store link for this package.
        Intent share = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + context.getPackageName()));
    }

    @Test
    public void theLockerPageListsLockedAppsOnlyAfterTheRightPin() {
        TestApps.startHome("Bank", "Mail");
        ApplicationSettingActivity settings = Robolectric.buildActivity(ApplicationSettingActivity.class).setup().get();
        // The PIN lives in the "mypref" preferences under "LOCK_PIN"; commit writes it at once so
        // the locker reads "1234".
        settings.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", "1234").commit();
        AccessibilityHelper.addLockedApp(settings, "com.example.bank");
        AppLockerFragment locker = new AppLockerFragment();
        settings.showFragment(locker, "app_locker_frag");
        ShadowLooper.idleMainLooper();
        // Before any PIN is entered, the locked apps stay hidden.
        assertEquals(View.GONE, locker.lockedAppsLayout.getVisibility());
        EditText pin = new EditText(settings);
        PinTextWatcher watcher = new PinTextWatcher(locker, pin);
        pin.addTextChangedListener(watcher);
        // The watcher checks each text change; "9999" leaves the lock view up, while "1234" hides
        // it and shows the locked apps.
        pin.setText("9999");
        assertEquals(View.VISIBLE, locker.lockView.getVisibility());
        pin.setText("1234");
        assertEquals(View.GONE, locker.lockView.getVisibility());
        assertEquals(View.VISIBLE, locker.lockedAppsLayout.getVisibility());
    }

    @Test
    public void applyMarksTheSettingsChangedAndCloses() {
        // Cleared first, because the static flag outlives a single test, so the check below passes
        // only if creating ApplyActivity sets it.
        AccessibilityHelper.isSettingsChanged = false;
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        assertTrue(AccessibilityHelper.isSettingsChanged);
        assertTrue(apply.isFinishing());
    }
}
