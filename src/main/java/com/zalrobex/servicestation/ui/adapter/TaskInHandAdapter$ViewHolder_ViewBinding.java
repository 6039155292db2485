/*
 * Connects each view of one TaskInHandAdapter row to a field of its ViewHolder, and releases those
 * views later. The constructor looks up twelve views under the source view: eleven text views,
 * including the deal, check and switch buttons, plus the LinearLayout content area. unbind clears
 * the same fields in turn.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class TaskInHandAdapter$ViewHolder_ViewBinding<T extends TaskInHandAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TaskInHandAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing under source or the view is not of the requested
    // class; the quoted field name labels that error.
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
    // This row looks up tv_community, which is a different id from the tv_coumunity used by the
    // history rows.
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing twice is not allowed: once target is null, any further unbind throws.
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

    this.target = null;
  }
}
