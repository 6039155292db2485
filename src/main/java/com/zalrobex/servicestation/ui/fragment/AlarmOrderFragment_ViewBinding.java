/*
 * Binds AlarmOrderFragment's list, refresh layout, reload button and empty view by id, and sends
 * reload clicks through a debouncing listener to onClick. unbind() nulls the four fields, removes
 * that listener through the kept view and clears target, so a second unbind() throws
 * IllegalStateException.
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

public class AlarmOrderFragment_ViewBinding<T extends AlarmOrderFragment> implements Unbinder {
  protected T target;

  private View viewBtnReload;

  public AlarmOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvAlarm = Utils.findRequiredViewAsType(source, R.id.rv_repair, "field 'rvAlarm'", EmptyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", XRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    viewBtnReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivEmpty is bound as a plain View with no cast, so its layout element may be of any view
    // class.
    target.ivEmpty = Utils.findRequiredView(source, R.id.empty_iv, "field 'ivEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvAlarm = null;
    target.refresh = null;
    target.btnReload = null;
    target.ivEmpty = null;

    // The listener is detached through viewBtnReload, because target.btnReload was nulled just
    // above.
    viewBtnReload.setOnClickListener(null);
    viewBtnReload = null;

    this.target = null;
  }
}
