/*
 * Shows the order-taking list screen as a ViewPager with an alarm-order page and a repair-order
 * page. The pager is linked to a TabLayout in fixed mode so both tabs share the bar width. Views
 * are bound in onCreate before setupView fills them, and the close button finishes the activity.
 */
package com.zalrobex.servicestation.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.adapter.OrderPagerAdapter;
import com.zalrobex.servicestation.ui.base.BaseActivity;
import com.zalrobex.servicestation.ui.fragment.AlarmOrderFragment;
import com.zalrobex.servicestation.ui.fragment.RepairOrderFragment;
import com.zalrobex.servicestation.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：接单列表
 */
public class ReceiptActivity extends BaseActivity {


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
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<String> fragmentTitles = new ArrayList<>();
    private AlarmOrderFragment alarmOrderFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        ButterKnife.bind(this);
        immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
        setupView();
    }
    private void setupView() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("接单列表");
        // The alarm fragment is kept in a field. The order of the addFragment calls sets the page
        // and tab order: alarm at index 0, repair at 1.
        alarmOrderFragment = new AlarmOrderFragment();
        final OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(alarmOrderFragment);
        pagerAdapter.addFragment(new RepairOrderFragment());
        vp.setAdapter(pagerAdapter);
        // Creates one tab per adapter page and keeps tab and page selection in step. It has to
        // come after setAdapter so the tabs are built from the pages.
        tabs.setupWithViewPager(vp);
        tabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick({R.id.iv_title_finish})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_title_finish) {
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Posted so the indicator padding of 20 and 20 is applied after the tabs have been laid
        // out. It runs again each time the activity starts.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                UiUtils.setIndicatorPadding(tabs, 20, 20);
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
