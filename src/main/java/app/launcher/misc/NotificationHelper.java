package app.launcher.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;

import com.solriza.computer.launcher.ui.NotificationActivity;
import com.solriza.computer.launcher.win11launcher.R;

import d.j.b.j_2;

/**
 * Builds and posts one high-importance notification that opens NotificationActivity.
 */
public class NotificationHelper {

    public final Context context;
    public NotificationManager manager;
    public j_2 builder;

    public void showNotification(String title, String text) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 plus FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its extras
        // each time.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id "10001" must match the channel created below, or the notification is not
        // shown on API 26 and later.
        builder = new j_2(context, "10001");

        builder.l.icon = R.drawable.windows_icon;
        builder.d(title);
        builder.c(text);

        builder.b(true);
        builder.l.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        // -1 leaves the legacy stream unset, so the audio attributes below decide playback.
        builder.l.audioStreamType = -1;
        builder.l.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        builder.g = activity;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating an existing channel again is a no-op, so its
        // settings cannot be changed later.
        if (Build.VERSION.SDK_INT >= 26) {

            NotificationChannel notificationChannel = new NotificationChannel("10001",
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Alternating off/on durations in milliseconds, starting with a 100 ms delay.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.j = "10001";
            manager.createNotificationChannel(notificationChannel);
        }
        Notification notification = builder.a();
        // The fixed id 0 means each call replaces the previous notification instead of stacking.
        manager.notify(0, notification);
    }

    public NotificationHelper(Context context) {
        this.context = context;
    }
}
