/*
 * Turns orders still in progress into rows built from item_task_layout, and offers per-order
 * actions based on the order's state. onBindViewHolder fills the text fields, shows the deal and
 * switch buttons or the check button, and attaches listeners. Deal opens HandelOrderActivity;
 * check and the row body open OrderDetailsActivity. Switch passes engineer names, the engineer
 * list and the order id to TaskProcessListPresenter.showDistribution. setOrdersAndEngineers
 * replaces both lists together and redraws every row.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.taskprocesslist.TaskProcessListPresenter;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskInHandAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;
    /**
     * Engineers that can receive a switched order. Listeners read this field on each click, so a
     * later replacement also affects rows that are already bound.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers;
    private TaskProcessListPresenter presenter;
    /**
     * Selects the switch button's text: "1" gives 转单 and any other value 转接. It must be non-null,
     * because equals is called on it.
     */
    private String switchMode;

    public TaskInHandAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders, List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, TaskProcessListPresenter presenter, String switchMode) {
        this.activity = activity;
        this.orders = orders;
        this.engineers = engineers;
        this.presenter = presenter;
        this.switchMode = switchMode;
    }

    /**
     * Both lists are stored by reference and every row is rebound, so the visible buttons and the
     * engineer choices stay in step with the new data.
     */
    public void setOrdersAndEngineers(List<TodayUnderWayModel.DataBean.OrderBean> orders, List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers) {
        this.orders = orders;
        this.engineers = engineers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; ViewHolder binds its views in its constructor.
        View view = View.inflate(activity, R.layout.item_task_layout, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Chosen per bind from switchMode, so every row carries the same label.
        if(switchMode.equals("1")){
            ((ViewHolder) holder).tvSwitch.setText("转单");
        }else {
            ((ViewHolder) holder).tvSwitch.setText("转接");
        }
        // The order is captured once here, so every listener below acts on this exact object
        // instead of looking it up by position again later.
        final TodayUnderWayModel.DataBean.OrderBean order = orders.get(position);
        // The state decides which buttons appear: 3 shows deal and switch, 4 or more shows only
        // check, and below 3 none are shown. For example, state 2 leaves the row with no action
        // buttons.
        int state = order.getState();

        ((ViewHolder) holder).tvCheck.setVisibility(View.GONE);
        ((ViewHolder) holder).tvDeal.setVisibility(View.GONE);
        ((ViewHolder) holder).tvSwitch.setVisibility(View.GONE);
        // All three are hidden before branching, so a recycled row keeps no earlier order's
        // buttons: deal and switch at state 3, only tvCheck from state 4.
        if (3==state) {
            ((ViewHolder) holder).tvDeal.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvSwitch.setVisibility(View.VISIBLE);

        } else if (4<=state) {
            ((ViewHolder) holder).tvCheck.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvDeal.setVisibility(View.GONE);
            ((ViewHolder) holder).tvSwitch.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).tvSubTime.setText(TimeUtils.formatTime(order.getEstablish()));
        ((ViewHolder) holder).tvEventType.setText(""+order.getWrname());
        ((ViewHolder) holder).tvOwner.setText(order.getConsignee());
        ((ViewHolder) holder).tvEngineer.setText(order.getEr_name());
        ((ViewHolder) holder).tvAddress.setText(order.getAddress());
        ((ViewHolder) holder).tvPhone.setText(order.getWrtel());
        ((ViewHolder) holder).tvOrderNum.setText("" + order.getId());
        ((ViewHolder) holder).tvCommunity.setText(order.getCommunityAddress());
        ((ViewHolder) holder).tvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id is stored as a boxed Serializable under "orderId", unlike the int under
                // "oid" that the details screens receive.
                bundle.putSerializable("orderId", order.getId());
                AppUtils.openActivity(activity, HandelOrderActivity.class, bundle);
            }
        });

        ((ViewHolder) holder).tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the same details screen as tapping the row body, keyed by "oid".
                bundle.putInt("oid", order.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });

        ((ViewHolder) holder).tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchMode.equals("1")) {
                    // The names list is rebuilt on every click from the current engineers field,
                    // index for index with the engineers list passed alongside it.
                    presenter.showDistribution(getEngineerNames(engineers), engineers, order.getId());
                } else {
                    presenter.showDistribution(getEngineerNames(engineers), engineers, order.getId());
                }
            }
        });
        ((ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere in the content area opens the order details, whatever the
                // order's state.
                Bundle bundle = new Bundle();
                bundle.putInt("oid", order.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only orders decide the row count; the size of engineers has no effect.
        return orders.size();
    }

    /**
     * Returns a new list with each engineer's er_name at the same index as in the input. An empty
     * input gives an empty list, and a null input throws.
     */
    public ArrayList<String> getEngineerNames(List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers) {
        ArrayList<String> engineerNames = new ArrayList<>();
        engineerNames.clear();
        for (int i = 0; i < engineers.size(); i++) {
            engineerNames.add(engineers.get(i).getEr_name());
        }
        return engineerNames;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; all twelve ids must exist in
     * item_task_layout, or binding throws.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_subTime)
        TextView tvSubTime;
        @BindView(R.id.tv_eventType)
        TextView tvEventType;
        @BindView(R.id.tv_owner)
        TextView tvOwner;
        @BindView(R.id.tv_engineer)
        TextView tvEngineer;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_deal)
        TextView tvDeal;
        @BindView(R.id.tv_check)
        TextView tvCheck;
        @BindView(R.id.tv_switch)
        TextView tvSwitch;
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.tv_community)
        TextView tvCommunity;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
