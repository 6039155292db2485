/*
 * Wires the five view fields of a TaskWeekAdapter.ViewHolder, one of them a ScaleRatingBar, to the
 * views with matching ids under a source view, and clears them in unbind. Every lookup happens in
 * the constructor and fails if an id is missing or the view has another type. A second unbind
 * throws IllegalStateException.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.willy.ratingbar.ScaleRatingBar;

public class TaskWeekAdapter$ViewHolder_ViewBinding<T extends TaskWeekAdapter.ViewHolder>
        implements Unbinder {
  protected T target;

  public TaskWeekAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The field rbScore is found under the id srb_score. Because the names differ, the quoted text
    // is what identifies the field in an error.
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.srb_score, "field 'rbScore'", ScaleRatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvType = null;
    target.tvTime = null;
    target.tvEventType = null;
    target.tvAddress = null;
    target.rbScore = null;

    this.target = null;
  }
}
