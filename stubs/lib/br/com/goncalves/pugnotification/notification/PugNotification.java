package br.com.goncalves.pugnotification.notification;

import android.content.Context;

/**
 * Replacement for the open-source PugNotification (stubs/lib), with the members the app calls:
 * {@code PugNotification.with(context).load()...simple().build()} posts an Android notification.
 */
public class PugNotification {
    private final Context context;

    private PugNotification(Context context) {
        this.context = context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public Load load() {
        return new Load(context);
    }
}
