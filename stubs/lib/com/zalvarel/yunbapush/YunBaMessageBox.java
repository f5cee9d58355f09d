package com.zalvarel.yunbapush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain stand-in for the maker's wrapper of the YunBa push service (stubs/lib); no push service
 * is reached. A push arrives as a broadcast of {@link #ACTION} whose extra {@link #EXTRA_MESSAGE}
 * holds the message text, handed to {@link #messageReceived(String)}. Topics and alias are only
 * recorded.
 */
public abstract class YunBaMessageBox extends BroadcastReceiver {
    public static final String ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_MESSAGE = "message";
    static final Set<String> topics = new LinkedHashSet<>();
    static String alias;
    private Context context;

    public static void init(Context context) {
    }

    public static void addTopic(String topic) {
        topics.add(topic);
    }

    public static void removeTopic(String topic) {
        topics.remove(topic);
    }

    public static void setAlias(String alias) {
        YunBaMessageBox.alias = alias;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null)
            messageReceived(message);
    }

    protected Context getContext() {
        return context;
    }

    protected abstract boolean messageReceived(String message);
}
