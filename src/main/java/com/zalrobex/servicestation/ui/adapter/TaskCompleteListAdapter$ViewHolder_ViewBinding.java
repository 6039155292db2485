/*
 * Fills the six fields of TaskCompleteListAdapter.ViewHolder by looking up each view by id and
 * checking its type. unbind drops the holder and nulls the same six fields.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.willy.ratingbar.ScaleRatingBar;

public class TaskCompleteListAdapter$ViewHolder_ViewBinding<T extends TaskCompleteListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TaskCompleteListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The rlLayout field is looked up under rl_orderNum_doing, not under an id named after it. A
    // missing id or a view of another class throws here.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_orderNum_doing, "field 'rlLayout'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSolution = Utils.findRequiredViewAsType(source, R.id.tv_solution, "field 'tvSolution'", TextView.class);
    target.srbScore = Utils.findRequiredViewAsType(source, R.id.srb_score, "field 'srbScore'", ScaleRatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.tvType = null;
    target.tvEventType = null;
    target.tvAddress = null;
    target.tvSolution = null;
    target.srbScore = null;
  }
}
