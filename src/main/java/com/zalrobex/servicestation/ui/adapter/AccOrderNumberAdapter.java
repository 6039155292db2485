/*
 * Shows a numbered list of alarm and repair orders in a RecyclerView. Each bind fills the row's
 * label, matter, community, solution and star score from the order at that position. A tap on the
 * row opens OrderDetailsActivity with that order in a Bundle. The list passed to the constructor
 * is kept by reference, and no refresh method exists here, so the caller owns and changes it.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.Serializable;
import java.util.List;

public class AccOrderNumberAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<FindAllCommModel.DataBean.OrderBean> orders;

    public AccOrderNumberAdapter(Activity context, List<FindAllCommModel.DataBean.OrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params from the item layout are not
        // applied.
        View view = android.view.View.inflate(context, R.layout.item_task_ranking_layout, null);
        return new AccOrderNumberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Order type 1 gets the alarm label and icon, and any other value gets the repair ones.
        // The number is the 1-based row position, not an order id, so position 0 shows "警1" or
        // "维1".
        if (orders.get(position).getOrder_type() == 1) {//警情
            ((AccOrderNumberAdapter.ViewHolder) holder).tvType.setText("警" + (position + 1));
            ((AccOrderNumberAdapter.ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_alert);

        } else {//维修
            ((AccOrderNumberAdapter.ViewHolder) holder).tvType.setText("维" + (position + 1));
            ((AccOrderNumberAdapter.ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_repair);
        }

        ((AccOrderNumberAdapter.ViewHolder) holder).tvEventType.setText(orders.get(position).getMatter());
        ((AccOrderNumberAdapter.ViewHolder) holder).tvAddress.setText(orders.get(position).getCommunity());
        ((AccOrderNumberAdapter.ViewHolder) holder).tvSolution.setText(orders.get(position).getSolution());
        // An empty or null score string counts as 0. A non-numeric string makes parseInt throw
        // NumberFormatException during the bind.
        String appraiseScore = orders.get(position).getAppraise_score();
        // The rating is score / 3 in integer arithmetic before it reaches setRating, so a score of
        // 7 gives 2 stars and any score from 0 to 2 gives 0.
        int score = 0;
        if (!TextUtils.isEmpty(appraiseScore)) {
            score = Integer.parseInt(appraiseScore);
        }
        ((AccOrderNumberAdapter.ViewHolder) holder).srbScore.setRating(score / 3);

        ((AccOrderNumberAdapter.ViewHolder) holder).rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at this bind. Each bind installs a new listener, so
                // a tap opens the order the row shows at that moment.
                Bundle bundle = new Bundle();
                // The cast needs OrderBean to be Serializable, otherwise the click throws
                // ClassCastException. The details screen gets the order under "engineer", the row
                // position, and the id it reads under "oid".
                bundle.putSerializable("engineer", (Serializable) orders.get(position));
                bundle.putInt("position", position);
                bundle.putInt("oid", orders.get(position).getOid());
                AppUtils.openActivity(context, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // orders must be non-null here, because there is no null guard as in the other adapters.
        return orders.size();
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, using the ids
     * named in the annotations.
     */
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
