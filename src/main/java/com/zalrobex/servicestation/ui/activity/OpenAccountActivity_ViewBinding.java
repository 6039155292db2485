/*
 * Binds the open-account screen's views to fields of an OpenAccountActivity and wires six of them
 * to its onClick method, in ButterKnife's generated-binder form. The constructor looks up each
 * view by id in the given source view and assigns it to the matching target field. For each
 * clickable view it also keeps the raw view in a private field and attaches a debouncing listener
 * that forwards to target.onClick. unbind reverses all of this: it nulls every target field,
 * detaches the listeners through the retained views and clears the target, so it can succeed only
 * once per binder.
 */
package com.zalrobex.servicestation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class OpenAccountActivity_ViewBinding<T extends OpenAccountActivity> implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Clickable views are also held in these fields so unbind can still remove their listeners after
   * the target's fields have been nulled.
   */
  private View viewIvTitleFinish;

  private View viewBtnSend;

  private View viewTvOpen;

  private View viewRlVip;

  private View viewRlServiceCommunity;

  private View viewScroll;

  /**
   * Every lookup here is required: a missing id, or a view of the wrong class, throws, and the
   * quoted field description goes into the message. The layout must therefore contain all of these
   * ids before binding.
   */
  public OpenAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMiddleLeft = Utils.findRequiredViewAsType(source, R.id.tv_middleLeft, "field 'tvMiddleLeft'", TextView.class);
    target.ivTitleThe = Utils.findRequiredViewAsType(source, R.id.iv_title_the, "field 'ivTitleThe'", ImageView.class);
    target.ivTitleAnother = Utils.findRequiredViewAsType(source, R.id.iv_title_another, "field 'ivTitleAnother'", ImageView.class);
    target.ivTitleOther = Utils.findRequiredViewAsType(source, R.id.iv_title_other, "field 'ivTitleOther'", ImageView.class);
    // Clickable views take two steps: findRequiredView fetches the plain View, then castView
    // checks its type for the field. This leaves the View itself available for the listener and
    // for the private field.
    view = Utils.findRequiredView(source, R.id.iv_title_finish, "field 'ivTitleFinish' and method 'onClick'");
    target.ivTitleFinish = Utils.castView(view, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
    viewIvTitleFinish = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Each click goes to the single
    // target.onClick, which has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.tv_title_right2, "field 'tvTitleRight2'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // Bound as EditText, so the view with this id must be an EditText or the type check throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_serviceAddress, "field 'tvServiceAddress'", EditText.class);
    target.ivEnterService = Utils.findRequiredViewAsType(source, R.id.iv_enterService, "field 'ivEnterService'", ImageView.class);
    target.ivEnterVip = Utils.findRequiredViewAsType(source, R.id.iv_enterVip, "field 'ivEnterVip'", ImageView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    viewTvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edIdCard = Utils.findRequiredViewAsType(source, R.id.ed_idCard, "field 'edIdCard'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rl_serviceCommunity, "field 'rlServiceCommunity' and method 'onClick'");
    target.rlServiceCommunity = Utils.castView(view, R.id.rl_serviceCommunity, "field 'rlServiceCommunity'", RelativeLayout.class);
    viewRlServiceCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vipTime, "field 'tvVipTime'", TextView.class);
    target.tvVipLength = Utils.findRequiredViewAsType(source, R.id.tv_vipLength, "field 'tvVipLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onClick'");
    target.rlVip = Utils.castView(view, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    viewRlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_communityName, "field 'tvCommunityName'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    // The ScrollView itself is clickable too, so clicks on it also reach target.onClick.
    view = Utils.findRequiredView(source, R.id.scroll, "field 'scroll' and method 'onClick'");
    target.scroll = Utils.castView(view, R.id.scroll, "field 'scroll'", ScrollView.class);
    viewScroll = view;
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
    // Guards against a double unbind, because after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds references to the bound views.
    target.tvTitle = null;
    target.tvMiddleLeft = null;
    target.ivTitleThe = null;
    target.ivTitleAnother = null;
    target.ivTitleOther = null;
    target.ivTitleFinish = null;
    target.tvTitleRight2 = null;
    target.tvTitleRight = null;
    target.tvName = null;
    target.rbMan = null;
    target.rbWomen = null;
    target.tvServiceAddress = null;
    target.ivEnterService = null;
    target.ivEnterVip = null;
    target.tvPhoneNum = null;
    target.tvCode = null;
    target.btnSend = null;
    target.tvOpen = null;
    target.edIdCard = null;
    target.rgSex = null;
    target.rlServiceCommunity = null;
    target.tvVipTime = null;
    target.tvVipLength = null;
    target.rlVip = null;
    target.tvCommunityName = null;
    target.tvCommunity = null;
    target.llBody = null;
    target.llLayout = null;
    target.scroll = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    viewIvTitleFinish.setOnClickListener(null);
    viewIvTitleFinish = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
    viewRlServiceCommunity.setOnClickListener(null);
    viewRlServiceCommunity = null;
    viewRlVip.setOnClickListener(null);
    viewRlVip = null;
    viewScroll.setOnClickListener(null);
    viewScroll = null;

    // Cleared last, so any later unbind call fails the null check above.
    this.target = null;
  }
}
