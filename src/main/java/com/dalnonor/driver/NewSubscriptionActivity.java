/*
 * Lets the user pick a start city and an end city, then posts them as a new route subscription.
 * The start and end tabs set currentSelecting, and makeViewBySelection repaints both labels and
 * arrows and hands the active side's area to the embedded AreaSelectorFragment as its selection.
 * The fragment reports picks through areaSelectionChanged, which stores them in startArea or
 * endArea for whichever side is active. Tapping tvOperate checks that both areas are set and sends
 * a POST tagged ADD_SUBSCRIPTION, and addedSubscription handles the reply, closing the screen on
 * success.
 */
package com.dalnonor.driver;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.Area;
import com.dalnonor.driver.fragment.AreaSelectorFragment;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;
import com.dalnonor.driver.util.ProgressDialogMaker;

import java.util.ArrayList;
import java.util.List;

public class NewSubscriptionActivity extends AppCompatActivity implements AreaSelectorFragment.AreaSelectionListener {
    private RequestTool requestTool;
    private ProgressDialog progressDialog;
    /**
     * Stays null until a start city is picked; addSubscription refuses to send while it or endArea
     * is null.
     */
    @Nullable
    private Area startArea;
    @Nullable
    private Area endArea;
    @BindView(R.id.rvArea)
    RecyclerView rvArea;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.imgStart)
    ImageView imgStart;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.imgEnd)
    ImageView imgEnd;
    @BindView(R.id.tvOperate)
    TextView tvOperate;
    @BindColor(R.color.t)
    int colorT;
    @BindColor(R.color.h)
    int colorH;
    @BindColor(R.color.colorAccent)
    int colorAccent;
    @BindColor(R.color.r)
    int colorR;
    private AreaSelectorFragment areaSelectorFragment;
    // 0: selecting the start area, 1: selecting the end area
    private int currentSelecting;

    public NewSubscriptionActivity() {
        // Built in the constructor with the activity itself; the request id given to doPost is the
        // same one named on addedSubscription's @NetworkResponse annotation.
        requestTool = new RequestTool(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_subscription);
        ButterKnife.bind(this);
        // The fragment comes from the inflated layout, so this lookup has to follow
        // setContentView.
        areaSelectorFragment = (AreaSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.areaSelectorFragment);
        areaSelectorFragment.setSelectionVisibility(View.GONE);
        // A limit of one lets each side hold a single area; areaSelectionChanged acts only on
        // one-element lists.
        areaSelectorFragment.setMaxSelection(1);
        areaSelectorFragment.setAreaSelectionListener(this);
        areaSelectorFragment.setCitySelector(true);
        // 初始化ProgressDialog
        this.progressDialog = ProgressDialogMaker.make(this, false);
        progressDialog.setMessage(getString(R.string.adding_subscription));
        // currentSelecting starts at 0, so the first paint shows the start side as active.
        makeViewBySelection();
    }

    /**
     * Repaints everything for the active side: the active arrow gets a tint (colorAccent for
     * start, colorR for end) and rotates to 0, while the other is cleared and rotates to 180. A
     * side with no area keeps its text and turns colorH. For example, on the end tab with start A
     * and no end: imgEnd tinted colorR, tvStart shows A in colorT, tvEnd stays colorH, and the
     * fragment receives null.
     */
    private void makeViewBySelection() {
        if (currentSelecting == 0) {
            imgStart.setColorFilter(colorAccent);
            imgEnd.clearColorFilter();
            if (startArea == null) {
                tvStart.setTextColor(colorH);
            } else {
                tvStart.setTextColor(colorAccent);
                tvStart.setText(startArea.shortName);
            }
            if (endArea == null) {
                tvEnd.setTextColor(colorH);
            } else {
                tvEnd.setTextColor(colorT);
                tvEnd.setText(endArea.shortName);
            }
            imgStart.animate().rotation(0).setDuration(400).start();
            imgEnd.animate().rotation(180).setDuration(400).start();
            if (startArea == null) {
                // The fragment gets null when the active side has no area, otherwise a one-element
                // list, so it reflects the pick for the side being edited.
                areaSelectorFragment.setSelections(null);
            } else {
                List<Area> selection = new ArrayList<>();
                selection.add(startArea);
                areaSelectorFragment.setSelections(selection);
            }
        } else {
            imgStart.clearColorFilter();
            imgEnd.setColorFilter(colorR);
            if (startArea == null) {
                tvStart.setTextColor(colorH);
            } else {
                tvStart.setTextColor(colorT);
                tvStart.setText(startArea.shortName);
            }
            if (endArea == null) {
                tvEnd.setTextColor(colorH);
            } else {
                tvEnd.setTextColor(colorR);
                tvEnd.setText(endArea.shortName);
            }
            imgStart.animate().rotation(180).setDuration(200).start();
            imgEnd.animate().rotation(0).setDuration(200).start();
            if (endArea == null) {
                areaSelectorFragment.setSelections(null);
            } else {
                List<Area> selection = new ArrayList<>();
                selection.add(endArea);
                areaSelectorFragment.setSelections(selection);
            }
        }
    }

    @OnClick(R.id.viewStart)
    protected void selectStart() {
        currentSelecting = 0;
        makeViewBySelection();
    }

    @OnClick(R.id.viewEnd)
    protected void selectEnd() {
        currentSelecting = 1;
        makeViewBySelection();
    }

    @Override
    public void areaSelectionChanged(List<Area> areaList) {
        // A list of any other size, such as an empty one after deselecting, leaves the stored area
        // unchanged.
        if (areaList.size() == 1) {
            if (currentSelecting == 0) {
                this.startArea = areaList.get(0);
                // Updates only the label, using the same active colour that makeViewBySelection
                // would apply.
                tvStart.setText(startArea.shortName);
                tvStart.setTextColor(colorAccent);
            } else {
                this.endArea = areaList.get(0);
                tvEnd.setText(endArea.shortName);
                tvEnd.setTextColor(colorR);
            }
        }
    }

    @OnClick(R.id.tvOperate)
    protected void operate() {
        addSubscription();
    }

    private void addSubscription() {
        // Start is checked before end; a missing side shows a prompt and switches the tab to that
        // side instead of sending.
        if (startArea == null) {
            ToastUtil.show(R.string.select_start_plz);
            selectStart();
        } else if (endArea == null) {
            ToastUtil.show(R.string.select_end_plz);
            selectEnd();
        } else {
            progressDialog.show();
            // The user's token is appended to the path, and the body carries both cities' ids and
            // short names.
            requestTool.doPost(
                    "https://api.example/supply/newRoute/" + MyApplication.getCurrentUser().token,
                    new DefaultParam("startCityId", startArea.id)
                            .put("startCityName", startArea.shortName)
                            .put("endCityId", endArea.id)
                            .put("endCityName", endArea.shortName),
                    Route.id.ADD_SUBSCRIPTION);
        }
    }

    @NetworkResponse(Route.id.ADD_SUBSCRIPTION)
    public void addedSubscription(int responseCode, String body) {
        // Dismissed first, so the dialog closes whatever the outcome.
        progressDialog.dismiss();
        if (responseCode != 200) {
            // 465 gets the already-subscribed message; any other non-200 code goes to serverErr.
            if (responseCode == 465) {
                ToastUtil.show(R.string.already_subscript);
            } else {
                ToastUtil.serverErr(responseCode);
            }
        } else {
            // A 200 reply still has to pass the success flag in its JSON; only then is the screen
            // finished, otherwise the server's error text is shown.
            ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
            }.getType());
            if (!baseResponse.success) {
                ToastUtil.show(baseResponse.error);
            } else {
                ToastUtil.show(R.string.subscription_added);
                finish();
            }
        }
    }
}
