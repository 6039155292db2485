/*
 * Turns a list of orders into RecyclerView rows built from item_task_history_layout. Each row
 * shows a type badge, event name, community, address, resolution, order id and star rating.
 * onCreateViewHolder inflates a row and wraps it in ViewHolder, whose fields ButterKnife fills in
 * through TaskHistoryAdapter$ViewHolder_ViewBinding. onBindViewHolder then fills those fields from
 * the order at that position. Tapping a row opens OrderDetailsActivity for that order, and
 * setOrders swaps the whole list and redraws every row.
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
import com.zalrobex.servicestation.mvp.taskhistory.TaskHistoryPresenter;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class TaskHistoryAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * One row per element, read at bind time and again on click, so this must never be null.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;
    private TaskHistoryPresenter presenter;
    private String switchMode;

    public TaskHistoryAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders, TaskHistoryPresenter presenter, String switchMode) {
        this.activity = activity;
        this.orders = orders;
        this.presenter = presenter;
        this.switchMode = switchMode;
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds every row, so badges and click
     * targets reflect the new list.
     */
    public void setOrders(List<TodayUnderWayModel.DataBean.OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed; the new holder binds its child views at once in its constructor.
        View view = View.inflate(activity, R.layout.item_task_history_layout, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Attribute id 2 gets the 警 prefix and alert icon, and any other id gets 维 with the repair
        // icon. The digit after the prefix is the 1-based position, so position 0 with id 2 shows
        // 警1.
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
        // The int cast drops any fractional part, so a star value of 4.7 reaches the rating bar as
        // 4.
        int score = (int) orders.get(position).getStar();
        ((ViewHolder) holder).srbScore.setRating(score);
        ((ViewHolder) holder).rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Uses the position captured at bind time but reads the orders field again at
                // click time, so the id comes from whichever list the field holds then.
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
     * Its annotated fields are filled by ButterKnife.bind in the constructor; every id must exist
     * in the inflated layout, or binding throws.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_orderNum_doing)
        RelativeLayout rlLayout;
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
        @BindView(R.id.srb_score)
        ScaleRatingBar srbScore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
