/*
 * Holds the upper and lower connector lines of a dotted timeline row; the first and last rows each
 * hide one line.
 */
package com.dalnonor.driver.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnonor.driver.R;

public class DotLineViewHolder {
  @BindView(R.id.viewTopLine)
  View topLine;

  @BindView(R.id.viewBottomLine)
  View bottomLine;

  public DotLineViewHolder(View root) {
    ButterKnife.bind(this, root);
  }

  public void showAsTop() {
    // INVISIBLE rather than GONE keeps the line's space, so the row's layout does not shift.
    topLine.setVisibility(View.INVISIBLE);
  }

  public void showAsBottom() {
    bottomLine.setVisibility(View.INVISIBLE);
  }
}
