/*
 * Shows one RecyclerView row per order from the caller's orders list. The order's state picks
 * which action buttons appear, and switchType picks the switch button's label. Tapping the content
 * area or the check button opens the details screen with the id under "oid", and the deal button
 * opens the handling screen with the id under "orderId". The switch button passes every engineer's
 * name, the engineer list and the order id to the presenter's showDistribution. Both lists are
 * kept by reference, and updateData swaps them and redraws all rows.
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
import com.zalrobex.servicestation.mvp.taskalarmlist.TaskAlarmListPresenter;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日报警列表适配器
 */

public class TaskAlarmListAdapter extends RecyclerView.Adapter {

    /**
     * Serves both as the context rows are inflated with and as the screen that every launched
     * activity starts from.
     */
    private Activity activity;
    private List<TodayUnderWayModel.DataBean.OrderBean> orders;             //订单列表
    /**
     * Read only when the switch button is tapped, not at bind time, so a later updateData changes
     * what an already shown row sends.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers; //其他工程师列表
    private TaskAlarmListPresenter presenter;
    /**
     * Compared with "1" through switchType.equals, so it must not be null once rows bind; every
     * value other than "1" gets the same label.
     */
    private String switchType;                                              //转接类型 0转接  1转单

    public TaskAlarmListAdapter(Activity activity, List<TodayUnderWayModel.DataBean.OrderBean> orders,
                                List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers,
                                TaskAlarmListPresenter presenter, String switchType) {
        this.activity = activity;
        this.orders = orders;
        this.engineers = engineers;
        this.presenter = presenter;
        this.switchType = switchType;
    }

    /**
     * Replaces both references without copying and redraws every row through notifyDataSetChanged.
     * The new orders list must not be null, since getItemCount reads its size.
     */
    public void updateData(List<TodayUnderWayModel.DataBean.OrderBean> orders,
                           List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers) {
        this.orders = orders;
        this.engineers = engineers;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the row root's layout_* attributes, so the row takes
        // the LayoutManager's default layout params.
        View view = View.inflate(activity, R.layout.item_task_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //不管转单还是转接都是这个按钮
        if (switchType.equals("1")) {
            ((ViewHolder) holder).tvSwitch.setText("转单");//1转单  0转接
        } else {
            ((ViewHolder) holder).tvSwitch.setText("转接");//1转单  0转接
        }

        // The listeners below capture this order object, not the position, so a tap acts on the
        // order bound here until the row is bound again.
        final TodayUnderWayModel.DataBean.OrderBean order = orders.get(position);
        // For example, state 2 leaves all three buttons hidden, and state 6 shows only tvCheck.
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
                // The id goes in through putSerializable, so it is stored as a boxed Integer under
                // "orderId", unlike the putInt "oid" used for the details screen.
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
                // Both the names and engineers are read from the field at tap time, and index i of
                // the names list matches index i of engineers.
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
        // A null orders list throws here; an empty one shows no rows.
        return orders.size();
    }


    //获取工程师姓名列表
    public ArrayList<String> getEngineerNames(List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers) {
        // Builds a fresh list on each call, holding getEr_name of each engineer in list order,
        // null names included. For example, two engineers give a two-entry list, none gives an
        // empty one, and a null list throws at size().
        ArrayList<String> names = new ArrayList<>();
        names.clear();
        for (int i = 0; i < engineers.size(); i++) {
            names.add(engineers.get(i).getEr_name());
        }
        return names;
    }

    /**
     * Fields stay package-visible so the binding class in this package can assign and clear them.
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
            // Fills every @BindView field from view, and throws if any of these ids is missing
            // from item_task_layout.
            ButterKnife.bind(this, view);
        }
    }
}
