/*
 * Assigns each of ReceiptFragment's ten view fields from a source view by id, failing with the
 * field's name if a view is missing or has another type. unbind sets the fields back to null. No
 * listeners are attached, so unbinding only clears the fields and the target, and calling it twice
 * throws IllegalStateException.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class ReceiptFragment_ViewBinding<T extends ReceiptFragment> implements Unbinder {
  protected T target;

  /**
   * Reached through ButterKnife.bind in ReceiptFragment.onCreateView, with source being the
   * inflated fragment_receipt layout. Every field here is required, so the layout must contain all
   * ten ids.
   */
  public ReceiptFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMiddleLeft = Utils.findRequiredViewAsType(source, R.id.tv_middleLeft, "field 'tvMiddleLeft'", TextView.class);
    target.ivTitleThe = Utils.findRequiredViewAsType(source, R.id.iv_title_the, "field 'ivTitleThe'", ImageView.class);
    target.ivTitleAnother = Utils.findRequiredViewAsType(source, R.id.iv_title_another, "field 'ivTitleAnother'", ImageView.class);
    target.ivTitleOther = Utils.findRequiredViewAsType(source, R.id.iv_title_other, "field 'ivTitleOther'", ImageView.class);
    target.ivTitleFinish = Utils.findRequiredViewAsType(source, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
    target.tvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.tv_title_right2, "field 'tvTitleRight2'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMiddleLeft = null;
    target.ivTitleThe = null;
    target.ivTitleAnother = null;
    target.ivTitleOther = null;
    target.ivTitleFinish = null;
    target.tvTitleRight2 = null;
    target.tvTitleRight = null;
    target.tabs = null;
    target.vp = null;

    this.target = null;
  }
}
