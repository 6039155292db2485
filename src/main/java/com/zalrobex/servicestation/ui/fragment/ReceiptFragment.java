/*
 * Shows a titled screen with two fixed tabs whose pages are an AlarmOrderFragment and a
 * RepairOrderFragment, held in a ViewPager through the child fragment manager. onCreateView
 * inflates the layout, binds the annotated fields with ButterKnife and builds the pager.
 * onDestroyView releases those bindings. The fragment has no presenter of its own.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.adapter.OrderPagerAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpFragment;
import com.zalrobex.servicestation.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单
 */
public class ReceiptFragment extends MvpFragment {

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
    private List<String> titles = new ArrayList<>();

    private AlarmOrderFragment alarmOrderFragment;

    /**
     * Holds the binding made in onCreateView. onDestroyView unbinds it, so the view fields are
     * null whenever there is no view.
     */
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipt, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("接单列表");
        alarmOrderFragment = new AlarmOrderFragment();
        // getChildFragmentManager ties the two page fragments to this fragment rather than to the
        // activity. The adapter is set on vp before setupWithViewPager, which builds the tabs from
        // that adapter.
        OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager());
        adapter.addFragment(alarmOrderFragment);
        adapter.addFragment(new RepairOrderFragment());
        vp.setAdapter(adapter);
        tabs.setupWithViewPager(vp);
        tabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The padding call is posted so it runs after the current layout work rather than inside
        // onStart. The two 20s are the padding values passed to UiUtils.setIndicatorPadding.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                UiUtils.setIndicatorPadding(tabs, 20, 20);
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        // Returning null leaves this fragment without a presenter, because it only hosts the two
        // pages.
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }
}
