/*
 * Lists orders as cards whose action buttons depend on each order's numeric state, and sends
 * button taps either to other screens or to the presenter. Data arrives through the constructor or
 * through updateData, which swaps both lists and redraws every row. Tapping deal opens the
 * handling screen with the order id, and tapping check or the card body opens the details screen.
 * Tapping switch passes the other engineers, their names and the order id to the presenter, and
 * switchMode chooses that button's label.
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
import com.zalrobex.servicestation.mvp.taskurgent.TaskUrgentPresenter;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskUrgentAdapter extends RecyclerView.Adapter {
    private TaskUrgentPresenter presenter;
    private Activity activity;
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers;
    /**
     * Set once in the constructor. No method here changes it afterwards.
     */
    private String switchMode;

    /**
     * Both lists are kept by reference, not copied. orders must be non-null because getItemCount
     * reads its size. switchMode must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public TaskUrgentAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders,
                             List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers,
                             TaskUrgentPresenter presenter, String switchMode) {
        this.activity = activity;
        this.orders = orders;
        this.otherEngineers = otherEngineers;
        this.presenter = presenter;
        this.switchMode = switchMode;
    }

    /**
     * Replaces both lists by reference and redraws all rows. The new orders list must be non-null
     * for the same reason as in the constructor.
     */
    public void updateData(List<TodayUnderWayModel.DataBean.OrderBean> orders,
                           List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers) {
        this.orders = orders;
        this.otherEngineers = otherEngineers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(activity, R.layout.item_task_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The switch button label depends only on switchMode: "1" gets the first label, any other
        // value gets the second.
        switch (switchMode) {
            case "1":
                ((ViewHolder)holder).tvSwitch.setText("转单");
                break;
            default:
                ((ViewHolder)holder).tvSwitch.setText("转接");
        }
        // order is final so the listeners below capture this row's order. Each bind sets new
        // listeners, which replace those left by the order the holder showed before.
        final TodayUnderWayModel.DataBean.OrderBean order = orders.get(i);
        int state = order.getState();
        ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are recycled, so the buttons are hidden first. Otherwise a row last bound with
        // another state would keep its buttons.
        viewHolder.tvCheck.setVisibility(View.GONE);
        viewHolder.tvDeal.setVisibility(View.GONE);
        viewHolder.tvSwitch.setVisibility(View.GONE);
        // State 3 shows deal and switch, and state 4 or above shows only check. Any state below 3
        // leaves all three hidden. For example, state 5 shows check alone and state 2 shows no
        // button.
        if (3 == state) {
            viewHolder.tvDeal.setVisibility(View.VISIBLE);
            viewHolder.tvSwitch.setVisibility(View.VISIBLE);
        } else if (4 <= state) {
            viewHolder.tvCheck.setVisibility(View.VISIBLE);
            viewHolder.tvDeal.setVisibility(View.GONE);
            viewHolder.tvSwitch.setVisibility(View.GONE);
        }
        viewHolder.tvSubTime.setText(TimeUtils.formatDateTime(order.getEstablish()));
        // Adding an empty string turns the value into text, so a null name shows as the word null
        // instead of throwing.
        viewHolder.tvEventType.setText(order.getWrname() + "");
        viewHolder.tvOwner.setText(order.getConsignee());
        viewHolder.tvEngineer.setText(order.getEr_name());
        viewHolder.tvAddress.setText(order.getAddress());
        viewHolder.tvPhone.setText(order.getWrtel());
        // getId goes to putInt below, so it is an int. Without the empty string, setText would
        // read it as a string resource id.
        viewHolder.tvOrderNum.setText(order.getId() + "");
        viewHolder.tvCommunity.setText(order.getCommunityAddress());
        viewHolder.tvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Here the id is boxed and stored as a Serializable under orderId, while the
                // details screen gets it as an int under oid.
                bundle.putSerializable("orderId", order.getId());
                AppUtils.openActivity(activity, HandelOrderActivity.class, bundle);
            }
        });

        viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("oid", order.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
        // The listener reads the otherEngineers field when tapped, so it uses whatever list the
        // constructor or updateData set last. The names come from that same list, so name k
        // belongs to engineer k.
        viewHolder.tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (switchMode) {
                    case "1":
                        presenter.showDistributionList(getEngineerNames(otherEngineers), otherEngineers, order.getId());
                        break;
                    default:
                        presenter.showDistributionList(getEngineerNames(otherEngineers), otherEngineers, order.getId());
                        break;
                }
            }
        });
        viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("oid", order.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Builds a new list holding each engineer's name at the same index as in the input. An empty
     * input gives an empty list, and a null input throws NullPointerException.
     */
    public ArrayList<String> getEngineerNames(List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers) {
        ArrayList<String> names = new ArrayList<>();
        names.clear();
        for (int i = 0; i < otherEngineers.size(); i++) {
            names.add(otherEngineers.get(i).getEr_name());
        }
        return names;
    }

    /**
     * ButterKnife fills these fields from the annotated ids when the holder is constructed.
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
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.tv_community)
        TextView tvCommunity;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
