/*
 * Binds the main screen's views into a MainActivity (or subclass) and wires five clickable tab
 * rows to its onClick method. The constructor looks up every view by id in the source view, casts
 * it to the field's declared type and assigns it straight into the target's fields; the five rows
 * that take clicks are also kept here. unbind reverses this: it nulls the target's view fields,
 * detaches the five click listeners and drops the target, so it can run only once per binding. The
 * constructor must finish before unbind is called, because unbind dereferences the stored row
 * views without checks.
 */
package com.zalrobex.servicestation.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

/**
 * T is bounded by MainActivity so the generated code can write the target's view fields and call
 * its onClick directly; the binding holds the target until unbind clears it.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five holds one row that got a click listener, so unbind can detach exactly those
   * listeners; they are non-null between construction and unbind.
   */
  private View orderView;

  private View taskView;

  private View stationView;

  private View mineView;

  private View accOrderView;

  /**
   * Every lookup uses a required-view helper, so a missing id or a view of the wrong class fails
   * the whole binding with an exception whose message names the field. Nothing here checks that
   * source belongs to target.
   */
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layFrame = Utils.findRequiredViewAsType(source, R.id.layFrame, "field 'layFrame'", FrameLayout.class);
    target.bgTabOrder = Utils.findRequiredViewAsType(source, R.id.bg_tab_order, "field 'bgTabOrder'", ImageView.class);
    target.actHomeTvOrder = Utils.findRequiredViewAsType(source, R.id.act_home_tv_order, "field 'actHomeTvOrder'", TextView.class);
    // Clickable rows are fetched once as plain Views, then cast for the field; the same View
    // object is kept for later listener removal and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onClick'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    orderView = view;
    // The debouncing listener drops rapid repeat clicks, and each row passes the clicked View
    // itself, so MainActivity.onClick must tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgTabTask = Utils.findRequiredViewAsType(source, R.id.bg_tab_task, "field 'bgTabTask'", ImageView.class);
    target.actHomeTvTask = Utils.findRequiredViewAsType(source, R.id.act_home_tv_task, "field 'actHomeTvTask'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onClick'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgTabStation = Utils.findRequiredViewAsType(source, R.id.bg_tab_station, "field 'bgTabStation'", ImageView.class);
    target.actHomeTvStation = Utils.findRequiredViewAsType(source, R.id.act_home_tv_station, "field 'actHomeTvStation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_station, "field 'rlStation' and method 'onClick'");
    target.rlStation = Utils.castView(view, R.id.rl_station, "field 'rlStation'", RelativeLayout.class);
    stationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgTabSearch = Utils.findRequiredViewAsType(source, R.id.bg_tab_search, "field 'bgTabSearch'", ImageView.class);
    target.actHomeTvSearch = Utils.findRequiredViewAsType(source, R.id.act_home_tv_search, "field 'actHomeTvSearch'", TextView.class);
    // The search row is bound as a field only and gets no listener, so it has no entry among the
    // stored click views and needs no cleanup below.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.bgTabMine = Utils.findRequiredViewAsType(source, R.id.bg_tab_mine, "field 'bgTabMine'", ImageView.class);
    target.actHomeTvMine = Utils.findRequiredViewAsType(source, R.id.act_home_tv_mine, "field 'actHomeTvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onClick'");
    target.rlMine = Utils.castView(view, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvAccOrder = Utils.findRequiredViewAsType(source, R.id.tv_accOrder, "field 'tvAccOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_accOrder, "field 'rlAccOrder' and method 'onClick'");
    target.rlAccOrder = Utils.castView(view, R.id.rl_accOrder, "field 'rlAccOrder'", RelativeLayout.class);
    accOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    target.ivAccOrder = Utils.findRequiredViewAsType(source, R.id.iv_accOrder, "field 'ivAccOrder'", ImageView.class);
    target.llInner = Utils.findRequiredViewAsType(source, R.id.ll_inner, "field 'llInner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing,
    // which also guards the unchecked listener removals further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layFrame = null;
    target.bgTabOrder = null;
    target.actHomeTvOrder = null;
    target.rlOrder = null;
    target.bgTabTask = null;
    target.actHomeTvTask = null;
    target.rlTask = null;
    target.bgTabStation = null;
    target.actHomeTvStation = null;
    target.rlStation = null;
    target.bgTabSearch = null;
    target.actHomeTvSearch = null;
    target.rlSearch = null;
    target.bgTabMine = null;
    target.actHomeTvMine = null;
    target.rlMine = null;
    target.rlBottom = null;
    target.tvAccOrder = null;
    target.rlAccOrder = null;
    target.llRoot = null;
    target.ivAccOrder = null;
    target.llInner = null;

    // Listeners are removed before the references are dropped; otherwise the rows would keep
    // anonymous listeners that still reach the old target through their captured reference.
    orderView.setOnClickListener(null);
    orderView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    stationView.setOnClickListener(null);
    stationView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    accOrderView.setOnClickListener(null);
    accOrderView = null;

    // Clearing target last is what makes any later unbind call hit the already-cleared check.
    this.target = null;
  }
}
