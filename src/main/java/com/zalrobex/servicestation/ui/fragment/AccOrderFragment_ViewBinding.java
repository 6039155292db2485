/*
 * Looks up each view of an AccOrderFragment layout by id, stores it in the matching field of the
 * target fragment, and sends clicks on ten of those views to the fragment's single onClick(View).
 * The constructor does every lookup and sets up every listener in one pass. unbind() reverses that
 * work: it nulls every target field, removes the ten click listeners through the views it kept in
 * its own fields, and then drops the target. A binding instance supports one bind followed by one
 * unbind, in that order.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.zalrobex.servicestation.R;

/**
 * The type parameter lets one binding serve AccOrderFragment or any subclass of it, because the
 * binding only writes fields and calls onClick that AccOrderFragment declares.
 */
public class AccOrderFragment_ViewBinding<T extends AccOrderFragment> implements Unbinder {
  /**
   * unbind() sets this to null as its last step, and a null value is how a second unbind() is
   * detected.
   */
  protected T target;

  /**
   * Each of the ten view fields from here down holds a clickable view only so that unbind() can
   * still remove its listener after the matching target field has been nulled.
   */
  private View viewSearch;

  private View viewImgHistoryDoing;

  private View viewIvGoAccOrder;

  private View viewLlGoAccOrder;

  private View viewRlOrderNumDoing;

  private View viewRlDayComplete;

  private View viewRlDelayWeek;

  private View viewRlWeekComplete;

  private View viewRlMonthComplete;

  private View viewRlHisComplete;

  /**
   * source must be a root that contains every id used here. If an id is missing or a view has the
   * wrong class, the ButterKnife lookup or cast throws, so the layout and the fragment's field
   * types must change together.
   */
  public AccOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder: each clickable view is first fetched untyped, so one reference can be cast
    // into the target field, stored for unbind and given a listener.
    View view;
    target.viewHeadBg = Utils.findRequiredViewAsType(source, R.id.view_head_bg, "field 'viewHeadBg'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    viewSearch = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // its reset has been posted on the main thread, so a quick double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners forward to the same target.onClick with the clicked view, so that
        // method can tell the sources apart only from p0 itself, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_historyDoing, "field 'imgHistoryDoing' and method 'onClick'");
    target.imgHistoryDoing = Utils.castView(view, R.id.img_historyDoing, "field 'imgHistoryDoing'", ImageView.class);
    viewImgHistoryDoing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goAccOrder, "field 'ivGoAccOrder' and method 'onClick'");
    target.ivGoAccOrder = Utils.castView(view, R.id.iv_goAccOrder, "field 'ivGoAccOrder'", ImageView.class);
    viewIvGoAccOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goAccOrder, "field 'llGoAccOrder' and method 'onClick'");
    target.llGoAccOrder = Utils.castView(view, R.id.ll_goAccOrder, "field 'llGoAccOrder'", LinearLayout.class);
    viewLlGoAccOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // more is looked up but gets no listener here, so its clicks do not pass through this binding.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", RippleView.class);
    target.rlGoAccOrder = Utils.findRequiredViewAsType(source, R.id.rl_goAccOrder, "field 'rlGoAccOrder'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // view1 to view4 are bound with no cast, so their fields only need to accept a plain View.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.ivWeekDoing = Utils.findRequiredViewAsType(source, R.id.iv_week_doing, "field 'ivWeekDoing'", ImageView.class);
    target.tvOrderNumDoing = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_doing, "field 'tvOrderNumDoing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_orderNum_doing, "field 'rlOrderNumDoing' and method 'onClick'");
    target.rlOrderNumDoing = Utils.castView(view, R.id.rl_orderNum_doing, "field 'rlOrderNumDoing'", RelativeLayout.class);
    viewRlOrderNumDoing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWeekComplete = Utils.findRequiredViewAsType(source, R.id.iv_week_complete, "field 'ivWeekComplete'", ImageView.class);
    target.tvOrderNumComplete = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete, "field 'tvOrderNumComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dayComplete, "field 'rlDayComplete' and method 'onClick'");
    target.rlDayComplete = Utils.castView(view, R.id.rl_dayComplete, "field 'rlDayComplete'", RelativeLayout.class);
    viewRlDayComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderNumScore = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_score, "field 'tvOrderNumScore'", TextView.class);
    target.tvTitleWeek = Utils.findRequiredViewAsType(source, R.id.tv_title_week, "field 'tvTitleWeek'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.ivWeekDelay = Utils.findRequiredViewAsType(source, R.id.iv_week_delay, "field 'ivWeekDelay'", ImageView.class);
    target.tvDelayWeek = Utils.findRequiredViewAsType(source, R.id.tv_delay_week, "field 'tvDelayWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delay_week, "field 'rlDelayWeek' and method 'onClick'");
    target.rlDelayWeek = Utils.castView(view, R.id.rl_delay_week, "field 'rlDelayWeek'", RelativeLayout.class);
    viewRlDelayWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWeekCom = Utils.findRequiredViewAsType(source, R.id.iv_week_com, "field 'ivWeekCom'", ImageView.class);
    target.tvOrderNumCompleteWeek = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete_week, "field 'tvOrderNumCompleteWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weekComplete, "field 'rlWeekComplete' and method 'onClick'");
    target.rlWeekComplete = Utils.castView(view, R.id.rl_weekComplete, "field 'rlWeekComplete'", RelativeLayout.class);
    viewRlWeekComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderNumScoreWeek = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_score_week, "field 'tvOrderNumScoreWeek'", TextView.class);
    target.tvTitleMonth = Utils.findRequiredViewAsType(source, R.id.tv_title_month, "field 'tvTitleMonth'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.ivMonthNegative = Utils.findRequiredViewAsType(source, R.id.iv_month_negative, "field 'ivMonthNegative'", ImageView.class);
    target.tvOrderNumDoingMonth = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_doing_month, "field 'tvOrderNumDoingMonth'", TextView.class);
    target.ivMonthComplete = Utils.findRequiredViewAsType(source, R.id.iv_month_complete, "field 'ivMonthComplete'", ImageView.class);
    target.tvOrderNumCompleteMonth = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete_month, "field 'tvOrderNumCompleteMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_monthComplete, "field 'rlMonthComplete' and method 'onClick'");
    target.rlMonthComplete = Utils.castView(view, R.id.rl_monthComplete, "field 'rlMonthComplete'", RelativeLayout.class);
    viewRlMonthComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderNumScoreMonth = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_score_month, "field 'tvOrderNumScoreMonth'", TextView.class);
    target.tvTitleHistory = Utils.findRequiredViewAsType(source, R.id.tv_title_history, "field 'tvTitleHistory'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.ivHistoryNegative = Utils.findRequiredViewAsType(source, R.id.iv_history_negative, "field 'ivHistoryNegative'", ImageView.class);
    target.tvOrderNumDoingHistory = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_doing_history, "field 'tvOrderNumDoingHistory'", TextView.class);
    target.ivHistoryComplete = Utils.findRequiredViewAsType(source, R.id.iv_history_complete, "field 'ivHistoryComplete'", ImageView.class);
    target.tvOrderNumCompleteHistory = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_complete_history, "field 'tvOrderNumCompleteHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hisComplete, "field 'rlHisComplete' and method 'onClick'");
    target.rlHisComplete = Utils.castView(view, R.id.rl_hisComplete, "field 'rlHisComplete'", RelativeLayout.class);
    viewRlHisComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderNumScoreHistory = Utils.findRequiredViewAsType(source, R.id.tv_orderNum_score_history, "field 'tvOrderNumScoreHistory'", TextView.class);
    target.recyclerviewVertical = Utils.findRequiredViewAsType(source, R.id.recyclerview_vertical, "field 'recyclerviewVertical'", RecyclerView.class);
    // This is the last lookup. If any earlier lookup threw, the fields after it stay unassigned
    // and no binding object is returned.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local so the null check and all the writes below use one
    // reference.
    T target = this.target;
    // A second unbind() ends up here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding views after they are torn down. Any
    // later use of these fields inside the fragment gets a NullPointerException.
    target.viewHeadBg = null;
    target.ivSearch = null;
    target.etContent = null;
    target.search = null;
    target.imgHistoryDoing = null;
    target.rlHead = null;
    target.ivGoAccOrder = null;
    target.llGoAccOrder = null;
    target.more = null;
    target.rlGoAccOrder = null;
    target.tvTitle = null;
    target.view1 = null;
    target.ivWeekDoing = null;
    target.tvOrderNumDoing = null;
    target.rlOrderNumDoing = null;
    target.ivWeekComplete = null;
    target.tvOrderNumComplete = null;
    target.rlDayComplete = null;
    target.tvOrderNumScore = null;
    target.tvTitleWeek = null;
    target.view2 = null;
    target.ivWeekDelay = null;
    target.tvDelayWeek = null;
    target.rlDelayWeek = null;
    target.ivWeekCom = null;
    target.tvOrderNumCompleteWeek = null;
    target.rlWeekComplete = null;
    target.tvOrderNumScoreWeek = null;
    target.tvTitleMonth = null;
    target.view3 = null;
    target.ivMonthNegative = null;
    target.tvOrderNumDoingMonth = null;
    target.ivMonthComplete = null;
    target.tvOrderNumCompleteMonth = null;
    target.rlMonthComplete = null;
    target.tvOrderNumScoreMonth = null;
    target.tvTitleHistory = null;
    target.view4 = null;
    target.ivHistoryNegative = null;
    target.tvOrderNumDoingHistory = null;
    target.ivHistoryComplete = null;
    target.tvOrderNumCompleteHistory = null;
    target.rlHisComplete = null;
    target.tvOrderNumScoreHistory = null;
    target.recyclerviewVertical = null;
    target.llTitle = null;

    // Listeners are removed through the stored views, because the target fields were just nulled.
    // Each anonymous listener captures target, so a listener left attached would keep the fragment
    // reachable from its view.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewImgHistoryDoing.setOnClickListener(null);
    viewImgHistoryDoing = null;
    viewIvGoAccOrder.setOnClickListener(null);
    viewIvGoAccOrder = null;
    viewLlGoAccOrder.setOnClickListener(null);
    viewLlGoAccOrder = null;
    viewRlOrderNumDoing.setOnClickListener(null);
    viewRlOrderNumDoing = null;
    viewRlDayComplete.setOnClickListener(null);
    viewRlDayComplete = null;
    viewRlDelayWeek.setOnClickListener(null);
    viewRlDelayWeek = null;
    viewRlWeekComplete.setOnClickListener(null);
    viewRlWeekComplete = null;
    viewRlMonthComplete.setOnClickListener(null);
    viewRlMonthComplete = null;
    viewRlHisComplete.setOnClickListener(null);
    viewRlHisComplete = null;

    // This marks the binding as cleared, so the check above rejects any further unbind().
    this.target = null;
  }
}
