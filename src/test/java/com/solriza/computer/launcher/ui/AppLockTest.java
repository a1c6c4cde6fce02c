/*
 * Exercises app locking end to end in Robolectric: setting a PIN, opening a locked app, unlocking
 * by PIN or fingerprint, and the hidden apps screen. PIN dialogs are reached through ShadowDialog
 * and searched for their first EditText or Button, and typing into that field is enough to trigger
 * the check. Locked and hidden apps and the PIN are stored through AccessibilityHelper and the
 * "mypref" preferences, and each test checks the activity the lock screen starts and whether it
 * finishes. Fingerprint and keyguard shadows decide whether launching a locked app goes to
 * AuthenticationActivity.
 */
package com.solriza.computer.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solriza.computer.launcher.TestApps;
import com.solriza.computer.launcher.win11launcher.R;

import app.ads.AdUtils;
import app.desktop.setting.AccessibilityHelper;
import app.launcher.misc.FingerprintCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Depth-first search returning the root itself if it matches, else the first match among its
     * children in child order, else null.
     */
    static <T> T find(android.view.View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the most recently shown dialog, so it must follow the call that opens the PIN dialog.
     */
    static EditText latestPinField() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Shadow.extract yields the Robolectric shadow, which lets the test set hardware presence and
     * enrolled fingers.
     */
    static org.robolectric.shadows.ShadowFingerprintManager fingerprints(Context context) {
        return org.robolectric.shadow.api.Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    /**
     * The extra is either "package//class" of the locked app or the token "open_hidden_apps".
     */
    static AuthenticationActivity openLock(String appData) {
        return Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("pNameAndlName", appData)).setup().get();
    }

    @Test
    public void aPinOfFourDigitsIsStoredAndShorterOnesAreRefused() {
        Context context = TestApps.context();
        AccessibilityHelper.showSetPinDialog(context);
        EditText field = latestPinField();
        Button ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
        // Two digits is refused and the PIN stays empty; four digits is stored.
        field.setText("12");
        ok.performClick();
        assertEquals("", AccessibilityHelper.getLockPin(context));
        field.setText("4321");
        ok.performClick();
        assertEquals("4321", AccessibilityHelper.getLockPin(context));
    }

    @Test
    public void aLockedAppOpensBehindItsPinTheRightPinOpensItAndAWrongOneDoesNot() {
        Context context = TestApps.context();
        context.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", "1234").commit();
        TestApps.install("com.example.bank", "Bank");
        AccessibilityHelper.addLockedApp(context, "com.example.bank");
        assertEquals(List.of("com.example.bank"), AccessibilityHelper.getLockedApps(context));

        // with an enrolled finger and a secure keyguard the lock screen opens
        fingerprints(context).setIsHardwareDetected(true);
        fingerprints(context).setDefaultFingerprints(1);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // Launching a locked package is expected to start AuthenticationActivity instead, passing
        // "package//class" in "pNameAndlName".
        AdUtils.launchApp(context, "com.example.bank", "com.example.bank.Main", null, null);
        Intent lock = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.bank//com.example.bank.Main", lock.getStringExtra("pNameAndlName"));

        // With fingerprint hardware off, the PIN dialog is reached by tapping enter_pin_lay.
        fingerprints(context).setIsHardwareDetected(false);
        AuthenticationActivity screen = openLock("com.example.bank//com.example.bank.Main");
        screen.findViewById(R.id.enter_pin_lay).performClick();
        EditText field = latestPinField();
        // A wrong four-digit PIN starts nothing and clears the field; the right one starts the
        // locked activity, and the screen finishes once the looper idles.
        field.setText("0000");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", field.getText().toString());
        field.setText("1234");
        assertEquals("com.example.bank.Main", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRecognisedFingerOpensTheHiddenAppsAndARejectedOneDoesNot() {
        AuthenticationActivity screen = openLock("open_hidden_apps");
        // The callback is built from the screen's own packageName and className, taken from the
        // "open_hidden_apps" extra.
        FingerprintCallback callback = new FingerprintCallback(screen, screen.packageName, screen.className);
        callback.onAuthenticationFailed();
        // Idling 400 ms lets delayed work run; a rejected finger starts nothing and keeps the
        // screen open.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // A recognised finger with the "open_hidden_apps" token is expected to start
        // HiddenAppsActivity and finish the screen.
        callback.onAuthenticationSucceeded(null);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(HiddenAppsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theUnlockDialogTakesTheAppOffTheLockedListWithTheRightPin() {
        Context context = TestApps.context();
        context.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", "1234").commit();
        AccessibilityHelper.addLockedApp(context, "com.example.bank");
        AccessibilityHelper.showUnlockAppDialog(context, "com.example.bank//com.example.bank.Main");
        // Typing the right PIN into the unlock dialog is expected to drop the app from the locked
        // list.
        latestPinField().setText("1234");
        assertTrue(AccessibilityHelper.getLockedApps(context).isEmpty());
    }

    @Test
    public void hiddenAppsListBehindThePinAndUnhide() {
        TestApps.runTasksInline();
        Context context = TestApps.context();
        // The app is hidden before home starts, so of the two installed apps only "Secret" is
        // expected in the hidden list.
        AccessibilityHelper.addHiddenApp(context, "com.example.secret");
        TestApps.startHome("Secret", "Mail");
        HiddenAppsActivity hidden = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        assertEquals(1, hidden.hiddenApps.size());
        assertEquals("com.example.secret", hidden.hiddenApps.get(0).packageName);
        hidden.showAppMenu(hidden.appGrid.getChildAt(0), 0, 0, 0);
        LinearLayout menu = (LinearLayout) hidden.popupWindow.getContentView();
        // The third-from-last menu entry is expected to unhide the app; reordering the menu breaks
        // this index.
        menu.getChildAt(menu.getChildCount() - 3).performClick();
        assertTrue(AccessibilityHelper.getHiddenApps(context).isEmpty());
    }
}
