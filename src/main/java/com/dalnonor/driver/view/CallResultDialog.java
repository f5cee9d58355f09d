/*
 * Shows a dialog where the driver picks how a call about a logistics order ended, then posts that
 * choice with the supply id and the phone number called. The picked index comes from the list
 * adapter. RequestTool sends the post, and the reply comes back to the method tagged with the same
 * route id, which shows a toast for the outcome. The dialog closes as soon as the post is sent,
 * without waiting for the reply.
 */
package com.dalnonor.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.RequestTool;
import com.zalvarel.lutil2.ToastUtil;
import com.zalvarel.lutil2.annotation.NetworkResponse;
import com.dalnonor.driver.R;
import com.dalnonor.driver.adapter.CallResultAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.LogisticsOrder;
import com.dalnonor.driver.net.DefaultParam;
import com.dalnonor.driver.net.ObjectResponse;
import com.dalnonor.driver.net.Route;

public class CallResultDialog extends Dialog {
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.tvOperate)
    TextView tvOperate;
    @BindArray(R.array.call_results)
    String[] callResults;
    /**
     * The adapter is built from the bound string array, so each row is one result label and its
     * index is what gets sent.
     */
    private final CallResultAdapter adapter;
    private final LogisticsOrder logisticsOrder;
    private String calledPhone;
    /**
     * The field initializer runs before the constructor body, so the tool exists before any click
     * can reach operate.
     */
    private RequestTool requestTool = new RequestTool(this);

    public CallResultDialog(Context context, LogisticsOrder logisticsOrder, String calledPhone) {
        super(context);
        this.logisticsOrder = logisticsOrder;
        this.calledPhone = calledPhone;
        setContentView(R.layout.dialog_calling_result);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. It also has to come before the adapter, which reads callResults, an array that
        // is null until bound.
        ButterKnife.bind(this);
        adapter = new CallResultAdapter(callResults);
        rvContent.setAdapter(adapter);
    }

    @OnClick(R.id.tvOperate)
    public void operate() {
        // A selection of -1 means no row is picked, so nothing is sent.
        int selection = adapter.getSelection();
        if (selection == -1)
            ToastUtil.show(R.string.not_select_call_result);
        else {
            // The server expects the result codes to start at 1: picking the first row (index 0)
            // sends phoneReturn 1, and the third row sends 3.
            requestTool.doPost("https://api.freight.example/supply/phoneResult/" + MyApplication.getCurrentUser().token,
                    new DefaultParam("supplyId", logisticsOrder.supplyId)
                            .put("phone", calledPhone).put("phoneReturn", selection + 1),
                    Route.id.COMMIT_CALL_RESULT);
            // The dialog closes right after the request is queued; success or failure is reported
            // later only through toasts.
            dismiss();
        }
    }

    /**
     * The close icon is bound straight to this override, so tapping it just dismisses the dialog.
     */
    @Override
    @OnClick(R.id.imgClose)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called for replies tagged COMMIT_CALL_RESULT; any HTTP status other than 200 shows a
     * server-error toast and stops before the body is parsed.
     */
    @NetworkResponse(Route.id.COMMIT_CALL_RESULT)
    public void callResultCommitted(int responseCode, String body) {
        if (responseCode != 200) {
            ToastUtil.serverErr(responseCode);
            return;
        }
        ObjectResponse baseResponse = new Gson().fromJson(body, new TypeToken<ObjectResponse>() {
        }.getType());
        // A 200 reply can still report failure in its body; in that case the server's error text
        // is shown instead of the success message.
        if (!baseResponse.success) {
            ToastUtil.show(baseResponse.error);
            return;
        }
        ToastUtil.show(R.string.call_result_committed);
    }
}
