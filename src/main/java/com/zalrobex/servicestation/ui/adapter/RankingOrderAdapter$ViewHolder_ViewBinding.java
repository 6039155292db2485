/*
 * Connects a RankingOrderAdapter row holder to its row layout. The constructor looks up each view
 * in the row's root view by id, checks its type and stores it in the matching holder field. unbind
 * later clears those same fields. Butter Knife's findRequiredViewAsType fails when a view is
 * missing or has a different type, and the description string names the field in that error.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class RankingOrderAdapter$ViewHolder_ViewBinding<T extends RankingOrderAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public RankingOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tMaxProgress = Utils.findRequiredViewAsType(source, R.id.t_max_progress, "field 'tMaxProgress'", TextView.class);
        target.ivTopOne = Utils.findRequiredViewAsType(source, R.id.iv_top_one, "field 'ivTopOne'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvName = null;
        target.progressBar = null;
        target.tvProgress = null;
        target.tMaxProgress = null;
        target.ivTopOne = null;

        this.target = null;
    }
}
