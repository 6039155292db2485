/*
 * Binds the activity's annotated view fields to views found by id in a source view, and routes
 * clicks on the finish icon to the activity's onClick. The constructor fills every field before
 * the activity uses them. unbind later sets them all back to null and detaches the click listener,
 * and it may run only once per binding.
 */
package com.zalrobex.servicestation.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class TaskTypeDeailsActivity_ViewBinding<T extends TaskTypeDeailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener installed on this view.
   */
  private View viewIvTitleFinish;

  public TaskTypeDeailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type. A layout that drops one of these ids therefore fails here, not later with a null
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMiddleLeft = Utils.findRequiredViewAsType(source, R.id.tv_middleLeft, "field 'tvMiddleLeft'", TextView.class);
    target.ivTitleThe = Utils.findRequiredViewAsType(source, R.id.iv_title_the, "field 'ivTitleThe'", ImageView.class);
    target.ivTitleAnother = Utils.findRequiredViewAsType(source, R.id.iv_title_another, "field 'ivTitleAnother'", ImageView.class);
    target.ivTitleOther = Utils.findRequiredViewAsType(source, R.id.iv_title_other, "field 'ivTitleOther'", ImageView.class);
    // Looked up first as a plain View because it serves both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_title_finish, "field 'ivTitleFinish' and method 'onClick'");
    target.ivTitleFinish = Utils.castView(view, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
    viewIvTitleFinish = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.tv_title_right2, "field 'tvTitleRight2'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_taskType, "field 'tvTaskType'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so they can be collected
    // once the activity is gone.
    target.tvTitle = null;
    target.tvMiddleLeft = null;
    target.ivTitleThe = null;
    target.ivTitleAnother = null;
    target.ivTitleOther = null;
    target.ivTitleFinish = null;
    target.tvTitleRight2 = null;
    target.tvTitleRight = null;
    target.tvTime = null;
    target.tvWeek = null;
    target.tvTaskType = null;
    target.toolbar = null;
    target.tabs = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.vp = null;
    target.coordinatorLayout = null;

    // Clearing the listener removes the view's reference, through the anonymous listener, back to
    // the target activity.
    viewIvTitleFinish.setOnClickListener(null);
    viewIvTitleFinish = null;
    this.target = null;
  }
}
