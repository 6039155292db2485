/*
 * Connects CancellationActivity's annotated fields to the views of a given root and forwards taps
 * on the back arrow, the check button and the logout button to the activity's onClick. The
 * constructor must run first. Unbind then clears the activity's twelve view fields and the three
 * listeners, and it may run only once.
 */
package com.zalrobex.servicestation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.MyListView;

public class CancellationActivity_ViewBinding<T extends CancellationActivity> implements Unbinder {
  protected T target;

  private View viewLogout;

  private View viewCheck;

  private View viewTitleFinish;

  public CancellationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view is of another type, so the
    // layout must define every bound view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMiddleLeft = Utils.findRequiredViewAsType(source, R.id.tv_middleLeft, "field 'tvMiddleLeft'", TextView.class);
    target.ivTitleThe = Utils.findRequiredViewAsType(source, R.id.iv_title_the, "field 'ivTitleThe'", ImageView.class);
    target.ivTitleAnother = Utils.findRequiredViewAsType(source, R.id.iv_title_another, "field 'ivTitleAnother'", ImageView.class);
    target.ivTitleOther = Utils.findRequiredViewAsType(source, R.id.iv_title_other, "field 'ivTitleOther'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_finish, "field 'ivTitleFinish' and method 'onClick'");
    target.ivTitleFinish = Utils.castView(view, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
    // The clickable views are also kept in private fields, so unbind can remove their listeners
    // after the activity's fields are cleared.
    viewTitleFinish = view;
    // Debounced listeners filter rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.tv_title_right2, "field 'tvTitleRight2'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.edUserAccount = Utils.findRequiredViewAsType(source, R.id.ed_user_account, "field 'edUserAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list is bound as the custom MyListView type, so a plain ListView in the layout would
    // fail the type check.
    target.myListview = Utils.findRequiredViewAsType(source, R.id.myListview, "field 'myListview'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewLogout = view;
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
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMiddleLeft = null;
    target.ivTitleThe = null;
    target.ivTitleAnother = null;
    target.ivTitleOther = null;
    target.ivTitleFinish = null;
    target.tvTitleRight2 = null;
    target.tvTitleRight = null;
    target.edUserAccount = null;
    target.tvCheck = null;
    target.myListview = null;
    target.tvLogout = null;

    // Listeners are removed after the fields are nulled, so later taps cannot reach the activity's
    // onClick.
    viewTitleFinish.setOnClickListener(null);
    viewTitleFinish = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    this.target = null;
  }
}
