/*
 * Shows one task category as a four-page tabbed list of fragments, with a title picked from the
 * "taskType" extra and a start page picked from the "orderType" extra. onCreate binds views and
 * registers with EventBus, then initViews builds the fragments, pager, tabs and tab title views in
 * that order, because setTabBadge reads tabs made by setupWithViewPager and titles from tabTitles.
 * All four fragments get the same task type through one shared argument Bundle. Count events
 * posted on EventBus later either rewrite the badges of the first three tabs or jump back to the
 * first page, and onDestroy unregisters the subscriber.
 */
package com.zalrobex.servicestation.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.OrderCountEvent2;
import com.zalrobex.servicestation.ui.base.BaseActivity;
import com.zalrobex.servicestation.ui.base.BaseFragment;
import com.zalrobex.servicestation.ui.fragment.TaskAlarmListFragment;
import com.zalrobex.servicestation.ui.fragment.TaskHistoryListFragment;
import com.zalrobex.servicestation.ui.fragment.TaskInHandFragment;
import com.zalrobex.servicestation.ui.fragment.TaskRepairListFragment;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.zalrobex.servicestation.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskTypeDeailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_middleLeft)
    TextView tvMiddleLeft;
    @BindView(R.id.iv_title_the)
    ImageView ivTitleThe;
    @BindView(R.id.iv_title_another)
    ImageView ivTitleAnother;
    @BindView(R.id.iv_title_other)
    ImageView ivTitleOther;
    @BindView(R.id.iv_title_finish)
    ImageView ivTitleFinish;
    @BindView(R.id.tv_title_right2)
    TextView tvTitleRight2;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_taskType)
    TextView tvTaskType;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.coordinator_Layout)
    CoordinatorLayout coordinatorLayout;

    private BadgeView badgeOngoing, badgeRepair, badgeAlarm, badgeCompleted;
    private TaskInHandFragment ongoingFragment;
    private TaskRepairListFragment repairFragment;
    private TaskAlarmListFragment alarmFragment;
    private TaskHistoryListFragment completedFragment;
    private ArrayList<BaseFragment> fragments;

    public int taskType;//2当周 3当月 4历史
    /**
     * Read from the "orderType" extra, where 1 opens the first page, 2 opens the last, and any
     * other value leaves the pager on its default first page.
     */
    public int orderType;

    /**
     * Tab labels indexed by page position; setTabBadge reads them, so they must be filled before
     * its first call.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_type_deails);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, onEvent receives
        // OrderCountEvent2 on the main thread.
        EventBus.getDefault().register(this);
        immersionBar.statusBarColor(R.color.them_color)
                .navigationBarColor(R.color.black)
                .init();

        initViews();

    }

    private void initViews() {
        // A missing extra defaults to 1, which matches no title case below, so the title keeps
        // whatever text the layout gives it.
        taskType = getIntent().getIntExtra("taskType", 1);
        orderType = getIntent().getIntExtra("orderType", 1);

        tvTitle.setVisibility(View.VISIBLE);
        switch (taskType) {
            case 2:
                tvTitle.setText("本周任务");
                break;
            case 3:
                tvTitle.setText("本月任务");
                break;
            case 4:
                tvTitle.setText("历史任务");
                break;
        }

        tvTime.setText(TimeUtils.getCurrentTime());
        tvWeek.setText(TimeUtils.getCurrentWeek());

        // The order of the list fixes page positions (0 ongoing, 1 repair, 2 alarm, 3 completed),
        // matching the order of tabTitles.
        ongoingFragment = new TaskInHandFragment();
        repairFragment = new TaskRepairListFragment();
        alarmFragment = new TaskAlarmListFragment();
        completedFragment = new TaskHistoryListFragment();

        fragments = new ArrayList<>();
        fragments.add(ongoingFragment);
        fragments.add(repairFragment);
        fragments.add(alarmFragment);
        fragments.add(completedFragment);

        vp.setAdapter(new TaskPagerAdapter(getSupportFragmentManager(), fragments));
        // With four pages, a limit of 3 keeps every other page alive, so no fragment is torn down
        // while switching tabs.
        vp.setOffscreenPageLimit(3);

        // Creates one tab per adapter page; without this, getTabAt in setTabBadge returns null and
        // no title view is set.
        tabs.setupWithViewPager(vp);
        tabs.setTabMode(TabLayout.MODE_FIXED);

        tabTitles.add("进行中");
        tabTitles.add("维修单");
        tabTitles.add("警报单");
        tabTitles.add("已完成");

        // Starts every tab at a count of zero and installs its custom title view; position 3 gets
        // the title only.
        setTabBadge(0, badgeOngoing, 0);
        setTabBadge(1, badgeRepair, 0);
        setTabBadge(2, badgeAlarm, 0);
        setTabBadge(3, badgeCompleted, 0);

        // One Bundle instance is shared by all four fragments, so each reads the same value under
        // the "taskType" key.
        Bundle bundle = new Bundle();
        bundle.putInt("taskType", taskType);
        ongoingFragment.setArguments(bundle);
        repairFragment.setArguments(bundle);
        alarmFragment.setArguments(bundle);
        completedFragment.setArguments(bundle);


        switch (orderType) {
            case 1:
                if (vp != null)
                    vp.setCurrentItem(0);
                break;
            case 2:
                if (vp != null)
                    vp.setCurrentItem(3);
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted to the tab strip's message queue so the padding is applied after the tabs built
        // in initViews are attached, rather than during onStart itself.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                UiUtils.setIndicatorPadding(tabs, 8, 8);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the finish icon is wired to this handler, and it closes the activity.
     */
    @OnClick({R.id.iv_title_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_finish:
                finish();
                break;
        }
    }

    /**
     * Serves the fragments list by position, and getCount follows the list size, so a new page
     * needs both a fragment and a matching entry in tabTitles.
     */
    public class TaskPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseFragment> fragments;

        public TaskPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // Pages are kept; nothing is destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * Inflates a fresh tab_title_layout, but when the tab already carries a custom view with a
     * parent it reuses that parent instead, so repeated calls update one view rather than stacking
     * new ones. It then sets the title from tabTitles, stops for position 3, and finds or creates
     * a BadgeView tagged with the position. Example: an event with ongoingOrderNumber 5 calls
     * setTabBadge(0, ..., 5), which reuses tab 0's view, finds the badge tagged 0 and sets its
     * count to 5.
     */
    private void setTabBadge(int pos, BadgeView badgeView, int badgeNum) {
        TabLayout.Tab tab = tabs.getTabAt(pos);
        if (tab != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_title_layout, null);
            View cView = tabs.getTabAt(pos).getCustomView();
            if (cView != null) {
                if (cView.getParent() != null) {
                    view = (ViewGroup) cView.getParent();
                }
            }
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(tabTitles.get(pos));
            tab.setCustomView(view);

            if (pos == 3) {
                return;
            }
            // The tag is the Integer position, so later calls find the badge created on the first
            // call for that tab.
            BadgeView bv = view.findViewWithTag(pos);
            if (bv == null) {
                bv = new BadgeView(this);
                bv.setTag(pos);
            }
            badgeView = bv;
            badgeView.setIncludeFontPadding(false);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setBackground(12, Color.rgb(0xFF, 0xA5, 0));
            badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgeView.setTextSize(8);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBadgeCount(badgeNum);
            badgeView.setTargetView(view);
        }
    }

    /**
     * 订单数量获取通知任务列表刷新
     *
     * @param event 接收事件,ongoingOrderNumber repairOrderNumber alarmOrderNumber
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCountEvent2 event) {
        // Removes the event from EventBus's sticky store so it is not delivered again to
        // subscribers that register later.
        EventBus.getDefault().removeStickyEvent(event);
        // A switch request of type 1 takes priority: the pager jumps to the first page and the
        // counts in the same event are ignored; otherwise only countType 1 updates the badges.
        if (event.needSwitch && event.switchType == 1) {
            vp.setCurrentItem(0);
        } else {
            if (event.countType == 1) {
                setTabBadge(0, badgeOngoing, event.ongoingOrderNumber);
                setTabBadge(1, badgeRepair, event.repairOrderNumber);
                setTabBadge(2, badgeAlarm, event.alarmOrderNumber);
            }
        }
    }
}
