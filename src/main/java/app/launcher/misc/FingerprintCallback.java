/*
 * Collapses fingerprint authentication callbacks into a single success or failure path. On success
 * it waits 300 ms, then records authentication through AccessibilityHelper under the key tag +
 * "//" + message and sends a "finish_yourself" local broadcast. Errors, help hints and failed
 * matches are all treated as failures, and each one shakes AuthenticationActivity's static
 * fingerprint icon when that icon is set.
 */
package app.launcher.misc;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

import com.solriza.computer.launcher.ui.AuthenticationActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.util.AppLockHelper;
import app.desktop.setting.AccessibilityHelper;

public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    public final Context context;
    public final String tag;
    public final String message;

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        handleResult(false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help hints are routed to the failure path too, so each one shakes the icon.
        handleResult(false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        handleResult(true);
    }

    @Override
    public void onAuthenticationFailed() {
        handleResult(false);
    }

    public void handleResult(Boolean success) {
        if (success) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // For example, tag "lock" and message "app" give the key "lock//app".
                    AccessibilityHelper.setAuthenticated(context, tag + "//" + message);
                    AppLockHelper.sendLocalBroadcast("finish_yourself", LocalBroadcastManager.getInstance(context));
                }
            }, 300L);
            return;
        }
        // Shake the fingerprint icon to signal a failed attempt
        if (AuthenticationActivity.fingerprintIcon != null) {
            YoYo.with(Techniques.Shake).duration(300L).playOn(AuthenticationActivity.fingerprintIcon);
        }
    }

    public FingerprintCallback(Context context, String tag, String message) {
        this.context = context;
        this.tag = tag;
        this.message = message;
    }
}
