/*
 * Shows the service-station menu: four tiles, each opening its own activity from onClick with no
 * extras, and no presenter. Once the activity is created, the user-list and order-count tiles are
 * hidden and the ranking and open-account tiles are sized from the screen width.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.activity.OpenAccountActivity;
import com.zalrobex.servicestation.ui.activity.OrderCountActivity;
import com.zalrobex.servicestation.ui.activity.RankingActivity;
import com.zalrobex.servicestation.ui.activity.SearchUserActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpFragment;
import com.zalrobex.servicestation.utils.AppUtils;

/**
 * Description : 服务站frag
 */
public class ServiceStationFragment2 extends MvpFragment {

    @BindView(R.id.tv_ring)
    TextView tvRing;
    @BindView(R.id.tv_openAccount)
    TextView tvOpenAccount;
    @BindView(R.id.tv_userList)
    TextView tvUserList;
    @BindView(R.id.tv_orderCount)
    TextView tvOrderCount;
    @BindView(R.id.rl_ranking)
    RelativeLayout rlRanking;
    @BindView(R.id.rl_openAccount)
    RelativeLayout rlOpenAccount;
    @BindView(R.id.rl_userList)
    LinearLayout rlUserList;
    @BindView(R.id.rl_orderCount)
    LinearLayout rlOrderCount;
    Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the fragment loads no data of its own.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_station2, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The hidden tiles keep their click bindings but cannot be tapped while GONE.
        rlUserList.setVisibility(View.GONE);
        rlOrderCount.setVisibility(View.GONE);

        // Pixel size is taken from the screen width alone: the width is half the width minus 32
        // and the height two thirds of the width minus 42, so a 1080-wide screen gives 508 by 678.
        // Both tiles share the one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.getScreenWidth() / 2 - 32, AppUtils.getScreenWidth() * 2 / 3 - 42);
        rlRanking.setLayoutParams(params);
        rlOpenAccount.setLayoutParams(params);
    }

    @OnClick({R.id.rl_openAccount, R.id.rl_ranking, R.id.rl_userList, R.id.rl_orderCount})
    public void onClick(View view) {
        // Each case starts one activity; an id not listed does nothing.
        switch (view.getId()) {
            case R.id.rl_openAccount:
                //开户
                startActivity(new Intent(getActivity(), OpenAccountActivity.class));
                break;
            case R.id.rl_ranking:
                //打榜
                startActivity(new Intent(getActivity(), RankingActivity.class));
                break;
            case R.id.rl_userList:
                //已开户用户列表
                startActivity(new Intent(getActivity(), SearchUserActivity.class));
                break;
            case R.id.rl_orderCount:
                //工单统计
                startActivity(new Intent(getActivity(), OrderCountActivity.class));
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields when the view goes away, since the fragment may outlive its
        // view.
        unbinder.unbind();
    }
}
