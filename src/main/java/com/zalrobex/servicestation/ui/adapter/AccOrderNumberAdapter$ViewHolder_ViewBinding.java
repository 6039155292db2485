/*
 * Binds the six view fields of an order-row holder from an inflated item view, and clears them
 * again. The constructor looks up each id under source through ButterKnife's Utils, which throws
 * when a view is missing or has the wrong type. unbind nulls every field and then the stored
 * target, so the same binding can be cleared only once.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.willy.ratingbar.ScaleRatingBar;

public class AccOrderNumberAdapter$ViewHolder_ViewBinding<T extends AccOrderNumberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AccOrderNumberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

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
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLayout = null;
    target.tvType = null;
    target.tvEventType = null;
    target.tvAddress = null;
    target.tvSolution = null;
    target.srbScore = null;

    // Dropping the target last lets the null check above catch repeated calls.
    this.target = null;
  }
}
