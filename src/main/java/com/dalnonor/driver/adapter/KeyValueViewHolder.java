package com.dalnonor.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;

/**
 * A key and a value TextView inside one wrapper view.
 */
public class KeyValueViewHolder {
  @BindView(R.id.tvK)
  TextView tvK;

  @BindView(R.id.tvV)
  TextView tvV;

  public KeyValueViewHolder(View root) {
    ButterKnife.bind(this, root);
  }

  public void setText(String key, String value) {
    tvK.setText(key);
    tvV.setText(value);
  }
}
