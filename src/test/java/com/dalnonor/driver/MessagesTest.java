package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import localserver.Messages;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The messages (ads) of the main screen's message button: the unread dot, the list with its read
 * marks, and a message's own screen (the dot on a server error is in MainScreenTest).
 */
public class MessagesTest extends AppTestBase {

    @Test
    public void theListMarksWhatIsReadAndTheDotCountsTheRest() {
        storeUser("driver-token-1", 2);
        ActivityController<MainActivity> mainScreen = screen(MainActivity.class, null);
        MainActivity main = mainScreen.get();
        TextView dot = main.findViewById(R.id.dot);
        waitUntil("the dot", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals("1", dot.getText().toString());
        started(main, GuideActivity.class);

        click(main.getMessageButton());
        MessageListActivity messages = follow(main, MessageListActivity.class);
        RecyclerView rows = messages.findViewById(R.id.rvContent);
        waitUntil("the messages", () -> {
            idleFor(50);
            return rows.getChildCount() == 2;
        });
        View read = rows.getChildAt(0), unread = rows.getChildAt(1);
        assertEquals("平台服务费调整通知", text(read, R.id.tvTitle));
        assertEquals(View.INVISIBLE, read.findViewById(R.id.viewRedDot).getVisibility());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.viewRedDot).getVisibility());

        // An unread message with a link opens the page and is marked read.
        click(unread);
        Intent page = started(messages, WebActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/page/ad-festival.html"));
        waitUntil("the read mark", () -> server.world().part(Messages.class).hasRead(2, 1, 2));
        mainScreen.pause().resume();
        waitUntil("the dot to go", () -> dot.getVisibility() == View.INVISIBLE);

        // A message without a link shows its text on the message screen.
        click(read);
        MessageActivity message = follow(messages, MessageActivity.class);
        assertEquals("平台服务费调整通知", text(message, R.id.tvTitle));
        assertEquals("自下月起，即时订单服务费调整为运费的5%。", text(message, R.id.tvContent));
    }

    @Test
    public void aServerErrorStopsTheListsSpinner() {
        breakServer();
        storeUser("driver-token-1", 2);
        MessageListActivity messages = start(MessageListActivity.class);
        toast("服务器错误(404)");
        assertFalse(((SwipeRefreshLayout) messages.findViewById(R.id.srl)).isRefreshing());
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }
}
