/*
 * Shows up to four summary cards in a RecyclerView, all filled from one AccOrderModel.DataBean:
 * position 0 reads getToday(), 1 getWeek(), 2 getMonth() and 3 getHistory(). Each card shows an
 * in-progress count, a finished count, a score and a star rating. The number of cards comes from
 * the size of cardBackgrounds, and data only supplies the numbers. On the first card, taps on the
 * two status areas post a LoginStatusEvent to the default EventBus. On the other cards they open
 * TaskTypeDeailsActivity with a taskType and orderType pair. refreshData swaps the bean and
 * rebinds every card.
 */
package com.zalrobex.servicestation.ui.widget.testcard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.mvp.accorder.AccOrderModel;
import com.zalrobex.servicestation.ui.activity.TaskTypeDeailsActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StackAdapter extends RecyclerView.Adapter<StackAdapter.ViewHolder> {
    /**
     * Single bean that feeds every card; while it is null, getItemCount reports zero cards.
     */
    private AccOrderModel.DataBean data;
    private LayoutInflater inflater;
    private boolean vertical;
    /**
     * The constructor replaces this initial empty list with the caller's list, so the caller's
     * list decides the card count.
     */
    private List<Integer> cardBackgrounds = new ArrayList<>();
    /**
     * Activity passed to AppUtils.openActivity when a status area on cards 1 to 3 is tapped.
     */
    private Activity mContext;

    /**
     * The inflater is not created here; onCreateViewHolder builds it from the parent's context on
     * first use.
     */
    public StackAdapter(Activity mContext, AccOrderModel.DataBean data, List<Integer> cardBackgrounds) {
        this.mContext = mContext;
        this.data = data;
        this.cardBackgrounds = cardBackgrounds;
    }


    /**
     * Passing null empties the list, because getItemCount returns 0 for null data.
     */
    public void refreshData(AccOrderModel.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates the inflater once and reuses it for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // The flag is read when each holder is created, so vertical() must be called before the
        // RecyclerView creates holders, or earlier holders keep the horizontal layout.
        if (vertical)
            return new ViewHolder(inflater.inflate(R.layout.vertical_item_card, parent, false));
        return new ViewHolder(inflater.inflate(R.layout.item_card, parent, false));
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public StackAdapter vertical() {
        vertical = true;
        return this;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Shows a one-based label, so position 0 displays "1".
        holder.index.setText("" + (position + 1));
        // Sizes the card from the screen width, multiplying before dividing so integer division
        // does not give 0. For a 1080 px wide screen: width 1080*270/340 = 857 and height
        // 1080*25/34 = 794.
        holder.rlBg.setLayoutParams(new RelativeLayout.LayoutParams(AppUtils.getScreenWidth() * 270 / 340, AppUtils.getScreenWidth() * 25 / 34));

        // Each entry of cardBackgrounds must be a drawable resource id; it sets the header
        // background of the card at that position.
        holder.llHead.setBackgroundResource(cardBackgrounds.get(position));
        // Listeners are set again on every bind, which replaces those a recycled holder kept from
        // an earlier position. Positions other than 0 to 3 match no case and get only the index,
        // size and header background.
        switch (position) {
            case 0:
                holder.title.setText("今日任务");
                holder.tvStatusOne.setText("进行中");
                // Concatenating with "" passes the number as text, so setText does not treat it as
                // a string resource id.
                holder.tvStatusOneNum.setText(data.getToday().getUnderWay() + "");
                holder.tvStatusTwo.setText("已完成");
                holder.tvStatusTwoNum.setText(data.getToday().getFinished() + "");
                holder.tvStatusThree.setText(R.string.string_appraises);
                // The score is shown as text followed by a star character; the same score also
                // drives the rating bar below.
                holder.tvStatusThreeNum.setText(data.getToday().getScore() + "星");
                holder.llStatus0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first card does not open a screen. It posts an event whose second
                        // value, 1 here and 2 for the second area, tells the subscribers which
                        // area was tapped.
                        EventBus.getDefault().post(new LoginStatusEvent(true, 1));
                    }
                });
                holder.llStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new LoginStatusEvent(true, 2));
                    }
                });
                // The rating bar shows the same score as the text above it.
                holder.srb.setRating(data.getToday().getScore());
                break;
            case 1:
                holder.title.setText("本周任务");
                holder.tvStatusOne.setText("进行中");
                holder.tvStatusOneNum.setText(data.getWeek().getUnderWay() + "");

                holder.tvStatusTwo.setText("已完成");
                holder.tvStatusTwoNum.setText(data.getWeek().getFinished() + "");

                holder.tvStatusThree.setText(R.string.string_appraises);
                holder.tvStatusThreeNum.setText(data.getWeek().getScore() + "星");
                holder.llStatus0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The week card sends taskType 2. The first status area sends orderType 1
                        // and the second sends 2.
                        bundle.putInt("taskType", 2);
                        bundle.putInt("orderType", 1);
                        AppUtils.openActivity(mContext, TaskTypeDeailsActivity.class, bundle);
                    }
                });
                holder.llStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("taskType", 2);
                        bundle.putInt("orderType", 2);
                        AppUtils.openActivity(mContext, TaskTypeDeailsActivity.class, bundle);
                    }
                });
                holder.srb.setRating(data.getWeek().getScore());
                break;

            case 2:
                holder.title.setText("本月任务");
                holder.tvStatusOne.setText("进行中");
                holder.tvStatusOneNum.setText(data.getMonth().getUnderWay() + "");
                holder.tvStatusTwo.setText("已完成");
                holder.tvStatusTwoNum.setText(data.getMonth().getFinished() + "");
                holder.tvStatusThree.setText(R.string.string_appraises);
                holder.tvStatusThreeNum.setText(data.getMonth().getScore() + "星");
                holder.llStatus0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The month card sends taskType 3, with the same orderType split between
                        // the two areas.
                        bundle.putInt("taskType", 3);
                        bundle.putInt("orderType", 1);
                        AppUtils.openActivity(mContext, TaskTypeDeailsActivity.class, bundle);
                    }
                });
                holder.llStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("taskType", 3);
                        bundle.putInt("orderType", 2);
                        AppUtils.openActivity(mContext, TaskTypeDeailsActivity.class, bundle);
                    }
                });
                holder.srb.setRating(data.getMonth().getScore());
                break;
            case 3:
                holder.title.setText("历史任务");
                holder.tvStatusOne.setText("进行中");
                holder.tvStatusOneNum.setText(data.getHistory().getUnderWay() + "");
                holder.tvStatusTwo.setText("已完成");
                holder.tvStatusTwoNum.setText(data.getHistory().getFinished() + "");
                holder.tvStatusThree.setText(R.string.string_appraises);
                holder.tvStatusThreeNum.setText(data.getHistory().getScore() + "星");
                holder.llStatus0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The history card sends taskType 4, with the same orderType split as the
                        // other cards.
                        bundle.putInt("taskType", 4);
                        bundle.putInt("orderType", 1);
                        AppUtils.openActivity(mContext, TaskTypeDeailsActivity.class, bundle);
                    }
                });
                holder.llStatus1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("taskType", 4);
                        bundle.putInt("orderType", 2);
                        AppUtils.openActivity(mContext, TaskTypeDeailsActivity.class, bundle);
                    }
                });
                holder.srb.setRating(data.getHistory().getScore());
                break;


        }
    }

    @Override
    public int getItemCount() {
        // Without data no cards are shown, even if cardBackgrounds has entries.
        if (data == null)
            return 0;
        // Each background entry yields one card, so an entry past the fourth gives a card with no
        // period content.
        return cardBackgrounds.size();
    }

    /**
     * Looks up each child view once per inflated layout so binding only sets values. llStatus2 is
     * looked up but gets no listener in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView index;
        public final TextView title;
        public final TextView tvStatusOne;
        public final TextView tvStatusOneNum;
        public final TextView tvStatusTwo;
        public final TextView tvStatusTwoNum;
        public final TextView tvStatusThree;
        public final TextView tvStatusThreeNum;
        public final RelativeLayout llStatus0;
        public final RelativeLayout llStatus1;
        public final RelativeLayout llStatus2;
        public final LinearLayout llHead;
        public final RelativeLayout rlBg;
        public final ScaleRatingBar srb;

        /**
         * Both item layouts must define every id below, since either layout can be inflated into
         * this holder.
         */
        public ViewHolder(View view) {
            super(view);
            index = view.findViewById(R.id.index);
            title = view.findViewById(R.id.tv_title);
            tvStatusOne = view.findViewById(R.id.tv_status_one);
            tvStatusOneNum = view.findViewById(R.id.tv_status_one_num);
            tvStatusTwo = view.findViewById(R.id.tv_status_two);
            tvStatusTwoNum = view.findViewById(R.id.tv_status_two_num);
            tvStatusThree = view.findViewById(R.id.tv_status_three);
            tvStatusThreeNum = view.findViewById(R.id.tv_status_three_num);
            llStatus0 = view.findViewById(R.id.ll_status0);
            llStatus1 = view.findViewById(R.id.ll_status1);
            llStatus2 = view.findViewById(R.id.ll_status2);
            llHead = view.findViewById(R.id.ll_head);
            rlBg = view.findViewById(R.id.rl_bg);
            srb = view.findViewById(R.id.srb_score);
        }
    }
}
