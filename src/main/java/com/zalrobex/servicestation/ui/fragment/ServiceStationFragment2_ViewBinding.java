/*
 * ButterKnife view binding for ServiceStationFragment2. The constructor copies each annotated view
 * from the inflated layout into the fragment's fields and gives all four tiles a click listener
 * that forwards to the fragment's single onClick, which tells them apart by id. unbind reverses
 * this and can run only once.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrobex.servicestation.R;

public class ServiceStationFragment2_ViewBinding<T extends ServiceStationFragment2> implements Unbinder {
    protected T target;

    /**
     * The four clicked tiles are kept here, apart from the target's fields, so unbind can still
     * reach them to remove their listeners.
     */
    private View rlRankingView;

    private View rlOpenAccountView;

    private View rlUserListView;

    private View rlOrderCountView;

    public ServiceStationFragment2_ViewBinding(final T target, View source) {
        this.target = target;
        // The four text views are only looked up; they get no listener.
        target.tvRing = Utils.findRequiredViewAsType(source,R.id.tv_ring,"field 'tvRing'",TextView.class);
        target.tvOpenAccount = Utils.findRequiredViewAsType(source,R.id.tv_openAccount,"field 'tvOpenAccount'",TextView.class);
        target.tvUserList = Utils.findRequiredViewAsType(source,R.id.tv_userList,"field 'tvUserList'",TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source,R.id.tv_orderCount,"field 'tvOrderCount'",TextView.class);
        // Each clickable tile follows the same steps: find it, cast it to the field's type, keep
        // it and attach a listener. findRequiredView throws if the id is missing, and castView
        // fails on a wrong type.
        View rl_ranking = Utils.findRequiredView(source,R.id.rl_ranking,"field 'rlRanking' and method 'onClick'");
        target.rlRanking = Utils.castView(rl_ranking,R.id.rl_ranking,"field 'rlRanking'",RelativeLayout.class);
        this.rlRankingView = rl_ranking;
        rl_ranking.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rl_openAccount = Utils.findRequiredView(source,R.id.rl_openAccount,"field 'rlOpenAccount' and method 'onClick'");
        target.rlOpenAccount = Utils.castView(rl_openAccount,R.id.rl_openAccount,"field 'rlOpenAccount'",RelativeLayout.class);
        this.rlOpenAccountView = rl_openAccount;
        rl_openAccount.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rl_userList = Utils.findRequiredView(source,R.id.rl_userList,"field 'rlUserList' and method 'onClick'");
        // Cast to LinearLayout to match the field, unlike the two RelativeLayout tiles above.
        target.rlUserList = Utils.castView(rl_userList,R.id.rl_userList,"field 'rlUserList'",LinearLayout.class);
        this.rlUserListView = rl_userList;
        rl_userList.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rl_orderCount = Utils.findRequiredView(source,R.id.rl_orderCount,"field 'rlOrderCount' and method 'onClick'");
        target.rlOrderCount = Utils.castView(rl_orderCount,R.id.rl_orderCount,"field 'rlOrderCount'",LinearLayout.class);
        this.rlOrderCountView = rl_orderCount;
        rl_orderCount.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        ServiceStationFragment2 target = this.target;
        // A null target means the bindings were already cleared, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvRing = null;
        target.tvOpenAccount = null;
        target.tvUserList = null;
        target.tvOrderCount = null;
        target.rlRanking = null;
        target.rlOpenAccount = null;
        target.rlUserList = null;
        target.rlOrderCount = null;

        // Listeners are removed before the views are dropped, so the views stop holding the
        // fragment through them.
        this.rlRankingView.setOnClickListener(null);
        this.rlRankingView = null;
        this.rlOpenAccountView.setOnClickListener(null);
        this.rlOpenAccountView = null;
        this.rlUserListView.setOnClickListener(null);
        this.rlUserListView = null;
        this.rlOrderCountView.setOnClickListener(null);
        this.rlOrderCountView = null;

        // Nulling the target marks this binding as cleared for the check above.
        this.target = null;
    }
}
