/*
 * Lists orders under repair in a RecyclerView, one row per order, using the same row layout,
 * button rules and click targets as the in-progress list. Switch taps go to a
 * TaskRepairListPresenter. The activity, presenter and switch mode are fixed at construction.
 * updateData accepts null orders and then empties the held list in place rather than replacing it.
 * Each bind sets the label, button visibility, text and new listeners that capture that row's
 * order.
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
import com.zalrobex.servicestation.mvp.taskrepairlist.TaskRepairListPresenter;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 正在维修
 */
public class TaskRepairListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;
    /**
     * Read by the switch listener at tap time, so replacing it through updateData changes what
     * already-bound rows send.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers;
    private TaskRepairListPresenter presenter;
    /**
     * Only "1" is tested: it gives the label "转单", and every other value gives "转接".
     */
    private String switchMode;

    public TaskRepairListAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders,
                                 List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers,
                                 TaskRepairListPresenter presenter, String switchMode) {
        this.activity = activity;
        this.orders = orders;
        this.otherEngineers = otherEngineers;
        this.presenter = presenter;
        this.switchMode = switchMode;

    }

    /**
     * 更新数据
     *
     * @param orders 新的列表，为 null 时清空当前列表
     */
    public void updateData(List<TodayUnderWayModel.DataBean.OrderBean> orders, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers) {
        // On null, the list already held is cleared in place, so getItemCount still has a list to
        // measure. That list is whatever object the caller passed earlier, so the caller sees it
        // emptied too.
        if (orders == null) {
            this.orders.clear();
        } else {
            this.orders = orders;
        }
        // Replaced whether or not the orders were null.
        this.otherEngineers = otherEngineers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's own layout_ attributes are not applied; RecyclerView
        // attaches the row afterwards.
        View view = View.inflate(activity, R.layout.item_task_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (switchMode.equals("1")) {
            ((ViewHolder) holder).tvSwitch.setText("转单");
        } else {
            ((ViewHolder) holder).tvSwitch.setText("转接");
        }

        // Final so the listeners below act on this position's order. They are reattached on every
        // bind, so a recycled row drops its earlier order.
        final TodayUnderWayModel.DataBean.OrderBean bean = orders.get(position);


        //判断按钮的显示或隐藏
        final int state = bean.getState();
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are recycled, so all three buttons are hidden first. State 3 shows deal and
        // switch, and state 4 or above shows only check.
        viewHolder.tvCheck.setVisibility(View.GONE);
        viewHolder.tvDeal.setVisibility(View.GONE);
        viewHolder.tvSwitch.setVisibility(View.GONE);
        // A state below 3 matches neither branch and leaves all three buttons hidden.
        if (3 == state) {
            viewHolder.tvDeal.setVisibility(View.VISIBLE);
            viewHolder.tvSwitch.setVisibility(View.VISIBLE);
        } else if (4 <= state) {
            viewHolder.tvCheck.setVisibility(View.VISIBLE);
            viewHolder.tvDeal.setVisibility(View.GONE);
            viewHolder.tvSwitch.setVisibility(View.GONE);
        }


        viewHolder.tvSubTime.setText(TimeUtils.formatTime(bean.getEstablish()));//提交时间
        // Concatenation produces text even from a null value, which shows as "null".
        viewHolder.tvEventType.setText("" + bean.getWrname());// 事件类型
        viewHolder.tvOwner.setText(bean.getConsignee());//业主姓名
        viewHolder.tvEngineer.setText(bean.getEr_name());//工程师
        viewHolder.tvAddress.setText(bean.getAddress());//业主地址
        viewHolder.tvPhone.setText(bean.getWrtel());//联系电话
        // Converted to text because setText with an int would look it up as a string resource.
        viewHolder.tvOrderNum.setText(""+bean.getId());
        viewHolder.tvCommunity.setText(bean.getCommunityAddress());


        viewHolder.tvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The handling screen reads the id under "orderId", while both detail launches use
                // "oid". Each key must match the receiving activity.
                bundle.putSerializable("orderId", bean.getId());
                AppUtils.openActivity(activity, HandelOrderActivity.class, bundle);
            }
        });

        viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("oid", bean.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });

        viewHolder.tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names come from the current otherEngineers on each tap, so index i of the
                // names matches index i of the list passed with them.
                switch (switchMode) {
                    case "1":
                        presenter.showDistribution(getEngineerNames(otherEngineers), otherEngineers, bean.getId());
                        break;
                    default:
                        presenter.showDistribution(getEngineerNames(otherEngineers), otherEngineers, bean.getId());
                        break;
                }
            }
        });
        /*工单详情*/
        viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Same destination and key as the check button, so the row body and check lead to
                // one detail screen.
                bundle.putInt("oid", bean.getId());
                AppUtils.openActivity(activity, OrderDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the orders list, so updateData with null or an empty list shows no
        // rows.
        return orders.size();
    }

    /**
     * 从其他工程师列表中抽取出所有的名称
     */
    public ArrayList<String> getEngineerNames(List<TodayUnderWayModel.DataBean.OtherEngineersBean> list){
        // The names keep the input order, so positions match the engineer list. For example, three
        // engineers give three names, and an empty list gives an empty result.
        ArrayList<String> engineerNames = new ArrayList<>();
        engineerNames.clear();
        for (int i=0;i<list.size();i++){
            engineerNames.add(list.get(i).getEr_name());
        }
        return engineerNames;
    }

    /**
     * Its fields stay null until ButterKnife.bind in the constructor fills them.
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
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.tv_community)
        TextView tvCommunity;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View itemView) {
            super(itemView);
            // Runs after super so every field is set before the first bind. A missing id in the
            // layout fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
