/*
 * Lists the logged-in user's comments in a pull-to-refresh list. Every resume and every swipe call
 * onRefresh, which shows the spinner and posts a request tagged MY_EVALUATION with the login token
 * in the path. onResponse stops the spinner and parses the body as a BaseResponse holding a
 * MyComment list. On the first success it creates the adapter; later it hands the adapter the new
 * list. Server and business errors become toasts and leave the current list as it was.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil.entity.LResponse;
import com.zalvarel.lutil.impl.OnResponseListener;
import com.zalvarel.lutil.util.LRequestTool;
import com.zalvarel.lutil.util.ToastUtil;
import com.dalnonor.driver.adapter.CommentAdapter;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BaseResponse;
import com.dalnonor.driver.entity.MyComment;
import com.dalnonor.driver.net.DefaultParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评论界面
 */
public class CommentActivity extends UserSensitiveActivity
		implements OnResponseListener,
		SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.activity_comment)
	LinearLayout activityComment;
	@BindView(R.id.lvContent)
	ListView lvContent;
	@BindView(R.id.srl)
	SwipeRefreshLayout srl;
	private CommentAdapter commentAdapter;
	private LRequestTool requestTool = new LRequestTool(this);
	private List<MyComment> myComments = new ArrayList<>();
	/**
	 * Request code that onResponse uses to recognise the comment-list reply.
	 */
	private static final int MY_EVALUATION = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ButterKnife.bind(this);
		srl.setOnRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate sends no request, so this call makes the first load, and it reloads the list
		// each time the user comes back to the screen.
		onRefresh();
	}

	@Override
	public void onResponse(LResponse response) {
		// Stopped before any check, so the spinner also ends on errors.
		srl.setRefreshing(false);
		if (response.responseCode != 200) {
			ToastUtil.serverErr(response);
		} else {
			switch (response.requestCode) {
				case MY_EVALUATION:
					BaseResponse<List<MyComment>> commentListBaseResponse = new Gson().fromJson(response.body,
							new TypeToken<BaseResponse<List<MyComment>>>() {
							}.getType());
					if (!commentListBaseResponse.success) {
						ToastUtil.show(commentListBaseResponse.error);
					} else {
						myComments = commentListBaseResponse.data;
						// The adapter is built once from the first list; later refreshes reuse it
						// through setNewData instead of setting a new adapter on the ListView.
						if (commentAdapter == null) {
							commentAdapter = new CommentAdapter(myComments);
							lvContent.setAdapter(commentAdapter);
						} else {
							commentAdapter.setNewData(myComments);
						}

					}
					break;
			}
		}
	}

	@Override
	public void onRefresh() {
		srl.setRefreshing(true);
		requestTool.doPost("https://203.0.113.10:8081/truck"
						+ String.format("/orders/getAppraise/%s", MyApplication.getLoginInfo().token),
				new DefaultParams(), MY_EVALUATION);
	}
}
