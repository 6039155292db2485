/*
 * Connects an AccOrderFragment2 to its inflated layout. The constructor looks up each view by
 * resource id, stores it in the fragment's fields, and attaches a click listener to twelve of
 * them, all forwarding to the fragment's single onClick method. The twelve clickable views are
 * also kept in this object's own fields so that unbind can later detach their listeners. The
 * constructor needs a view hierarchy that already holds every id, and unbind may run only once
 * afterwards. Between the two calls the fragment's view fields are non-null, and unbind sets each
 * field the constructor assigned back to null.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.RoundImageView;

/**
 * The type parameter is bounded by AccOrderFragment2, so a subclass of that fragment can be passed
 * as the target and still receive every field and the onClick callback.
 */
public class AccOrderFragment2_ViewBinding<T extends AccOrderFragment2> implements Unbinder {
  /**
   * Holds the fragment between binding and unbind. Its value going null is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Each of these twelve fields keeps the raw view that received a click listener. Without them,
   * unbind would have to search the hierarchy again to remove the listeners.
   */
  private View ivGoAccOrderView;

  private View ivGoDistributionView;

  private View ivGoDoingView;

  private View rlOrderNumDoingView;

  private View rlDelayWeekView;

  private View llGoAccOrderView;

  private View llGoDistributionView;

  private View llGoDoingView;

  private View rlDayCompleteView;

  private View rlWeekCompleteView;

  private View rlMonthCompleteView;

  private View rlHisCompleteView;

  /**
   * Binds in the order written. If any id is absent from source, or is of an incompatible widget
   * type, the lookup throws an IllegalStateException whose message names the field. The fields
   * assigned before that point stay set. Because of this, source must be the fully inflated
   * layout, not a partial sub-tree.
   */
  public AccOrderFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // This variable is reused for every clickable view because each one needs the same raw
    // reference for three things: the typed cast, this object's field, and the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNumDoing = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_doing, "field 'tvOrderNumDoing'", TextView.class);
    target.tvOrderNumComplete = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete, "field 'tvOrderNumComplete'", TextView.class);
    target.tvOrderNumScore = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_score, "field 'tvOrderNumScore'", TextView.class);
    target.tvTitleWeek = Utils.findRequiredViewAsType(source, R.id.tv_title_week, "field 'tvTitleWeek'", TextView.class);
    target.tvOrderNumCompleteWeek = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete_week, "field 'tvOrderNumCompleteWeek'", TextView.class);
    target.tvOrderNumScoreWeek = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_score_week, "field 'tvOrderNumScoreWeek'", TextView.class);
    target.tvTitleMonth = Utils.findRequiredViewAsType(source, R.id.tv_title_month, "field 'tvTitleMonth'", TextView.class);
    target.tvOrderNumDoingMonth = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_doing_month, "field 'tvOrderNumDoingMonth'", TextView.class);
    target.tvOrderNumCompleteMonth = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete_month, "field 'tvOrderNumCompleteMonth'", TextView.class);
    target.tvOrderNumScoreMonth = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_score_month, "field 'tvOrderNumScoreMonth'", TextView.class);
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", RoundImageView.class);
    // The description names both the field and the method, so a missing view reports that the
    // click binding failed too, not just the field.
    view = Utils.findRequiredView(source, R.id.iv_goAccOrder, "field 'ivGoAccOrder' and method 'onClick'");
    // castView checks the view against ImageView. For example, if iv_goAccOrder were laid out as a
    // TextView, binding would stop here with an exception instead of failing later in the
    // fragment.
    target.ivGoAccOrder = Utils.castView(view, R.id.iv_goAccOrder, "field 'ivGoAccOrder'", ImageView.class);
    ivGoAccOrderView = view;
    // DebouncingOnClickListener ignores a click that arrives before its pending re-enable has been
    // posted back to the main thread. A rapid double tap therefore reaches onClick once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same method, so the fragment must tell them apart by v's
        // id. The anonymous class captures target, which is why unbind has to clear these
        // listeners.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goDistribution, "field 'ivGoDistribution' and method 'onClick'");
    target.ivGoDistribution = Utils.castView(view, R.id.iv_goDistribution, "field 'ivGoDistribution'", ImageView.class);
    ivGoDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDelayWeek = Utils.findRequiredViewAsType(source, R.id.tv_delay_week, "field 'tvDelayWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goDoing, "field 'ivGoDoing' and method 'onClick'");
    target.ivGoDoing = Utils.castView(view, R.id.iv_goDoing, "field 'ivGoDoing'", ImageView.class);
    ivGoDoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_orderNum_doing, "field 'rlOrderNumDoing' and method 'onClick'");
    target.rlOrderNumDoing = Utils.castView(view, R.id.rl_orderNum_doing, "field 'rlOrderNumDoing'", RelativeLayout.class);
    rlOrderNumDoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delay_week, "field 'rlDelayWeek' and method 'onClick'");
    target.rlDelayWeek = Utils.castView(view, R.id.rl_delay_week, "field 'rlDelayWeek'", RelativeLayout.class);
    rlDelayWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three containers are bound as fields only, with no listener. Taps on them reach the
    // fragment only if they land on a clickable child or the fragment wires them itself.
    target.rlGoAccOrder = Utils.findRequiredViewAsType(source, R.id.rl_goAccOrder, "field 'rlGoAccOrder'", RelativeLayout.class);
    target.rlGoDistribution = Utils.findRequiredViewAsType(source, R.id.rl_goDistribution, "field 'rlGoDistribution'", RelativeLayout.class);
    target.rlGoDoing = Utils.findRequiredViewAsType(source, R.id.rl_goDoing, "field 'rlGoDoing'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    // Bound without a type check, so any View subclass satisfies view1 through view3 and view4.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    // The field name rsv differs from the id sv_view. The description string uses the field name,
    // so an error message here mentions rsv.
    target.rsv = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'rsv'", PullToRefreshScrollView.class);
    target.rlHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_headImg, "field 'rlHeadImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_goAccOrder, "field 'llGoAccOrder' and method 'onClick'");
    target.llGoAccOrder = Utils.castView(view, R.id.ll_goAccOrder, "field 'llGoAccOrder'", LinearLayout.class);
    llGoAccOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goDistribution, "field 'llGoDistribution' and method 'onClick'");
    target.llGoDistribution = Utils.castView(view, R.id.ll_goDistribution, "field 'llGoDistribution'", LinearLayout.class);
    llGoDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goDoing, "field 'llGoDoing' and method 'onClick'");
    target.llGoDoing = Utils.castView(view, R.id.ll_goDoing, "field 'llGoDoing'", LinearLayout.class);
    llGoDoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivWeekDoing = Utils.findRequiredViewAsType(source, R.id.iv_week_doing, "field 'ivWeekDoing'", ImageView.class);
    target.ivWeekComplete = Utils.findRequiredViewAsType(source, R.id.iv_week_complete, "field 'ivWeekComplete'", ImageView.class);
    target.ivWeekDelay = Utils.findRequiredViewAsType(source, R.id.iv_week_delay, "field 'ivWeekDelay'", ImageView.class);
    target.ivWeekCom = Utils.findRequiredViewAsType(source, R.id.iv_week_com, "field 'ivWeekCom'", ImageView.class);
    target.ivMonthNegative = Utils.findRequiredViewAsType(source, R.id.iv_month_negative, "field 'ivMonthNegative'", ImageView.class);
    target.ivMonthComplete = Utils.findRequiredViewAsType(source, R.id.iv_month_complete, "field 'ivMonthComplete'", ImageView.class);
    target.tvTitleHistory = Utils.findRequiredViewAsType(source, R.id.tv_title_history, "field 'tvTitleHistory'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.ivHistoryNegative = Utils.findRequiredViewAsType(source, R.id.iv_history_negative, "field 'ivHistoryNegative'", ImageView.class);
    target.tvOrderNumDoingHistory = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_doing_history, "field 'tvOrderNumDoingHistory'", TextView.class);
    target.ivHistoryComplete = Utils.findRequiredViewAsType(source, R.id.iv_history_complete, "field 'ivHistoryComplete'", ImageView.class);
    target.tvOrderNumCompleteHistory = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete_history, "field 'tvOrderNumCompleteHistory'", TextView.class);
    // These four rows, for day, week, month and history, follow the same pattern as the ones
    // above. Each is bound as a RelativeLayout and forwards its clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.rl_dayComplete, "field 'rlDayComplete' and method 'onClick'");
    target.rlDayComplete = Utils.castView(view, R.id.rl_dayComplete, "field 'rlDayComplete'", RelativeLayout.class);
    rlDayCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weekComplete, "field 'rlWeekComplete' and method 'onClick'");
    target.rlWeekComplete = Utils.castView(view, R.id.rl_weekComplete, "field 'rlWeekComplete'", RelativeLayout.class);
    rlWeekCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_monthComplete, "field 'rlMonthComplete' and method 'onClick'");
    target.rlMonthComplete = Utils.castView(view, R.id.rl_monthComplete, "field 'rlMonthComplete'", RelativeLayout.class);
    rlMonthCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hisComplete, "field 'rlHisComplete' and method 'onClick'");
    target.rlHisComplete = Utils.castView(view, R.id.rl_hisComplete, "field 'rlHisComplete'", RelativeLayout.class);
    rlHisCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor. It clears the fragment's view fields, then removes and drops the
   * twelve listeners, and finally forgets the target. It must be called at most once per binding.
   */
  @Override
  public void unbind() {
    // The local copy lets the null check and every assignment below refer to the same fragment,
    // even though this.target is reset only at the end.
    T target = this.target;
    // A second unbind, or any call after the one that reached the end, finds target already null
    // and throws instead of silently touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing these fields stops the fragment from referring to views that belong to a layout it
    // no longer shows. Any code that reads them after unbind must handle null.
    target.tvTitle = null;
    target.tvOrderNumDoing = null;
    target.tvOrderNumComplete = null;
    target.tvOrderNumScore = null;
    target.tvTitleWeek = null;
    target.tvOrderNumCompleteWeek = null;
    target.tvOrderNumScoreWeek = null;
    target.tvTitleMonth = null;
    target.tvOrderNumDoingMonth = null;
    target.tvOrderNumCompleteMonth = null;
    target.tvOrderNumScoreMonth = null;
    target.ivHeadimg = null;
    target.ivGoAccOrder = null;
    target.ivGoDistribution = null;
    target.tvDelayWeek = null;
    target.ivGoDoing = null;
    target.rlOrderNumDoing = null;
    target.rlDelayWeek = null;
    target.rlGoAccOrder = null;
    target.rlGoDistribution = null;
    target.rlGoDoing = null;
    target.tvUserName = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.rsv = null;
    target.rlHeadImg = null;
    target.llGoAccOrder = null;
    target.llGoDistribution = null;
    target.llGoDoing = null;
    target.ivWeekDoing = null;
    target.ivWeekComplete = null;
    target.ivWeekDelay = null;
    target.ivWeekCom = null;
    target.ivMonthNegative = null;
    target.ivMonthComplete = null;
    target.tvTitleHistory = null;
    target.view4 = null;
    target.ivHistoryNegative = null;
    target.tvOrderNumDoingHistory = null;
    target.ivHistoryComplete = null;
    target.tvOrderNumCompleteHistory = null;
    target.rlDayComplete = null;
    target.rlWeekComplete = null;
    target.rlMonthComplete = null;
    target.rlHisComplete = null;

    // Each listener holds the captured fragment. Setting it to null breaks that link from the view
    // back to the fragment, and nulling the field then releases the view from this object.
    ivGoAccOrderView.setOnClickListener(null);
    ivGoAccOrderView = null;
    ivGoDistributionView.setOnClickListener(null);
    ivGoDistributionView = null;
    ivGoDoingView.setOnClickListener(null);
    ivGoDoingView = null;
    rlOrderNumDoingView.setOnClickListener(null);
    rlOrderNumDoingView = null;
    rlDelayWeekView.setOnClickListener(null);
    rlDelayWeekView = null;
    llGoAccOrderView.setOnClickListener(null);
    llGoAccOrderView = null;
    llGoDistributionView.setOnClickListener(null);
    llGoDistributionView = null;
    llGoDoingView.setOnClickListener(null);
    llGoDoingView = null;
    rlDayCompleteView.setOnClickListener(null);
    rlDayCompleteView = null;
    rlWeekCompleteView.setOnClickListener(null);
    rlWeekCompleteView = null;
    rlMonthCompleteView.setOnClickListener(null);
    rlMonthCompleteView = null;
    rlHisCompleteView.setOnClickListener(null);
    rlHisCompleteView = null;

    // Done last, so an exception in the steps above leaves target set. After this line a further
    // unbind fails the check at the top.
    this.target = null;
  }
}
