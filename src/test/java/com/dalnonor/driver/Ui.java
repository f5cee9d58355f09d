package com.dalnonor.driver;

import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps as a user makes them, one at a time (ButterKnife takes no click until the main looper has
 * run on), and the rows of a RecyclerView as the user sees them, bound on a screen tall enough.
 */
final class Ui {
    private Ui() {
    }

    static View at(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's text: of its view viewId, or of the row itself when viewId is 0. */
    static List<String> texts(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = at(list, i);
            texts.add(((TextView) (viewId == 0 ? row : row.findViewById(viewId))).getText().toString());
        }
        return texts;
    }

    /** Taps the row (a TextView) showing text. */
    static void tap(RecyclerView list, String text) {
        int position = texts(list, 0).indexOf(text);
        if (position < 0)
            fail("no row " + text + " in " + texts(list, 0));
        AppTestBase.click(at(list, position));
    }
}
