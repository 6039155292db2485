/*
 * Draws an order's timeline as up to five named stages, each showing the time it was reached and,
 * where allowed, how long the next stage took to arrive. refreshData sets the list of stage times
 * and the order state together. Stage k shows a duration only when the state is at least k+2 and a
 * time exists for stage k+1. The entry at the list's last index is drawn in the theme color with a
 * highlighted dot, and earlier ones are grey.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.List;

public class TimeTreeAdapter extends BaseAdapter {
    private Context context;
    private List<OrderMsgModel.DataBean.TworkOderTimesBean> tworkOderTimes;
    /**
     * Stays 0 until refreshData runs, so no row shows a duration before that.
     */
    private int state;

    public TimeTreeAdapter(Context context, List<OrderMsgModel.DataBean.TworkOderTimesBean> tworkOderTimes) {
        this.context = context;
        this.tworkOderTimes = tworkOderTimes;
    }

    @Override
    public int getCount() {
        return tworkOderTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void refreshData(List<OrderMsgModel.DataBean.TworkOderTimesBean> tworkOderTimes, int  state){
        this.tworkOderTimes = tworkOderTimes;
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        TimeNodeHolder holder;
        // A row is inflated and its views looked up only once. A recycled row carries its holder
        // as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time_tree_layout, null);
            holder = new TimeNodeHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            holder.consumeView = convertView.findViewById(R.id.tv_consume);
            holder.lineTop = convertView.findViewById(R.id.line_0);
            holder.lineMiddle = convertView.findViewById(R.id.line_1);
            holder.lineBottom = convertView.findViewById(R.id.line_2);
            convertView.setTag(holder);
        } else {
            holder = (TimeNodeHolder) convertView.getTag();
        }

        // Reset before the per-row rules below, because a recycled row may keep the visibility and
        // text of another position.
        holder.lineTop.setVisibility(View.VISIBLE);
        holder.lineBottom.setVisibility(View.VISIBLE);
        holder.consumeView.setText("");
        switch (position) {
            case 0:
                holder.titleView.setText("创建");
                // Example: with state 3 and times t0, t1, t2, row 0 shows t1 minus t0 and row 1
                // shows t2 minus t1. Row 2 shows nothing, because its rule needs state 4.
                if (state >=2 && tworkOderTimes.size() >= 2){
                    holder.consumeView.setText("耗时" + TimeUtils.formatDuration(tworkOderTimes.get(1).getEstablish() - tworkOderTimes.get(0).getEstablish()));
                }
                break;
            case 1:
                holder.titleView.setText("分配");
                if (state >=3 && tworkOderTimes.size() >= 3){
                    holder.consumeView.setText("耗时" + TimeUtils.formatDuration(tworkOderTimes.get(2).getEstablish() - tworkOderTimes.get(1).getEstablish()));
                }
                break;
            case 2:
                holder.titleView.setText("受理");
                if (state >=4 && tworkOderTimes.size() >= 4){
                    holder.consumeView.setText("耗时" + TimeUtils.formatDuration(tworkOderTimes.get(3).getEstablish() - tworkOderTimes.get(2).getEstablish()));
                }
                break;
            case 3:
                holder.titleView.setText("未关闭");
                if (state >=5 && tworkOderTimes.size() >= 5){
                    holder.consumeView.setText("耗时" + TimeUtils.formatDuration(tworkOderTimes.get(4).getEstablish() - tworkOderTimes.get(3).getEstablish()));
                }
                break;
            case 4:
                // The fifth stage never gets a duration.
                holder.titleView.setText("已关闭");
                break;
        }
        if (tworkOderTimes != null && tworkOderTimes.size() >= position + 1){
            holder.timeView.setText(TimeUtils.formatTime(tworkOderTimes.get(position).getEstablish()));
            // Only the last index is highlighted. With three entries that is row 2, and rows 0 and
            // 1 use the grey colors and dot.
            if (position == tworkOderTimes.size() - 1) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.them_color));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.them_color));
                holder.consumeView.setTextColor(context.getResources().getColor(R.color.them_color));
                holder.lineMiddle.setBackgroundResource(R.drawable.default_shape_cirle_acc);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.edit));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.edit));
                holder.consumeView.setTextColor(context.getResources().getColor(R.color.hint));
                holder.lineMiddle.setBackgroundResource(R.drawable.default_shape_cirle_gray);
            }
        }

        // Row 0 hides its top line and the last row hides its bottom line, so a single-entry list
        // shows neither line.
        if (position == 0) {
            holder.lineTop.setVisibility(View.INVISIBLE);
        }
        if (position == tworkOderTimes.size() - 1) {
            holder.lineBottom.setVisibility(View.INVISIBLE);
        }
        // The fifth row keeps its top line and dot visible and its bottom line hidden, whatever
        // the two checks above set.
        if (position == 4) {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineMiddle.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches one row's six views so that recycled rows skip findViewById.
     */
    private static class TimeNodeHolder {
        private View lineTop;
        private View lineMiddle;
        private View lineBottom;
        private TextView titleView;
        private TextView timeView;
        private TextView consumeView;
    }

}
