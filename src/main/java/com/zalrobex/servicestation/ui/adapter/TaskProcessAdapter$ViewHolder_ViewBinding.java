/*
 * Connects each view field of a TaskProcessAdapter.ViewHolder to its view inside the row layout,
 * and later clears those fields. ButterKnife.bind, called in the holder's constructor, finds this
 * class by the holder's class name and passes the row view as source. The constructor fills every
 * field, and unbind may then run once to release them.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class TaskProcessAdapter$ViewHolder_ViewBinding<T extends TaskProcessAdapter.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null means the bindings are already cleared.
   */
  protected T target;

  public TaskProcessAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given type. A missing id or a
    // wrong type fails with the quoted field name in the message, so removing or retyping one of
    // these ids in item_task_layout breaks row creation.
    target.tvSubTime = Utils.findRequiredViewAsType(source, R.id.tv_subTime, "field 'tvSubTime'", TextView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvEngineer = Utils.findRequiredViewAsType(source, R.id.tv_engineer, "field 'tvEngineer'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSubTime = null;
    target.tvEventType = null;
    target.tvOwner = null;
    target.tvEngineer = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvDeal = null;
    target.tvCheck = null;
    target.tvSwitch = null;
    target.tvOrderNum = null;
    target.tvCommunity = null;
    target.llContent = null;

    // Dropping the holder reference lets the holder be collected even if this binder object is
    // kept.
    this.target = null;
  }
}
