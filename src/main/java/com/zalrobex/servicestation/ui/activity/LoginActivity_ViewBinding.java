/*
 * Connects a LoginActivity to its layout by looking up each annotated view by ID and casting it
 * into the matching field. It routes clicks from four views to the activity's onClick through
 * debouncing listeners. unbind reverses all of this, and a second call fails.
 */
package com.zalrobex.servicestation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.testpackage.LoginButton;

/**
 * T is the activity whose fields are filled, which lets a LoginActivity subclass reuse these
 * bindings.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These four references are kept only so unbind can detach the click listeners it set.
   */
  private View tvForgetView;

  private View btLoginView;

  private View ivLogoutView;

  private View btnLoginView;

  /**
   * A view missing from source, or one of the wrong type, makes the lookup throw, so the layout
   * has to contain every ID listed here.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    // Views with click handlers are looked up once as plain Views, cast into the field, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on another one, so a fast
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_logout, "field 'ivLogout' and method 'onClick'");
    target.ivLogout = Utils.castView(view, R.id.iv_logout, "field 'ivLogout'", ImageView.class);
    ivLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlLogout, llBody, tvRegister and the two EditTexts are bound as fields only; they get no
    // click listener.
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", LoginButton.class);
    btnLoginView = view;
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
    // A null target means unbind already ran, so calling it twice throws rather than failing later
    // on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.btLogin = null;
    target.llBody = null;
    target.ivLogout = null;
    target.rlLogout = null;
    target.btnLogin = null;

    // Detaching the listeners drops their reference to target, so the views no longer hold on to
    // the activity.
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    ivLogoutView.setOnClickListener(null);
    ivLogoutView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
