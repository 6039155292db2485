/*
 * Connects a ReceiptAdapter row holder to its row layout. The constructor finds each view the
 * holder uses by id in the row's root view, checks its type and assigns it to the matching field.
 * unbind sets those fields back to null. Butter Knife's findRequiredViewAsType fails if a view is
 * absent or of another type, and it names the field in that error through the description string.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class ReceiptAdapter$ViewHolder_ViewBinding<T extends ReceiptAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public ReceiptAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
        target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
        target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
        target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
        target.tvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tvTranslation'", TextView.class);
        // This container is looked up as a RelativeLayout; every other view here is bound as a
        // TextView.
        target.rlOrderNumDoing = Utils.findRequiredViewAsType(source, R.id.rl_orderNum_doing, "field 'rlOrderNumDoing'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once; after the first call target is null, so a repeat call throws here
        // rather than clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvType = null;
        target.tvOrderTime = null;
        target.tvEventType = null;
        target.tvAddress = null;
        target.tvReceipt = null;
        target.tvOwner = null;
        target.tvContact = null;
        target.tvOrderNum = null;
        target.tvCommunity = null;
        target.tvTranslation = null;
        target.rlOrderNumDoing = null;

        this.target = null;
    }
}
