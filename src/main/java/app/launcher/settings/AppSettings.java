/*
 * Opens the app's store listing, a share sheet with the store link, or an email compose screen,
 * each built from the running app's package name.
 */
package app.launcher.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solriza.computer.launcher.win11launcher.R;

/** Rate, share and feedback entries of the settings and the rating dialog. */
public final class AppSettings {

    /** The developer's page on the store; null where none is configured. */
    public static final Config config = new Config();

    /**
     * Holds a mutable store address that starts as null.
     */
    public static final class Config {
        public String storeUrl;
    }

    /**
     * The market scheme is tried first; when no app handles it, the store's web listing for the
     * same package opens instead.
     */
    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * The shared text is the web listing link, and the chooser is titled with the app's name.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static void sendFeedback(Context context) {
        // A bare mailto leaves the recipient blank; only the subject is filled, with the app's
        // name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
    }
}
