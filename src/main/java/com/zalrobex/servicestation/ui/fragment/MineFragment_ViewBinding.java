/*
 * Binds MineFragment's view fields to views found by id in a source view, sends clicks from six of
 * them to the fragment, and undoes all of this on unbind. For each field, the constructor looks up
 * the required view, casts it to the field's type and stores it on the target. For each clickable
 * view it also keeps the raw View in a private field, so unbind can detach the listener later.
 * unbind is meant to run once: it nulls every target field, clears the six listeners and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.RoundImageView;

/**
 * T lets this binding serve MineFragment or any subclass of it. target stays non-null from
 * construction until unbind, and its null state is how a repeated unbind is detected.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields holds a clickable view whose listener this binding installed, so
   * unbind can clear the listener without going through the target's typed fields.
   */
  private View phoneView;

  private View headIconView;

  private View logoutView;

  private View specialtyView;

  private View aboutView;

  private View btnLogoutView;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string if source has no view with this id. The
    // assignment inside the call leaves the found view in view, which the listener setup and the
    // stored reference below both use.
    target.tvPhone = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone', method 'onClick', and method 'onViewClicked'"), R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    // A click on the phone view runs both handlers in order: first onClick with the view, then
    // onViewClicked. The debouncing listener guards against rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onViewClicked();
      }
    });
    // These views are bound as fields only and get no listener, so they need no entry among the
    // private view fields.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.ll_nickName, "field 'llNickName'", LinearLayout.class);
    target.tvAscriptionStation = Utils.findRequiredViewAsType(source, R.id.tv_ascriptionStation, "field 'tvAscriptionStation'", TextView.class);
    target.tvJoinWedo = Utils.findRequiredViewAsType(source, R.id.tv_joinWedo, "field 'tvJoinWedo'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_userType, "field 'tvUserType'", TextView.class);
    target.ivHeadIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_headIcon, "field 'ivHeadIcon' and method 'onClick'"), R.id.iv_headIcon, "field 'ivHeadIcon'", RoundImageView.class);
    headIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLogout = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'"), R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSpecialty = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_specialty, "field 'tvSpecialty' and method 'onClick'"), R.id.tv_specialty, "field 'tvSpecialty'", TextView.class);
    specialtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tclContent = Utils.findRequiredViewAsType(source, R.id.tclContent, "field 'tclContent'", TagContainerLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    // The click is attached to llAbout, not tvAbout, so a tap anywhere on that layout reaches
    // onClick with the layout's id.
    target.llAbout = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'"), R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnLogout = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'"), R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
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
    // A second unbind reaches this check because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvNickName = null;
    target.llNickName = null;
    target.tvAscriptionStation = null;
    target.tvJoinWedo = null;
    target.tvUserType = null;
    target.ivHeadIcon = null;
    target.tvLogout = null;
    target.tvSpecialty = null;
    target.tclContent = null;
    target.rlTop = null;
    target.tvAbout = null;
    target.llAbout = null;
    target.btnLogout = null;

    // Listeners are cleared on the views themselves so the views stop holding the anonymous
    // listeners, which reach the fragment through target.
    phoneView.setOnClickListener(null);
    phoneView = null;
    headIconView.setOnClickListener(null);
    headIconView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    specialtyView.setOnClickListener(null);
    specialtyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    this.target = null;
  }
}
