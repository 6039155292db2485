/*
 * Connects each view of one TaskHistoryListAdapter row to a field of its ViewHolder, and later
 * releases those views. The constructor finds every view by id under the source view and checks
 * its class. unbind clears those fields so the holder stops holding the row's views.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.willy.ratingbar.ScaleRatingBar;

public class TaskHistoryListAdapter$ViewHolder_ViewBinding<T extends TaskHistoryListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TaskHistoryListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of a different class makes the lookup throw, and the quoted field
    // name is what that error reports.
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
    // unbind works once per binding; a repeat call sees target already null and throws.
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
