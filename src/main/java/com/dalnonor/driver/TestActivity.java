/*
 * Records each distinct view passed to onViewClicked together with a title made of a fixed prefix
 * and the view's id, keeping the two lists paired by index. Clicks on a view already recorded are
 * ignored, and when the eleventh distinct view is added both lists are emptied.
 */
package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

  private List<View> views = new ArrayList<>();
  private List<String> titles = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    ButterKnife.bind(this);
  }

  public void onViewClicked(View view) {
    if (!views.contains(view)) {
      views.add(view);
      titles.add("\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471\u5471"
          + view.getId());
      // Example: after ten distinct views, an eleventh new one is added and then both lists are
      // cleared, so the size never stays at 11.
      if (views.size() == 11) {
        views.clear();
        titles.clear();
      }
    }
  }
}
