/*
 * Binds the five text fields of a dispatch-row holder from an inflated item view, and clears them
 * again. The constructor looks up each id under source through ButterKnife's Utils, which throws
 * when a view is missing or has the wrong type. unbind nulls the fields and then the target, so
 * clearing works only once.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class DistributionAdapter$ViewHolder_ViewBinding<T extends DistributionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DistributionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so the call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvType = null;
    target.tvEventType = null;
    target.tvAddress = null;
    target.tvDistribution = null;

    this.target = null;
  }
}
