/*
 * Hosts four task pages in a ViewPager tied to a TabLayout, gives each tab a custom title view and
 * puts a count badge on the first three. It registers on the default EventBus when its view is
 * created and unregisters when the view is destroyed, so OrderCountEvent messages are handled only
 * while the view exists; each event either jumps to a page or refreshes the badge counts. The
 * pager adapter never destroys a page, so the four page fragments made in initView stay attached.
 */
package com.zalrobex.servicestation.ui.fragment;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.OrderCountEvent;
import com.zalrobex.servicestation.ui.base.BaseFragment;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpFragment;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.zalrobex.servicestation.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc : 任务 frag
 */
public class TaskFragment extends MvpFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_taskType)
    TextView tvTaskType;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title_right2)
    TextView tvTitleRight2;
    @BindView(R.id.iv_title_other)
    ImageView ivTitleOther;
    @BindView(R.id.iv_title_another)
    ImageView ivTitleAnother;
    @BindView(R.id.iv_title_the)
    ImageView ivTitleThe;
    @BindView(R.id.iv_title_finish)
    ImageView ivTitleFinish;
    @BindView(R.id.tv_middleLeft)
    TextView tvMiddleLeft;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.coordinator_Layout)
    CoordinatorLayout coordinatorLayout;
    /**
     * These badge fields are never assigned here: updateTabBadge receives them as null and finds
     * or creates each badge among the tab's views by tag.
     */
    private BadgeView progressBadge;
    private BadgeView maintenanceBadge;
    private BadgeView alarmBadge;
    private BadgeView doneBadge;
    private Unbinder unbinder;
    private TaskInHandFragment2 progressFragment;
    private TaskDailyFragment maintenanceFragment;
    private TaskUrgentFragment alarmFragment;
    private TaskHistoryFragment doneFragment;
    private ArrayList<BaseFragment> pages;
    /**
     * Titles by tab position; they must be filled before updateTabBadge reads them by index.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered after binding so events can touch the views, and unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("今日任务");      //设置内容
        tvTime.setText(TimeUtils.getCurrentDate());
        tvWeek.setText(TimeUtils.getCurrentWeek());
        ivTitleFinish.setVisibility(View.GONE);

        toolbarLayout.setExpandedTitleColor(Color.rgb(124, 236, 222));
        toolbarLayout.setCollapsedTitleTextColor(Color.rgb(124, 236, 222));

        progressFragment = new TaskInHandFragment2();   //任务进行中frag
        maintenanceFragment = new TaskDailyFragment();  //每日任务frag
        alarmFragment = new TaskUrgentFragment();
        doneFragment = new TaskHistoryFragment();       //已完成任务frag

        // Four blank tabs are added only when none exist yet. setupWithViewPager below then
        // rebuilds the tabs from the adapter, which gives no page titles, so updateTabBadge
        // supplies the titles as custom views.
        if (tabs.getTabCount() == 0) {

            tabs.addTab(tabs.newTab());
            tabs.addTab(tabs.newTab());
            tabs.addTab(tabs.newTab());
            tabs.addTab(tabs.newTab());

        }

        pages = new ArrayList<>();
        pages.clear();
        // This list order sets the tab positions 0 to 3 that onEvent and the badge calls refer to.
        pages.add(progressFragment);
        pages.add(maintenanceFragment);
        pages.add(alarmFragment);
        pages.add(doneFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        vp.setAdapter(new TaskPagerAdapter(getChildFragmentManager(), pages));
        // A limit of 3 keeps all four pages alive: the current one plus the other three.
        vp.setOffscreenPageLimit(3);
        tabs.setupWithViewPager(vp);
        // Cleared first because initView runs on every view creation while this field lives as
        // long as the fragment, so the titles would otherwise be appended again.
        tabTitles.clear();

        tabTitles.add("进行中");
        tabTitles.add("维修单");
        tabTitles.add("警报单");
        tabTitles.add("已完成");
        // Counts start at 0; position 3 gets only its title.
        updateTabBadge(0, progressBadge, 0);
        updateTabBadge(1, maintenanceBadge, 0);
        updateTabBadge(2, alarmBadge, 0);
        updateTabBadge(3, doneBadge, 0);
    }

    /*
     *  tab 标题设置下划线长度
     * */

    @Override
    public void onStart() {
        super.onStart();
        // Posted so the indicator padding is set after the tabs have been laid out.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                UiUtils.setIndicatorPadding(tabs, 8, 8);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the register call in onCreateView, so no event reaches the released views.
        EventBus.getDefault().unregister(this);
    }

    /*
     * event 接收
     * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCountEvent orderCountEvent) {
        // With switchPage set, pageType 1 jumps to page 0 and pageType 2 to page 3. Every other
        // event, including switchPage with another pageType, updates the first three badges only
        // when updateType is 1; for example, switchPage true with pageType 3 and updateType 1
        // refreshes the counts without moving.
        if (orderCountEvent.switchPage && orderCountEvent.pageType == 1) {
            vp.setCurrentItem(0);
        } else if (orderCountEvent.switchPage && orderCountEvent.pageType == 2) {
            vp.setCurrentItem(3);
        } else {
            if (orderCountEvent.updateType == 1) {

                //设置badge的提示数字
                updateTabBadge(0, progressBadge, orderCountEvent.inHandCount);
                updateTabBadge(1, maintenanceBadge, orderCountEvent.repairCount);
                updateTabBadge(2, alarmBadge, orderCountEvent.alarmCount);
            }
        }
    }

    /**
     * Description : 更新角标
     */
    private void updateTabBadge(int position, BadgeView badgeView, int badgeCount) {

        // A fresh title layout is inflated on each call. If the tab already has a custom view,
        // that view's parent is used instead, so the title and badge lookups below search the
        // views already in the tab.
        TabLayout.Tab tabAt = tabs.getTabAt(position);
        //标题
        if (tabAt != null) {
            View badgeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.tab_title_layout, null);
            View customView = tabs.getTabAt(position).getCustomView();
            if (customView != null) {
                if (customView.getParent() != null) {
                    ViewGroup viewParent = (ViewGroup) customView.getParent();
                    badgeLayout = viewParent;
                }
            }
            TextView textView = badgeLayout.findViewById(R.id.tv_title);
            textView.setText(tabTitles.get(position));
            tabAt.setCustomView(badgeLayout);
            // The last tab gets a title but never a badge.
            if (position == 3) return;
            // The badge is found by an Integer tag equal to its position, so a repeat call reuses
            // it instead of adding a second one; the first call creates a badge and tags it.
            badgeView = badgeLayout.findViewWithTag(position);

            if (badgeView == null) {
                badgeView = new BadgeView(getActivity());
                badgeView.setTag(position);
            }
            //角标设置
            badgeView.setIncludeFontPadding(false);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setBackground(12, Color.rgb(255, 165, 0));
            badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            badgeView.setTextSize(8);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBadgeCount(badgeCount);
            Log.e("设置", badgeCount + "");
            badgeView.setTargetView(badgeLayout);
        }
    }

    public class TaskPagerAdapter extends FragmentPagerAdapter {
        // Fragments 集合
        private ArrayList<BaseFragment> fragments;
        public TaskPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView, so each page is created once and shared
            // with the list.
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        /**
         * There is no call to super, so a page leaving the offscreen range stays attached instead
         * of being detached by FragmentPagerAdapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }
    }

}
