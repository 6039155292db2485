/*
 * Shows searched orders in a RecyclerView. Each row shows the type label, event, community,
 * address, resolution, id and a star score. Tapping a row opens OrderDetailsActivity for that
 * order. setData replaces the list and redraws every row.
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

import java.util.List;

public class SearchOrderAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Must be non-null, because getItemCount calls size and every bind reads it by position.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;

    public SearchOrderAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    public void setData(List<TodayUnderWayModel.DataBean.OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_task_search_item_layout,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Attribute id 2 picks the alert prefix and icon, and any other id picks the repair ones.
        // The label ends in the 1-based position, so the third row (position 2) ends in "3".
        if (orders.get(position).getT_workorderattribute_id() == 2){
            ((ViewHolder)holder).tvType.setText("警"+(position+1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_alert);
        }else{
            ((ViewHolder)holder).tvType.setText("维"+(position+1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_repair);
        }

        ((ViewHolder)holder).tvEventType.setText(orders.get(position).getWrname()+"");
        ((ViewHolder)holder).tvCommunity.setText(orders.get(position).getCommunityAddress());
        ((ViewHolder)holder).tvAddress.setText(orders.get(position).getAddress());
        ((ViewHolder)holder).tvSolution.setText(orders.get(position).getResolution());
        ((ViewHolder)holder).tvOrderNum.setText(orders.get(position).getId()+"");
        // The int cast drops any fractional part, so a star value of 4.7 shows as 4 on the rating
        // bar.
        int score = (int)(orders.get(position).getStar());
        ((ViewHolder)holder).srbScore.setRating(score);
        ((ViewHolder)holder).rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id goes to the details screen as an int under "oid", read back by that
                // activity.
                Bundle bundle = new Bundle();
                bundle.putInt("oid" , orders.get(position).getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return orders.size() ;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_orderNum_doing)
        RelativeLayout rlLayout;

        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.tv_eventType)
        TextView tvEventType;
        @BindView(R.id.tv_coumunity)
        TextView tvCommunity;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_solution)
        TextView tvSolution;

        //订单评分
        @BindView(R.id.srb_score)
        ScaleRatingBar srbScore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this , view);
        }
    }
}
