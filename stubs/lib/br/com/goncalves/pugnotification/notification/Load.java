package br.com.goncalves.pugnotification.notification;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Replacement for the open-source PugNotification (stubs/lib): what the notification shows and
 * does; {@link #simple()} turns it into a plain notification. flags are Notification.DEFAULT_*
 * bits (-1: default sound, vibration and lights); the identifier is the notification's id
 * (default 0), so a repeated id replaces the notification shown under it.
 */
public class Load {
    final Context context;
    String title;
    String message;
    int smallIcon;
    int largeIcon;
    int flags;
    boolean autoCancel;
    PendingIntent click;
    int identifier;

    Load(Context context) {
        this.context = context;
    }

    public Load title(String title) {
        this.title = title;
        return this;
    }

    public Load message(String message) {
        this.message = message;
        return this;
    }

    public Load smallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public Load largeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public Load flags(int flags) {
        this.flags = flags;
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public Load click(PendingIntent click) {
        this.click = click;
        return this;
    }

    public Load identifier(int identifier) {
        this.identifier = identifier;
        return this;
    }

    public Simple simple() {
        return new Simple(this);
    }
}
