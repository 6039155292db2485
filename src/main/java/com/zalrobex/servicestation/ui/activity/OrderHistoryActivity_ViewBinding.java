/*
 * Connects OrderHistoryActivity's bound fields to views in the given layout and wires the close
 * icon to onViewClicked through a debouncing listener. unbind nulls those fields and removes the
 * click listener; it may be called once, and a second call throws IllegalStateException.
 */
package com.zalrobex.servicestation.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class OrderHistoryActivity_ViewBinding<T extends OrderHistoryActivity> implements Unbinder {
  protected T target;

  private View viewIvTitleFinish;

  public OrderHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls fail if an id is missing or has another type, so the layout must
    // contain all three views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_title_finish, "field 'ivTitleFinish' and method 'onViewClicked'");
    target.ivTitleFinish = Utils.castView(view, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
    viewIvTitleFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivTitleFinish = null;
    target.recyclerview = null;

    // The kept view reference lets unbind remove the listener after the target's field has already
    // been nulled.
    viewIvTitleFinish.setOnClickListener(null);
    viewIvTitleFinish = null;

    this.target = null;
  }
}
