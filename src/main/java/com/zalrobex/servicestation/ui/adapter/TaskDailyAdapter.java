/*
 * Lists orders, one RecyclerView row each, showing time, event, owner, engineer, address, phone,
 * order number and community, with action buttons that appear by order state. A tap on the row or
 * the check button opens the details screen with the id under "oid", and the deal button opens the
 * handling screen with it under "orderId". The switch button hands engineer names, the engineer
 * list and the order id to TaskDailyPresenter.showDistribution. Data arrives through the
 * constructor or updateData, and both keep the caller's lists by reference.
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
import com.zalrobex.servicestation.mvp.taskdaily.TaskDailyPresenter;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日的列表适配器
 */

public class TaskDailyAdapter extends RecyclerView.Adapter {

    /**
     * Context for inflating rows and the starting point for every screen launched from a row.
     */
    private Activity activity;
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;             //订单列表
    /**
     * Only read inside the switch button's listener, so the list in place when the tap happens is
     * the one sent.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers; //其他工程师列表
    private TaskDailyPresenter presenter;
    /**
     * Fixed at construction. Only the switch button's label depends on it, and a null value throws
     * at the first bind.
     */
    private String switchType;                                              //转接类型 0转接  1转单

    public TaskDailyAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders, List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, TaskDailyPresenter presenter, String switchType) {
        this.activity = activity;
        this.orders = orders;
        this.engineers = engineers;
        this.presenter = presenter;
        this.switchType = switchType;
    }

    /**
     * No copy is made, and every row rebinds through notifyDataSetChanged even if only one order
     * changed.
     */
    public void updateData(List<TodayUnderWayModel.DataBean.OrderBean> orders, List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers) {
        this.orders = orders;
        this.engineers = engineers;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null root passed to View.inflate means the row root's layout_* attributes are
        // ignored and the LayoutManager supplies the layout params.
        View view = View.inflate(activity, R.layout.item_task_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any switchType other than "1", such as "0" or "2", gets the 转接 label.
        if (switchType.equals("1")) {
            ((ViewHolder) holder).tvSwitch.setText("转单");//1转单  0转接
        } else {
            ((ViewHolder) holder).tvSwitch.setText("转接");//1转单  0转接
        }

        // Declared final so the anonymous listeners can capture it. They hold this order object,
        // so a tap after the list shifts acts on the order this row was last bound to.
        final TodayUnderWayModel.DataBean.OrderBean order = orders.get(position);
        // Worked through the checks below: state 3 shows deal and switch, state 1 shows none, and
        // state 9 shows only check.
        int state = order.getState();

        ((ViewHolder) holder).tvCheck.setVisibility(View.GONE);
        ((ViewHolder) holder).tvDeal.setVisibility(View.GONE);
        ((ViewHolder) holder).tvSwitch.setVisibility(View.GONE);
        // Each bind starts with all three hidden, so deal and switch show at state 3 only, and
        // tvCheck from state 4.
        if (3 == state) {
            ((ViewHolder) holder).tvDeal.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvSwitch.setVisibility(View.VISIBLE);
        } else if (4 <= state) {
            ((ViewHolder) holder).tvCheck.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvDeal.setVisibility(View.GONE);
            ((ViewHolder) holder).tvSwitch.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).tvSubTime.setText(TimeUtils.formatTime(order.getEstablish()));
        ((ViewHolder) holder).tvEventType.setText("" + order.getWrname());
        ((ViewHolder) holder).tvOwner.setText(order.getConsignee());
        ((ViewHolder) holder).tvEngineer.setText(order.getEr_name());
        ((ViewHolder) holder).tvAddress.setText(order.getAddress());
        ((ViewHolder) holder).tvPhone.setText(order.getWrtel());
        ((ViewHolder) holder).tvOrderNum.setText("" + order.getId());
        ((ViewHolder) holder).tvCommunity.setText(order.getCommunityAddress());


        //点击处理
        ((ViewHolder) holder).tvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Boxed into an Integer by putSerializable under "orderId", a different key and
                // type from the "oid" int the details screen gets.
                bundle.putSerializable("orderId", order.getId());
                AppUtils.openActivity(activity, HandelOrderActivity.class, bundle);
            }
        });
        //点击查看
        ((ViewHolder) holder).tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("oid", order.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });

        //点击派单
        ((ViewHolder) holder).tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getEngineerNames is rebuilt from the current engineers list on each tap, so
                // names and engineers line up index for index.
                if (switchType.equals("1")) {
                    //转单
                    presenter.showDistribution(getEngineerNames(engineers), engineers, order.getId());
                } else {
                    //转接
                    presenter.showDistribution(getEngineerNames(engineers), engineers, order.getId());
                }
            }
        });

        //点击内容区域
        ((ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("oid", order.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if orders is null; zero orders gives an empty list.
        return orders.size();
    }


    //获取工程师姓名列表
    public ArrayList<String> getEngineerNames(List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers) {
        // Returns a new list of getEr_name values in the same order as engineers, so position i
        // maps back to engineers.get(i). An empty input yields an empty list, and a null one
        // throws.
        ArrayList<String> names = new ArrayList<>();
        names.clear();
        for (int i = 0; i < engineers.size(); i++) {
            names.add(engineers.get(i).getEr_name());
        }
        return names;
    }


    /**
     * Its fields are package-visible because the binding class beside it sets and clears them
     * directly.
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
            // Binds every annotated field from view in one call, and throws if an id is missing
            // from item_task_layout.
            ButterKnife.bind(this, view);
        }
    }
}
