/*
 * Shows one driver's earnings list. onCreate reads a SimpleDriver from the launching Intent, and
 * every onResume posts an earnings request for that driver's id. onResponse parses the JSON reply
 * into profitList and gives lvContent a new adapter. Tapping a row opens OrderDetailActivity for
 * that row's ordersId. The list is refetched and replaced on each resume, so data shown until the
 * reply arrives is from the previous fetch.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.adapter.SimpleProfitAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.SimpleDriver;
import com.dalnonor.driver.entity.SimpleProfit;
import com.dalnonor.driver.net.DefaultParams;

import java.util.List;

public class SimpleProfitActivity extends AppCompatActivity implements OnResponseListener {
    /**
     * Echoed back in LResponse.requestCode so onResponse can tell which request answered; it is
     * the only request this activity sends.
     */
    private static final int COMPANY_INSPECT_EARNING = 1;
    /**
     * Built with this activity, which is the OnResponseListener that receives the replies.
     */
    private LRequestTool requestTool = new LRequestTool(this);
    private SimpleDriver simpleDriver;
    private List<SimpleProfit> profitList;

    @BindView(R.id.lvContent)
    ListView lvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_profit);
        ButterKnife.bind(this);

        // The extra must be present: onResume reads simpleDriver.driverId with no null check.
        simpleDriver = (SimpleDriver) getIntent().getSerializableExtra("simpleDriver");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The login token goes into the URL path, so MyApplication.getLoginInfo() must already
        // hold a logged-in user when the screen resumes.
        StringBuilder sb = new StringBuilder("https://203.0.113.50:8081/truck");
        sb.append(String.format("/company/driverEarning/%s", MyApplication.getLoginInfo().token));
        requestTool.doPost(sb.toString(), new DefaultParams()
                .put("driverId", simpleDriver.driverId), COMPANY_INSPECT_EARNING);
    }

    @Override
    public void onResponse(LResponse response) {
        // Any status other than 200 shows a server error toast and skips parsing.
        if (response.responseCode != 200) {
            ToastUtil.serverErr(response);
            return;
        }
        switch (response.requestCode) {
            case COMPANY_INSPECT_EARNING:
                // The anonymous TypeToken subclass keeps the generic List<SimpleProfit> type for
                // Gson, which a plain class literal cannot express.
                BaseResponse<List<SimpleProfit>> profitBaseResponse =
                        new Gson().fromJson(response.body,
                                new TypeToken<BaseResponse<List<SimpleProfit>>>() {
                                }.getType());
                // A 200 reply can still report failure in its body; the error text is shown and
                // the previous list stays on screen.
                if (!profitBaseResponse.success) {
                    ToastUtil.show(profitBaseResponse.error);
                    return;
                }
                profitList = profitBaseResponse.data;
                lvContent.setAdapter(new SimpleProfitAdapter(profitList));
                break;
        }
    }

    @OnItemClick(R.id.lvContent)
    protected void inspectProfit(int position) {
        // position indexes profitList directly; this lines up because the adapter was built from
        // the same list.
        startActivity(new Intent(this, OrderDetailActivity.class)
                .putExtra("orderId", profitList.get(position).ordersId));
    }
}
