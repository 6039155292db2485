/*
 * Fills RepairOrderFragment's list, refresh layout, reload button and empty view from a source
 * view by id, and sends reload-button clicks to onClick. unbind nulls those fields, detaches the
 * button's listener and drops the target. A second call throws IllegalStateException.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;

public class RepairOrderFragment_ViewBinding<T extends RepairOrderFragment> implements Unbinder {
  protected T target;

  private View btnReloadView;

  public RepairOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvRepair = Utils.findRequiredViewAsType(source, R.id.rv_repair, "field 'rvRepair'", EmptyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", XRefreshLayout.class);
    View view;
    target.btnReload = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'"), R.id.btn_reload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivEmpty is declared as a plain View, so it is found without a cast and any view type with
    // this id is accepted.
    target.ivEmpty = Utils.findRequiredView(source, R.id.empty_iv, "field 'ivEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRepair = null;
    target.refresh = null;
    target.btnReload = null;
    target.ivEmpty = null;

    // btnReloadView is the same object as btnReload. It is kept separately so the listener can
    // still be cleared after the field has been nulled.
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;

    this.target = null;
  }
}
