/*
 * Turns a list of orders into history rows built from item_task_history_layout, with the same
 * fields and the same badge, rating and click rules as TaskHistoryAdapter. onCreateViewHolder
 * inflates a row and wraps it in ViewHolder, which ButterKnife fills through
 * TaskHistoryListAdapter$ViewHolder_ViewBinding. onBindViewHolder copies one order's values into
 * the views. setOrders replaces the list and asks for a full redraw, and a row tap opens
 * OrderDetailsActivity with that order's id.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.taskhistorylist.TaskHistoryListPresenter;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class TaskHistoryListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Each element is one row; getItemCount, binding and click handling all read this field, so it
     * must not be null.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;
    private TaskHistoryListPresenter presenter;
    private String switchMode;

    public TaskHistoryListAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders, TaskHistoryListPresenter presenter, String switchMode) {
        this.activity = activity;
        this.orders = orders;
        this.presenter = presenter;
        this.switchMode = switchMode;
    }

    /**
     * Stores the given list by reference and triggers a full rebind, so every row's badge number
     * and tap target are recomputed.
     */
    public void setOrders(List<TodayUnderWayModel.DataBean.OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view; ViewHolder binds the row's views straight away.
        View view = View.inflate(activity, R.layout.item_task_history_layout, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An attribute id of 2 selects the 警 prefix and alert icon, and any other value selects 维
        // and the repair icon. The prefix is followed by position + 1, so the third row with id 5
        // reads 维3.
        if (orders.get(position).getT_workorderattribute_id() == 2) {
            ((ViewHolder) holder).tvType.setText("警" + (position + 1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_alert);
        } else {
            ((ViewHolder) holder).tvType.setText("维" + (position + 1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_repair);
        }
        ((ViewHolder) holder).tvEventType.setText("" + orders.get(position).getWrname());
        ((ViewHolder) holder).tvCommunity.setText(orders.get(position).getCommunityAddress());
        ((ViewHolder) holder).tvAddress.setText(orders.get(position).getAddress());
        ((ViewHolder) holder).tvSolution.setText(orders.get(position).getResolution());
        ((ViewHolder) holder).tvOrderNum.setText("" + orders.get(position).getId());
        // The cast truncates, so a star value of 3.9 is shown as rating 3.
        int score = (int) orders.get(position).getStar();
        ((ViewHolder) holder).srbScore.setRating(score);
        ((ViewHolder) holder).rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The order is looked up again by the bound position when the tap happens, using
                // whatever list orders refers to at that moment.
                bundle.putInt("oid", orders.get(position).getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these annotated fields; each id must be present in
     * item_task_history_layout, or binding fails with an exception.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_eventType)
        TextView tvEventType;
        @BindView(R.id.tv_coumunity)
        TextView tvCommunity;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_solution)
        TextView tvSolution;
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.rl_orderNum_doing)
        RelativeLayout rlLayout;
        @BindView(R.id.srb_score)
        ScaleRatingBar srbScore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
