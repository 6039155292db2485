/*
 * Connects the order search screen's views to fields of the target activity and sends clicks on
 * four of them (the search icon, the reload button, the title finish image and the cancel text) to
 * its onClick method. The constructor looks up every view by id in the source hierarchy, checks
 * the types of all but the empty view, and keeps the four clickable views in private fields.
 * unbind nulls the target's fields, removes the four listeners and drops the target. It may run
 * only once, since a second call finds the target null and throws.
 */
package com.zalrobex.servicestation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View viewIvSearch;

  private View viewBtnReload;

  private View viewIvTitleFinish;

  private View viewTvCancel;

  public SearchOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The search icon's listener calls onClick like the others, but what happens next depends only
    // on how onClick handles its id.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", EmptyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", XRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    viewBtnReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View without a type check, matching the target's View field.
    target.ivEmpty = Utils.findRequiredView(source, R.id.empty_iv, "field 'ivEmpty'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_finish, "field 'ivTitleFinish' and method 'onClick'");
    target.ivTitleFinish = Utils.castView(view, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
    viewIvTitleFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // Each listener captures the final target, tying the activity's life to these views until
    // unbind removes the listeners.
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
    // A second unbind stops here, before it would call methods on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etContent = null;
    target.ivSearch = null;
    target.search = null;
    target.rvSearch = null;
    target.refresh = null;
    target.btnReload = null;
    target.ivEmpty = null;
    target.rlRoot = null;
    target.ivTitleFinish = null;
    target.tvCancel = null;

    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewBtnReload.setOnClickListener(null);
    viewBtnReload = null;
    viewIvTitleFinish.setOnClickListener(null);
    viewIvTitleFinish = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
