/*
 * Connects each view of one TaskHistoryAdapter row to a field of its ViewHolder, and later
 * releases those views. The constructor finds every view by id under the source view and checks
 * its class. unbind clears the same fields, so the holder no longer refers to the row's views.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.willy.ratingbar.ScaleRatingBar;

public class TaskHistoryAdapter$ViewHolder_ViewBinding<T extends TaskHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TaskHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, and the quoted
    // field name is the text that error reports.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_orderNum_doing, "field 'rlLayout'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_coumunity, "field 'tvCommunity'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSolution = Utils.findRequiredViewAsType(source, R.id.tv_solution, "field 'tvSolution'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.srbScore = Utils.findRequiredViewAsType(source, R.id.srb_score, "field 'srbScore'", ScaleRatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once: after the first unbind, target is null and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLayout = null;
    target.tvType = null;
    target.tvEventType = null;
    target.tvCommunity = null;
    target.tvAddress = null;
    target.tvSolution = null;
    target.tvOrderNum = null;
    target.srbScore = null;

    this.target = null;
  }
}
