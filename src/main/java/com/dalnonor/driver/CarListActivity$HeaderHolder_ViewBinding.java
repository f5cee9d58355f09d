/*
 * Wires the CarListActivity header holder's views by id into its fields and forwards each text
 * change in the search box to the holder's textChanged method. The constructor keeps the search
 * view and its TextWatcher in fields so that unbind can detach exactly that listener before
 * clearing every view reference. A second call to unbind throws, because the first one nulls
 * target.
 */
package com.dalnonor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarListActivity$HeaderHolder_ViewBinding<T extends CarListActivity.HeaderHolder> implements Unbinder {
  protected T target;

  private View view2131558741;

  private TextWatcher view2131558741TextWatcher;

  @UiThread
  public CarListActivity$HeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description names both
    // the field and the method so that error shows what needed the view.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'textChanged'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    view2131558741 = view;
    view2131558741TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558741TextWatcher);
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.lnTitles = Utils.findRequiredViewAsType(source, R.id.lnTitles, "field 'lnTitles'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.div = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.lnTitles = null;

    ((TextView) view2131558741).removeTextChangedListener(view2131558741TextWatcher);
    // The watcher is removed before these references are nulled, since once they are null there is
    // nothing left to remove it with.
    view2131558741TextWatcher = null;
    view2131558741 = null;

    this.target = null;
  }
}
