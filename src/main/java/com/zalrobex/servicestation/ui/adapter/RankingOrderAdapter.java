/*
 * Shows a ranking in a RecyclerView. Each row has a name, a progress bar with its current and
 * maximum counts as text, and a marker shown only on the first row. setData replaces the whole
 * list and redraws every row. If the list is null, rows still appear, but only the marker is set
 * on them.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.RankingListModel;

import java.util.List;

public class RankingOrderAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * May be null; getItemCount and onBindViewHolder both handle that case instead of failing.
     */
    private List<RankingListModel.DataBean.NumBean> numBeans;
    
    public RankingOrderAdapter(Activity activity,  List<RankingListModel.DataBean.NumBean> numBeans) {
        this.activity = activity;
        this.numBeans = numBeans;
    }

    public void setData(List<RankingListModel.DataBean.NumBean> numBeans) {
        this.numBeans = numBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_task_ranking_layout,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Visibility is set in both branches because holders are recycled, so a holder that once
        // showed row 0 must hide the marker on any other row; INVISIBLE keeps the marker's space
        // in the layout.
        if (position == 0){
            ((ViewHolder)holder).ivTopOne.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder)holder).ivTopOne.setVisibility(View.INVISIBLE);
        }

        // Without a list, binding stops after the marker, so the other views keep whatever they
        // showed before. Otherwise getProgress becomes the bar's maximum and getOrdernum its
        // value: ordernum 3 and progress 10 fill the bar to 3/10 and label it "3" and "10".
        if (null == numBeans){
            return;
        }

        ((ViewHolder)holder).tvName.setText(numBeans.get(position).getEr_name());
        // the maximum has to be set first, otherwise the progress is clamped to the old maximum
        ((ViewHolder)holder).progressBar.setMax(numBeans.get(position).getProgress());
        ((ViewHolder)holder).progressBar.setProgress(numBeans.get(position).getOrdernum());
        ((ViewHolder)holder).tvProgress.setText(numBeans.get(position).getOrdernum() + "");
        ((ViewHolder)holder).tMaxProgress.setText(numBeans.get(position).getProgress() + "");

    }

    @Override
    public int getItemCount() {
        // A null list still yields five rows, each bound with only the marker; otherwise one row
        // per list entry.
        return numBeans == null ? 5 : numBeans.size() ;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.tv_progress)
        TextView tvProgress;

        @BindView(R.id.t_max_progress)
        TextView tMaxProgress;

        @BindView(R.id.iv_top_one)
        ImageView ivTopOne;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this , view);
        }
    }
}
