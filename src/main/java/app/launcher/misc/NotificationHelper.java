/*
 * Posts a notification that opens NotificationActivity when tapped and dismisses itself
 * afterwards. Each showNotification call builds a fresh builder and, on API 26 and above,
 * registers the high-importance channel "10001" with red lights and vibration before posting.
 * Every notification is posted with id 0, so a new one replaces the previous one rather than
 * stacking.
 */
package app.launcher.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import com.solriza.computer.launcher.ui.NotificationActivity;
import com.solriza.computer.launcher.win11launcher.R;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    public final Context context;
    public NotificationManager manager;
    public NotificationCompat.Builder builder;

    public void showNotification(String title, String text) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses and updates the same
        // PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(context, "10001");

        builder.setSmallIcon(R.drawable.windows_icon);
        builder.setContentTitle(title);
        builder.setContentText(text);

        builder.setAutoCancel(true);
        // setSound leaves the legacy stream unset (-1), so the sonification / notification audio
        // attributes it sets decide playback.
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setContentIntent(activity);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating an already registered channel id again does
        // not reset settings the user has changed for it.
        if (Build.VERSION.SDK_INT >= 26) {

            NotificationChannel notificationChannel = new NotificationChannel("10001",
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The first value is the delay before vibrating, then the values alternate between on
            // and off durations in milliseconds.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId("10001");
            manager.createNotificationChannel(notificationChannel);
        }
        Notification notification = builder.build();
        // The fixed id 0 makes each call replace the notification currently shown.
        manager.notify(0, notification);
    }

    public NotificationHelper(Context context) {
        this.context = context;
    }
}
