/*
 * ButterKnife binding for TaskFragment. The constructor looks up each view by its id under the
 * given source view and stores it in the matching field of the target fragment. unbind sets every
 * one of those fields back to null and forgets the target. The constructor must run before the
 * fragment uses its bound views, and unbind must run only once.
 */
package com.zalrobex.servicestation.ui.fragment;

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
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

/**
 * The type parameter lets the same binding fill any subclass of TaskFragment, since the fields are
 * written through T.
 */
public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: a missing id or a view of the wrong class fails with an exception
     * whose message carries the quoted field description, so a layout without one of these
     * seventeen ids cannot be bound.
     */
    public TaskFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMiddleLeft = Utils.findRequiredViewAsType(source, R.id.tv_middleLeft, "field 'tvMiddleLeft'", TextView.class);
        target.ivTitleThe = Utils.findRequiredViewAsType(source, R.id.iv_title_the, "field 'ivTitleThe'", ImageView.class);
        target.ivTitleAnother = Utils.findRequiredViewAsType(source, R.id.iv_title_another, "field 'ivTitleAnother'", ImageView.class);
        target.ivTitleOther = Utils.findRequiredViewAsType(source, R.id.iv_title_other, "field 'ivTitleOther'", ImageView.class);
        target.ivTitleFinish = Utils.findRequiredViewAsType(source, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
        target.tvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.tv_title_right2, "field 'tvTitleRight2'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_taskType, "field 'tvTaskType'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override public void unbind() {
        // A local copy is taken so the null check and the field clearing below all act on the same
        // target.
        T target = this.target;
        // A second call to unbind finds target already null and throws instead of clearing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to views from the layout that was
        // bound, so it no longer points at them after unbinding.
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
        target.tabs = null;
        target.vp = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.coordinatorLayout = null;

        // Clearing target last is what makes a repeated unbind hit the IllegalStateException
        // above.
        this.target = null;
    }
}
