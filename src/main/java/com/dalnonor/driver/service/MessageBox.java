/*
 * Handles push messages received through the YunBa message box and turns them into notifications,
 * broadcasts or a newly opened screen. Plain text becomes a system notification, and JSON is
 * dispatched by its integer type field to notice, order, payment, ad or cancellation handling. The
 * static currentActivity decides whether an open screen is told by broadcast or the user is
 * alerted in another way. The return value is false for unknown types and for messages that lack
 * their required data, and true otherwise.
 */
package com.dalnonor.driver.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.yunbapush.YunBaMessageBox;
import com.dalnonor.driver.MapActivity;
import com.dalnonor.driver.NewOrderActivity;
import com.dalnonor.driver.OrderDetailActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.WebActivity;
import com.dalnonor.driver.entity.BaseMessage;
import com.dalnonor.driver.entity.SimpleOrder;
import com.dalnonor.driver.util.NotificationUtil;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBox extends YunBaMessageBox {
    /**
     * Set when a new order opens NewOrderActivity rather than being broadcast to an open order
     * screen; nothing here clears it.
     */
    public static boolean hasUnreadOrder;
    /**
     * Compared against activity classes with ==, so it must hold the exact Class object. A null
     * value matches nothing and falls through to the notification or launch paths.
     */
    public static Type currentActivity;

    @Override
    protected boolean messageReceived(String s) {
        boolean ret = true;
        // Any text that is not JSON is shown as it is under the system message title and counts as
        // handled.
        if (!TextUtil.isJson(s))
            NotificationUtil.makeNotification(getContext(), null,
                    getContext().getString(R.string.sys_msg), s, false);
        else {
            // A missing or non-integer type leaves 0, which is rejected just below with false
            // before Gson parses the body.
            int type = 0;
            try {
                type = new JSONObject(s).getInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type == 0)
                return false;
            // The whole body is parsed once, and each case then reads only the sub-object for its
            // type.
            BaseMessage baseMessage = new Gson().fromJson(s, BaseMessage.class);
            switch (type) {
                case 1:
                    NotificationUtil.makeNotification(getContext(),
                            null, getContext().getString(R.string.sys_msg),
                            baseMessage.noticeMag, false);
                    break;
                case 2:
                    final SimpleOrder simpleOrder = baseMessage.ordersMag;
                    // An order whose id is 0 is rejected as incomplete.
                    if (simpleOrder.orderId == 0) {
                        ret = false;
                        break;
                    }
                    // If the new-order or order-detail screen is open, it receives the order by
                    // broadcast; otherwise NewOrderActivity is launched. FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity work from a context that is not an Activity.
                    if (currentActivity == NewOrderActivity.class
                            || currentActivity == OrderDetailActivity.class)
                        getContext().sendBroadcast(new Intent("com.dalnonor.driver.ACTION_INSERT_NEW_ORDER")
                                .putExtra("simpleOrder", simpleOrder));
                    else {
                        hasUnreadOrder = true;
                        getContext().startActivity(new Intent(getContext(), NewOrderActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("simpleOrder", simpleOrder));
                    }
                    // The new-order sound plays in both branches.
                    NotificationUtil.playNewOrderSound(getContext());
                    break;
                case 3:
                    // A payment message whose order id is 0 is dropped without a notification.
                    if (baseMessage.payOrderMag.orderId == 0) {
                        ret = false;
                        break;
                    }
                    NotificationUtil.makeNotification(getContext(), null,
                            getContext().getString(R.string.payment_msg),
                            baseMessage.payOrderMag.explain, false);
                    break;
                case 5:
                    // An ad needs ADMag. The intent passed to makeNotification targets WebActivity
                    // and carries the ad's title and link.
                    if (baseMessage.ADMag == null) {
                        ret = false;
                        break;
                    }
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("title", baseMessage.ADMag.title);
                    intent.putExtra("url", baseMessage.ADMag.link);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtil.makeNotification(getContext(), intent,
                            baseMessage.ADMag.title, baseMessage.ADMag.content, false);
                    break;
                case 7:
                    // A cancellation whose order id is 0 is dropped before any sound, notification
                    // or broadcast.
                    if (baseMessage.cancelOrderMag.orderId == 0) {
                        ret = false;
                        break;
                    }
                    // 地图页面只播放提示音
                    if (currentActivity == MapActivity.class)
                        NotificationUtil.playNotificationSound(getContext());
                    else {
                        // Builds the notification text from the cancelled order's start and end
                        // addresses.
                        String content = getContext().getString(R.string.fmt_order_canceled,
                                baseMessage.cancelOrderMag.startAddress,
                                baseMessage.cancelOrderMag.endAddress);
                        NotificationUtil.makeNotification(getContext(), null,
                                getContext().getString(R.string.order_canceled),
                                content, false);
                    }
                    // 无论如何, 发广播都可以
                    getContext().sendBroadcast(new Intent("com.dalnonor.driver.ACTION_ORDER_CANCELED")
                            .putExtra("orderId", baseMessage.cancelOrderMag.orderId)
                            .putExtra("cancelOrderMag", baseMessage.cancelOrderMag));
                    break;
                // Types 4 and 6, and any other value, are reported as unhandled.
                default:
                    ret = false;
            }
        }
        return ret;
    }
}
