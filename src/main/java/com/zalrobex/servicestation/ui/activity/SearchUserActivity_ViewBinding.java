/*
 * Connects the user search screen's views to fields of the target activity and sends clicks on the
 * finish icon to its onClick method. The constructor looks up each view by id and checks its type,
 * failing with the field's description if one is missing. unbind nulls the fields, removes the
 * listener and drops the target. It may run only once.
 */
package com.zalrobex.servicestation.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;

public class SearchUserActivity_ViewBinding<T extends SearchUserActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after the target's field is nulled.
   */
  private View viewIvFinish;

  public SearchUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", XRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClick'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    viewIvFinish = view;
    // The listener captures the target until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than on the nulled viewIvFinish.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.search = null;
    target.rvSearch = null;
    target.refresh = null;
    target.ivFinish = null;

    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;

    this.target = null;
  }
}
