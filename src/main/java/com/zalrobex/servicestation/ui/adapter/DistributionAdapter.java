/*
 * Lists repair orders waiting to be dispatched in a RecyclerView, showing each order's time,
 * matter and address. Tapping the dispatch text on a row passes that order's other engineers, both
 * as names and as beans, and its oid to DistributionPresenter.showDistribution. refreshData swaps
 * the backing list and redraws every row.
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
import com.zalrobex.servicestation.mvp.distribution.DistributionPresenter;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DistributionAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<FindAllCommModel.DataBean.OrderBean> orders;
    private DistributionPresenter presenter;

    public DistributionAdapter(Activity context, DistributionPresenter presenter, List<FindAllCommModel.DataBean.OrderBean> orders) {
        this.context = context;
        this.presenter = presenter;
        this.orders = orders;
    }

    //刷新界面
    public void refreshData(List<FindAllCommModel.DataBean.OrderBean> orders) {
        // The reference is kept as given. A null list is allowed, and getItemCount then reports no
        // rows.
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.View.inflate(context, R.layout.item_task_distributionlayout, null);
        return new DistributionAdapter.ViewHolder(view);
    }

    /**
     * Every row is labelled as a repair, with a 1-based number, whatever the order's type.
     * Position 4 shows "维5".
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((DistributionAdapter.ViewHolder) holder).tvType.setText("维" + (position + 1));
        ((DistributionAdapter.ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_repair);

        ((DistributionAdapter.ViewHolder) holder).tvTime.setText(TimeUtils.formatTime(orders.get(position).getOrder_time()));
        ((DistributionAdapter.ViewHolder) holder).tvEventType.setText(orders.get(position).getMatter());
        ((DistributionAdapter.ViewHolder) holder).tvAddress.setText(orders.get(position).getAddress());

        ((DistributionAdapter.ViewHolder) holder).tvDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The names list is built from the same engineer list in the same order, so index
                // i in both refers to the same engineer.
                presenter.showDistribution(getEngineerNames(orders.get(position).getOther_engineers()), orders.get(position).getOther_engineers(),orders.get(position).getOid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind runs.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Returns one name per engineer, in list order. An empty list gives an empty result, and a
     * null list throws NullPointerException.
     */
    public ArrayList<String> getEngineerNames(List<FindAllCommModel.DataBean.OrderBean.OtherEngineersBean> otherEngineersBeanList) {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < otherEngineersBeanList.size(); i++) {
            list.add(otherEngineersBeanList.get(i).getName());
        }
        return list;
    }

    /**
     * ButterKnife.bind fills these fields through DistributionAdapter$ViewHolder_ViewBinding in
     * this package.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_eventType)
        TextView tvEventType;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distribution)
        TextView tvDistribution;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
