/*
 * Lists orders as rows showing a numbered type badge, the time, the matter with its date, the
 * address and a star rating taken from the appraisal score. Orders come from the constructor or
 * from updateData, which replaces the list by reference and redraws every row.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.mvp.taskdelay.TaskDelayPresenter;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class TaskWeekAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private TaskDelayPresenter presenter;
    private List<FindAllCommModel.DataBean.OrderBean> orders;

    public TaskWeekAdapter(Activity activity, TaskDelayPresenter presenter, List<FindAllCommModel.DataBean.OrderBean> orders) {
        this.activity = activity;
        this.presenter = presenter;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(activity, R.layout.item_task_week_layout, null);
        return new ViewHolder(view);
    }

    public void updateData(  List<FindAllCommModel.DataBean.OrderBean> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Order type 1 gets the first badge text and the alert icon, and any other type gets the
        // second and the repair icon. The number after the character is the position plus one, so
        // row 0 reads 1.
        if (orders.get(i).getOrder_type() == 1) {
            ((ViewHolder) holder).tvType.setText("警" + (i + 1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_alert);
        } else {
            ((ViewHolder) holder).tvType.setText("维" + (i + 1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_repair);
        }
        ((ViewHolder) holder).tvTime.setText(TimeUtils.formatTime(orders.get(i).getOrder_time()));
        ((ViewHolder) holder).tvEventType.setText(orders.get(i).getMatter()+"     "+TimeUtils.formatDate(orders.get(i).getOrder_time()));
        ((ViewHolder) holder).tvAddress.setText(orders.get(i).getAddress());
        // A null score counts as 0, and a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        String appraiseScore=orders.get(i).getAppraise_score();
        // score is divided by 3 as an int before it reaches setRating, so a score of 9 gives 3 and
        // a score of 5 gives 1.
        int score=0;
        if (appraiseScore!=null){
         score= Integer.parseInt(appraiseScore);
        }
        ((ViewHolder) holder).rbScore.setRating(score/3);
    }

    @Override
    public int getItemCount() {
        // orders must be non-null, both after the constructor and after updateData.
        return orders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_eventType)
        TextView tvEventType;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.srb_score)
        ScaleRatingBar rbScore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
