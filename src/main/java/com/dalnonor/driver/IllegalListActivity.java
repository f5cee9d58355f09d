/*
 * Shows the violation items handed over by IllegalActivity in a read-only list. It decodes the
 * JSON string under "violateItems" from the "bundle" extra and gives the resulting list to an
 * IllegalAdapter. No request is made here.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnonor.driver.adapter.IllegalAdapter;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.IllegalItem;

import java.util.List;

public class IllegalListActivity extends UserSensitiveActivity {

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srl);
        ButterKnife.bind(this);
        // Pull-to-refresh is turned off because this screen has nothing to reload.
        srl.setEnabled(false);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // If the key is missing, the default "[]" yields an empty list.
        List<IllegalItem> illegals = new Gson().fromJson(bundle.getString("violateItems", "[]"),
                new TypeToken<List<IllegalItem>>() {
                }.getType());
        rvContent.setAdapter(new IllegalAdapter(illegals));
    }
}
