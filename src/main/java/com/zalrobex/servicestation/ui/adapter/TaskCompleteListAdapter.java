/*
 * Shows one RecyclerView row per completed order, with a numbered type badge, the event name, the
 * address and a star rating. Tapping a row opens the order details screen with the order, its
 * position and its id. The orders list is kept by reference and never replaced here, so changes go
 * through the caller's list and the adapter's notify calls.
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
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.Serializable;
import java.util.List;

/**
 * 任务完成列表适配器
 */

public class TaskCompleteListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;

    public TaskCompleteListAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row root's layout_* attributes are dropped in favour
        // of the LayoutManager's defaults.
        View view = View.inflate(activity, R.layout.item_task_history_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The badge number is position + 1. So the first row with attribute 2 reads "警1" on
        // icon_alert, and a third row with any other value reads "维3" on icon_repair.
        if (orders.get(position).getT_workorderattribute_id() == 2) {//2报警  其他维修
            ((ViewHolder) holder).tvType.setText("警" + (position + 1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_alert);
        } else {
            ((ViewHolder) holder).tvType.setText("维" + (position + 1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_repair);
        }
        ((ViewHolder) holder).tvEventType.setText("" + orders.get(position).getSe_name());
        ((ViewHolder) holder).tvAddress.setText(orders.get(position).getAddress());
        // The cast drops any fraction and star / 3 is integer division, so a star of 7.9 becomes 7
        // and then a rating of 2.
        int star = (int) orders.get(position).getStar();
        ((ViewHolder) holder).srbScore.setRating(star / 3);

        ((ViewHolder) holder).rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The cast succeeds only if OrderBean implements Serializable. The order is
                // fetched from the list at tap time, using the index captured at bind.
                bundle.putSerializable("engineer", (Serializable) orders.get(position));
                // position is the one captured at bind time. The details screen reads the id
                // under "oid".
                bundle.putInt("position", position);
                bundle.putInt("oid", orders.get(position).getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_orderNum_doing)
        RelativeLayout rlLayout;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_eventType)
        TextView tvEventType;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_solution)
        TextView tvSolution;
        @BindView(R.id.srb_score)
        ScaleRatingBar srbScore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
