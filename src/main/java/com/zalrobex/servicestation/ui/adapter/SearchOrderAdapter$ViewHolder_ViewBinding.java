/*
 * Connects a SearchOrderAdapter row holder to its row layout. The constructor finds each view by
 * id in the row's root view, checks its type and stores it in the holder, and unbind clears those
 * fields again. Butter Knife's findRequiredViewAsType reports a missing or wrongly typed view by
 * naming the field in its description string.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;
import com.willy.ratingbar.ScaleRatingBar;

public class SearchOrderAdapter$ViewHolder_ViewBinding<T extends SearchOrderAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public SearchOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_orderNum_doing, "field 'rlLayout'", RelativeLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);
        // tvCommunity is looked up under the id tv_coumunity, which must match the id in the row
        // layout exactly.
        target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_coumunity, "field 'tvCommunity'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvSolution = Utils.findRequiredViewAsType(source, R.id.tv_solution, "field 'tvSolution'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
        // The score view is a ScaleRatingBar from the ratingbar library, not a TextView like most
        // of the other fields.
        target.srbScore = Utils.findRequiredViewAsType(source, R.id.srb_score, "field 'srbScore'", ScaleRatingBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rlLayout = null;
        target.tvType = null;
        target.tvEventType = null;
        target.tvCommunity = null;
        target.tvAddress = null;
        target.tvSolution = null;
        target.tvOrderNum = null;
        target.srbScore = null;

        this.target = null;
    }
}
