package com.dalnonor.driver;

import static com.dalnonor.driver.MainScreenTest.breakServer;
import static com.dalnonor.driver.MainScreenTest.next;
import static com.dalnonor.driver.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import localserver.Messages;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The messages (ads) of the main screen's message button: the unread dot, the list with its read
 * marks, and a message's own screen.
 */
public class MessagesTest extends AppTestBase {

    @After
    public void mendServer() {
        System.setProperty("stub.server", server.baseUrl());
    }

    @Test
    public void theListMarksWhatIsReadAndTheDotCountsTheRest() {
        storeUser("driver-token-1", 2);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        TextView dot = main.findViewById(R.id.dot);
        waitUntil("the dot", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals("1", dot.getText().toString());
        next(main); // the guide

        click(main.getMessageButton());
        Intent list = next(main);
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rvContent);
        waitUntil("the messages", () -> {
            idleFor(50);
            return rows.getChildCount() == 2;
        });
        View read = rows.getChildAt(0), unread = rows.getChildAt(1);
        assertEquals("平台服务费调整通知", ((TextView) read.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.INVISIBLE, read.findViewById(R.id.viewRedDot).getVisibility());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.viewRedDot).getVisibility());

        // An unread message with a link opens the page and is marked read.
        click(unread);
        Intent page = next(messages);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/ad-festival.html"));
        waitUntil("the read mark", () -> server.world().part(Messages.class).hasRead(2, 1, 2));
        mainScreen.pause().resume();
        waitUntil("the dot to go", () -> dot.getVisibility() == View.INVISIBLE);

        // A message without a link shows its text on the message screen.
        click(read);
        Intent text = next(messages);
        assertEquals(MessageActivity.class.getName(), text.getComponent().getClassName());
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, text).setup().get();
        assertEquals("平台服务费调整通知", text(message, R.id.tvTitle));
        assertEquals("自下月起，即时订单服务费调整为运费的5%。", text(message, R.id.tvContent));
    }

    @Test
    public void serverErrorsLeaveTheDotHiddenAndStopTheSpinner() {
        breakServer();
        storeUser("driver-token-1", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's error and the unread count's
        waitUntil("the errors", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器错误(404)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.dot).getVisibility());

        ShadowToast.reset();
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitUntil("the error", () -> "服务器错误(404)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) messages.findViewById(R.id.srl)).isRefreshing());
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }
}
