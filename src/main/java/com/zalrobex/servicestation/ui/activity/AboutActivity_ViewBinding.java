/*
 * Connects AboutActivity's annotated fields to the views of a given root and forwards taps on the
 * back arrow and the contact row to the activity's onClick. The constructor fills the fields and
 * keeps the two clickable views in private fields. Later, unbind clears the activity's fields and
 * removes both listeners, and it may run only once per instance.
 */
package com.zalrobex.servicestation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View viewContact;

  private View viewTitleFinish;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or the view is not of the requested type, so the
    // layout must contain every bound id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMiddleLeft = Utils.findRequiredViewAsType(source, R.id.tv_middleLeft, "field 'tvMiddleLeft'", TextView.class);
    target.ivTitleThe = Utils.findRequiredViewAsType(source, R.id.iv_title_the, "field 'ivTitleThe'", ImageView.class);
    target.ivTitleAnother = Utils.findRequiredViewAsType(source, R.id.iv_title_another, "field 'ivTitleAnother'", ImageView.class);
    target.ivTitleOther = Utils.findRequiredViewAsType(source, R.id.iv_title_other, "field 'ivTitleOther'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_finish, "field 'ivTitleFinish' and method 'onClick'");
    target.ivTitleFinish = Utils.castView(view, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
    viewTitleFinish = view;
    // The debouncing listener filters rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.tv_title_right2, "field 'tvTitleRight2'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
    // The contact row is bound the same way as the back arrow and shares the single onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onClick'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the views.
    target.tvTitle = null;
    target.tvMiddleLeft = null;
    target.ivTitleThe = null;
    target.ivTitleAnother = null;
    target.ivTitleOther = null;
    target.ivTitleFinish = null;
    target.tvTitleRight2 = null;
    target.tvTitleRight = null;
    target.tvVersionCode = null;
    target.tvContact = null;
    target.ivIcon = null;
    target.tvContent = null;

    // Removing the listeners stops taps from reaching a target that has been released.
    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
    viewContact.setOnClickListener(null);
    viewContact = null;

    this.target = null;
  }
}
