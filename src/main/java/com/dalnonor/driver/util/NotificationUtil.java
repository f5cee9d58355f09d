/*
 * Posts app notifications through PugNotification, or just plays a sound when notifications are
 * switched off. A shared NotificationManager, a random id and a show/hide flag are kept in static
 * state for the whole process. A rewritable notification uses one fixed id, so each new one
 * replaces the last. Any other notification gets a fresh id, so it stacks. Two more helpers play
 * the default notification sound and a bundled "new_order" sound.
 */
package com.dalnonor.driver.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import br.com.goncalves.pugnotification.notification.Load;
import br.com.goncalves.pugnotification.notification.PugNotification;

import com.dalnonor.driver.R;

import java.util.Random;

/**
 * 通知工具
 */
public class NotificationUtil {
    /**
     * Fetched lazily from the first context given to makeNotification. Until then,
     * setShowNotification cannot cancel anything.
     */
    private static NotificationManager notificationManager;
    /**
     * Replaced on each makeNotification call. It serves both as the PendingIntent request code
     * and, once incremented, as the stacking notification id.
     */
    private static int randomId = new Random().nextInt();
    private static boolean showNotification = true;
    /**
     * The shared id for rewritable notifications, which is also the one cancelled when
     * notifications are switched off.
     */
    private static final int ID_DEFAULT_NOTIFICATION = 11259375;

    public static void makeNotification(Context context, Intent intent
            , String title, String content, boolean rewritable) {
        randomId = new Random().nextInt();
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // In this mode nothing is posted and the intent, title and content are ignored.
        if (!showNotification) {//持续响铃模式,如果为false,需要快速清除通知

            playNotificationSound(context);
            notificationManager.cancel(ID_DEFAULT_NOTIFICATION);
        } else {
            // With a null intent, tapping the notification only dismisses it.
            PendingIntent pendingIntent = null;
            if (intent != null) {
                // This call's random id as request code, so each notification keeps its own pending
                // intent and extras; FLAG_ONE_SHOT: it can be fired only once.
                pendingIntent = PendingIntent.getActivity(context, randomId,
                        intent, PendingIntent.FLAG_ONE_SHOT);
            }

            Load load = PugNotification.with(context).load()
                    .title(title)
                    .message(content)
                    .smallIcon(R.mipmap.ic_notification_s)
                    .largeIcon(R.mipmap.ic_launcher)
                    .flags(Notification.DEFAULT_ALL)
                    .autoCancel(true)
                    ;
            if (pendingIntent != null) {
                load.click(pendingIntent);
            }
            if (rewritable) {
                load.identifier(ID_DEFAULT_NOTIFICATION);
            } else {
                // Negative values are flipped before the increment. For example, -5 becomes 5 and
                // the id used is 6. The PendingIntent above was made with the value before the
                // increment.
                if (randomId < 10) {
                    randomId = Math.abs(randomId);
                }
                //增量模式
                load.identifier(++randomId);
            }
            // Nothing is shown until build runs, after the click action and id are set.
            load.simple()
                    .build();
        }
    }

    /**
     * Plays the system's default notification ringtone once.
     */
    public static void playNotificationSound(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
    }

    /**
     * Plays the app's raw resource "new_order", reached through an android.resource URI built from
     * the package name.
     */
    public static void playNewOrderSound(Context context) {
        Ringtone r = RingtoneManager.getRingtone(context, Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        context.getPackageName() + "/raw/new_order"));
        r.play();
    }

    public static void setShowNotification(boolean showNotification) {
        NotificationUtil.showNotification = showNotification;
        // Turning notifications off also removes any rewritable notification already on screen,
        // but only if makeNotification has run before.
        if (notificationManager != null && !showNotification) {
            notificationManager.cancel(ID_DEFAULT_NOTIFICATION);
        }
    }
}
