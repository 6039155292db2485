/*
 * Lists orders in a RecyclerView. Each row shows an order's type label, time, event, owner,
 * contact, id and addresses. Tapping the receipt button asks the presenter to load the order and
 * opens HandelOrderActivity. Tapping the row opens OrderDetailsActivity. The hidden transfer
 * button hands the other engineers' names, that list and the order id to the presenter. setData
 * swaps both lists together and redraws every row.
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

import com.jakewharton.rxbinding.view.RxView;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.alarmorrepaire.AlarmOrRepairPresenter;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ReceiptAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Must be non-null: getItemCount calls size on it, and every bind and click reads it by
     * position.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;
    /**
     * Passed to presenter.showDistribution together with the names that getEngineerNames builds
     * from it; it is walked only when the transfer click fires.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers;
    private AlarmOrRepairPresenter presenter;
    /**
     * Read only by the switch in the transfer click handler.
     */
    private String workType;

    public ReceiptAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders,
                          List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers,
                          AlarmOrRepairPresenter presenter,String workType) {
        this.activity = activity;
        this.orders = orders;
        this.otherEngineers = otherEngineers;
        this.presenter = presenter;
        this.workType = workType;
    }

    /**
     * The click handlers read the orders and otherEngineers fields when the click happens, so
     * clicks after this call use the new lists.
     */
    public void setData(List<TodayUnderWayModel.DataBean.OrderBean> orders ,
                        List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers) {
        this.orders = orders;
        this.otherEngineers = otherEngineers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_task_receipt_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Attribute id 2 selects the alert prefix and icon; any other value selects the repair
        // ones. The number is the 1-based position, so row 0 shows its prefix followed by "1".
        if (orders.get(position).getT_workorderattribute_id() == 2){
            ((ViewHolder) holder).tvType.setText("警"+(position+1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_alert);
        }else{
            ((ViewHolder) holder).tvType.setText("维"+(position+1));
            ((ViewHolder) holder).tvType.setBackgroundResource(R.drawable.icon_repair);
        }
        ((ViewHolder) holder).tvOrderTime.setText(TimeUtils.format(orders.
                get(position).getEstablish()));
        ((ViewHolder) holder).tvEventType.setText(orders.get(position).getWrname()+"");
        ((ViewHolder) holder).tvOwner.setText(orders.get(position).getConsignee());
        ((ViewHolder) holder).tvContact.setText(orders.get(position).getWrtel());
        ((ViewHolder) holder).tvOrderNum.setText(orders.get(position).getId() + "");
        ((ViewHolder) holder).tvCommunity.setText(orders.get(position)
                .getCommunityAddress()+"");
        ((ViewHolder) holder).tvAddress.setText(orders.get(position).getAddress());

        // throttleFirst lets the first click through and drops further clicks for 2 seconds, so a
        // quick double tap loads the order and opens HandelOrderActivity only once. The id travels
        // as a Serializable under "orderId".
        RxView.clicks(((ViewHolder) holder).tvReceipt)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        presenter.loadDate(orders.get(position).getId(), orders.get(position).getWrtel());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderId",orders.get(position).getId());
                        AppUtils.openActivity(activity, HandelOrderActivity.class, bundle);
                    }
                });

        ((ViewHolder) holder).rlOrderNumDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen gets the id as an int under "oid", which is a different key
                // and type from the extra sent to HandelOrderActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("oid", orders.get(position).getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });

        ((ViewHolder) holder).tvTranslation.setVisibility(View.INVISIBLE);
        ((ViewHolder) holder).tvTranslation.setClickable(false);
        // tvTranslation is hidden and made non-clickable on every bind, before its throttled click
        // subscription is attached.
        RxView.clicks(((ViewHolder) holder).tvTranslation)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The "1" case and the default make the same showDistribution call, so
                        // every workType leads to the same result. A null workType would throw a
                        // NullPointerException at this switch.
                        switch (workType){
                            case "1":
                                presenter.showDistribution(getEngineerNames(otherEngineers) , otherEngineers,
                                        orders.get(position).getId());
                                break;
                            default:
                                presenter.showDistribution(getEngineerNames(otherEngineers) , otherEngineers,
                                        orders.get(position).getId());
                                break;
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Throws if orders is null; an empty list shows no rows.
        return orders.size() ;
    }


    /**
     * 获取工程师姓名数组
     */
    public ArrayList<String> getEngineerNames(List<TodayUnderWayModel.DataBean
            .OtherEngineersBean> otherEngineers) {

        ArrayList<String> engineerNames = new ArrayList<>();
        engineerNames.clear();
        // Names keep the list's order, so index i of the result names the same engineer as index i
        // of the list passed alongside it to showDistribution. An empty list gives an empty
        // result.
        for (int i = 0; i < otherEngineers.size(); i++) {
            engineerNames.add(otherEngineers.get(i).getEr_name());
        }

        return engineerNames;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_orderNum_doing)
        RelativeLayout rlOrderNumDoing;

        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_orderTime)
        TextView tvOrderTime;
        @BindView(R.id.tv_eventType)
        TextView tvEventType;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.tv_receipt)
        TextView tvReceipt;
        @BindView(R.id.tv_owner)
        TextView tvOwner;
        @BindView(R.id.tv_contact)
        TextView tvContact;
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.tv_community)
        TextView tvCommunity;

        @BindView(R.id.tv_translation)
        TextView tvTranslation;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this , view);
        }
    }
}
