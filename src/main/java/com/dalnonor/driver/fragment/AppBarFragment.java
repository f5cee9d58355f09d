/*
 * Draws a title bar with a back control, an optional right button shown as text or as an image, a
 * message button and a count badge. The title and right-button settings are kept in fields, and
 * initViews copies them into the views. That lets setTitle and setRightButton be called before or
 * after onCreateView. The back control is hidden inside LoginActivity and MainActivity and
 * otherwise calls the host's onBackPressed. Taps on the right button's text, its image or its
 * container all go to the one registered RightButtonListener.
 */
package com.dalnonor.driver.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.LoginActivity;
import com.dalnonor.driver.MainActivity;
import com.dalnonor.driver.R;

/**
 * <p>
 * The app bar
 */
public class AppBarFragment extends Fragment {
    /**
     * Badge whose text and visibility are set by setDot.
     */
    @BindView(R.id.dot)
    TextView dot;
    /**
     * 0 means no image button; initViews then hides imgRight.
     */
    @DrawableRes
    private int drawableId;
    @BindView(R.id.imgRight)
    ImageView imgRight;
    /**
     * 0 means no text button; initViews then hides tvRight.
     */
    @StringRes
    private int stringId;
    private RightButtonListener rightButtonListener;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the same inflated layout and only
     * the binding runs again.
     */
    View root;
    private String title;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewBack)
    LinearLayout viewBack;
    @BindView(R.id.viewMessage)
    LinearLayout viewMessage;

    @Nullable @Override public View
    onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.appbar, container, false);
        }
        ButterKnife.bind(this, root);
        // A title passed to setTitle earlier takes priority, so the host activity's title is used
        // only when none has been set.
        if (title == null) {
            title = getActivity().getTitle().toString();
        }
        // INVISIBLE rather than GONE keeps the back control's space, so the title does not shift.
        if (getActivity() instanceof LoginActivity || getActivity() instanceof
                MainActivity) {
            viewBack.setVisibility(View.INVISIBLE);
        }
        initViews();
        return root;
    }

    private void initViews() {
        // setTitle and setRightButton may run before the view exists. The stored title and
        // button are then applied in onCreateView.
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);

        if (stringId == 0) {
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(stringId);
        }

        if (drawableId == 0) {
            imgRight.setVisibility(View.INVISIBLE);
        } else {
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(drawableId);
        }
    }

    @OnClick(R.id.viewBack)
    protected void back() {
        getActivity().onBackPressed();
    }

    public void setTitle(@StringRes int titleId) {
        // Resolves the text with getString, so the fragment must already be attached to a context.
        this.setTitle(getString(titleId));
    }

    public void setTitle(String title) {
        this.title = title;
        initViews();
    }

    public void setRightButton(@StringRes int stringId,
            @DrawableRes int drawableId, RightButtonListener rightButtonListener) {
        this.stringId = stringId;
        this.drawableId = drawableId;
        this.rightButtonListener = rightButtonListener;
        initViews();
    }

    public void showMessageButton(boolean showing) {
        viewMessage.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
    }

    public void setDot(int count) {
        // Worked cases: 0 or a negative count hides the badge; 5 shows "5"; 100 or more shows the
        // R.string.more text.
        dot.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        if (count > 99) {
            dot.setText(R.string.more);
        } else {
            dot.setText(String.format("%d", count));
        }
    }

    /**
     * The text, the image and the surrounding container all trigger the same listener.
     */
    @OnClick({R.id.imgRight, R.id.tvRight, R.id.viewRight})
    public void onRightButtonClick() {
        if (rightButtonListener != null) {
            rightButtonListener.onRightButtonClick();
        }
    }

    public interface RightButtonListener {
        void onRightButtonClick();
    }

    public View getMessageButton() {
        return viewMessage;
    }

    public View getRightButton() {
        // Text wins when both a string and a drawable are set. Returns null when neither is set,
        // which is also the case before setRightButton runs.
        return stringId != 0 ? tvRight :
                (drawableId != 0 ? imgRight : null);
    }
}
