/*
 * Lists a user's service packages in a ListView so some can be chosen for cancellation. Each bind
 * works out whether a package has expired, measured from the start of today, and stores the result
 * on the bean. It then shows the remaining or overdue time and greys out expired rows. Ticking a
 * row that has not expired updates the bean and hands the whole list to the presenter. Expired
 * rows refuse the tick and show a toast.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.cancellation.CancellationPresenter;
import com.zalrobex.servicestation.mvp.cancellation.FindAllLogoutModel;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.List;

public class CancelLationAdapter extends BaseAdapter {

    private Context mContext;
    private List<FindAllLogoutModel.DataBean.ServiceBean> serviceBeans;
    private CancellationPresenter presenter;

    public CancelLationAdapter(Context context, List<FindAllLogoutModel.DataBean.ServiceBean> serviceBeans, CancellationPresenter presenter) {
        this.mContext = context;
        this.serviceBeans = serviceBeans;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception.
        return serviceBeans == null ? 0 : serviceBeans.size();
    }

    @Override
    public String getItem(int i) {
        // Items are never looked up through the adapter. Callers read serviceBeans directly, so
        // this returns an empty string for any index.
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //刷新界面
    public void refreshData(List<FindAllLogoutModel.DataBean.ServiceBean> serviceBeans) {
        // The list reference is replaced, not copied, so later changes to the caller's list show
        // up on the next redraw.
        this.serviceBeans = serviceBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final CancelViewHolder holder;
        // A null view means a fresh row. Otherwise the holder stored in the tag is reused, so
        // every field below must be reset for the new position.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cancellation, null);
            holder = new CancelViewHolder();
            holder.tvTitle = view.findViewById(R.id.tv_title);
            holder.tvSetMeal = view.findViewById(R.id.tv_setMeal);
            holder.tvSurplus = view.findViewById(R.id.tv_surplus);
            holder.cbCheck = view.findViewById(R.id.cb_check);
            holder.rlLayout = view.findViewById(R.id.rl_layout);
            view.setTag(holder);
        } else {
            holder = (CancelViewHolder) view.getTag();
        }

        holder.tvTitle.setText(serviceBeans.get(position).getHomeName());
        holder.tvSetMeal.setText(serviceBeans.get(position).getServiceName());

        long differ = 0;//时间差

        // An expiry time of 0 skips the check. differ stays 0 and the bean keeps whatever expired
        // flag it already had.
        if (0 != serviceBeans.get(position).getExpiretime()) {
            // Both sides are compared against today's start, so a package expiring later today
            // counts as not expired. Example: an expiry exactly at today's start takes the else
            // branch with differ 0 and expired true.
            long currentTime = TimeUtils.getDayStart(TimeUtils.getCurrentTime());
            if (serviceBeans.get(position).getExpiretime() > currentTime) {//未过期
                differ = serviceBeans.get(position).getExpiretime() - currentTime;
                serviceBeans.get(position).setExpire(false);
            } else {//已过期
                differ = currentTime - serviceBeans.get(position).getExpiretime();
                serviceBeans.get(position).setExpire(true);
            }
        }

        // Expired with a zero difference means the package ends today's start exactly, so it shows
        // zero days left but is still greyed.
        if (serviceBeans.get(position).isExpire() && differ == 0) {
            //显示今日过期
            holder.rlLayout.setBackgroundResource(R.drawable.default_shape_normal_gray);
            holder.tvSurplus.setText("剩余" + 0 + "天");
        } else if (serviceBeans.get(position).isExpire()) {
            //已过期显示天数
            String surplusDays = "已过期" + TimeUtils.formatDuration(differ);
            holder.tvSurplus.setText(surplusDays);
            holder.rlLayout.setBackgroundResource(R.drawable.default_shape_normal_gray);
        } else {
            holder.rlLayout.setBackgroundResource(R.drawable.default_shape_normal);
            holder.tvSurplus.setText("剩余" + TimeUtils.formatDuration(differ));
        }

        // The tick is set from the bean with no listener, so a recycled row shows this package's
        // state without changing the one it showed before.
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(serviceBeans.get(position).isChecked());
        // Expired rows never stay ticked. Calling setChecked(false) fires this listener once more,
        // and since the value is then unchanged it stops there.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!serviceBeans.get(position).isExpire()) {
                    serviceBeans.get(position).setChecked(isChecked);
                    // The presenter gets the full list, not just this bean, so it can read every
                    // checked flag.
                    presenter.selectedServices(serviceBeans);
                }else{
                    ToastUtils.showToast("该套餐已过期");
                    holder.cbCheck.setChecked(false);
                }
            }
        });

        // A row tap does nothing for packages that have not expired. Only the checkbox changes
        // selection.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceBeans.get(position).isExpire()) {
                    ToastUtils.showToast("该套餐已过期");
                }
            }
        });

        return view;
    }

    private static class CancelViewHolder {
        private TextView tvTitle;
        private TextView tvSetMeal;
        private TextView tvSurplus;
        private CheckBox cbCheck;
        private RelativeLayout rlLayout;
    }
}
