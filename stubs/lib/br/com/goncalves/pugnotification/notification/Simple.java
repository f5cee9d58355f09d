/*
 * Posts one notification built from the Load's fields. On Android 8 and up it first creates the
 * channel once, at default importance and labelled with the app's name. It sets icons only when
 * non-zero and notifies under the Load's identifier.
 */
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Replacement for the open-source PugNotification (stubs/lib): a plain notification (title,
 * message, icons) that {@link #build()} posts through the NotificationManager, on Android 8+ in
 * a channel named after the app.
 */
public class Simple {
    private static final String CHANNEL_ID = "pugnotification";
    private final Load load;

    Simple(Load load) {
        this.load = load;
    }

    public void build() {
        Context context = load.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(load.title)
                .setContentText(load.message)
                .setTicker(load.title)
                .setDefaults(load.flags)
                .setAutoCancel(load.autoCancel)
                .setWhen(System.currentTimeMillis());
        if (load.smallIcon != 0)
            builder.setSmallIcon(load.smallIcon);
        if (load.largeIcon != 0) {
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), load.largeIcon);
            if (largeIcon != null)
                builder.setLargeIcon(largeIcon);
        }
        if (load.click != null)
            builder.setContentIntent(load.click);
        manager.notify(load.identifier, builder.build());
    }
}
