/*
 * Connects a SpecialtyAdapter holder to its item view: the constructor binds tvName to the view
 * with id tv_type, and unbind clears it. A second unbind throws because target is then null.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class SpecialtyAdapter$ViewHolder_ViewBinding<T extends SpecialtyAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public SpecialtyAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvName = null;

        this.target = null;
    }
}
