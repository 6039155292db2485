/*
 * Shows a paged, refreshable list of orders supplied by an AlarmOrRepairPresenter, and lets the
 * user hand an order to another engineer. Loading is lazy: loadData builds the adapter, asks the
 * presenter for page 1 and wires the refresh callbacks. The presenter answers through the
 * AlarmOrRepairView methods, which merge pages into orders, switch the loading pager between
 * success and error, and reload page 1 after a transfer or a step change. page is the shared
 * cursor: the reload button, a() and the two success callbacks reset it to 1, and b() advances it.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.mvp.alarmorrepaire.AlarmOrRepairPresenter;
import com.zalrobex.servicestation.mvp.alarmorrepaire.AlarmOrRepairView;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.ui.adapter.ReceiptAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修接单
 */
public class RepairOrderFragment extends LazyFragment implements AlarmOrRepairView {

    @BindView(R.id.rv_repair)
    EmptyRecyclerView rvRepair;
    private ReceiptAdapter adapter;
    /**
     * orders is the list handed to the adapter and changed in place as pages arrive.
     * otherEngineers is replaced whenever a response carries a non-null list.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orders = new ArrayList<>();
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers = new ArrayList<>();
    @BindView(R.id.refresh)
    XRefreshLayout refresh;
    @BindView(R.id.btn_reload)
    Button btnReload;
    Unbinder unbinder;
    //需要传递的参数
    private final String orderType = "2";
    private int page = 1;
    private String alarmType = "1";

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is a protected hook so a subclass can supply its own presenter. The casts
        // throughout this class require it to be an AlarmOrRepairPresenter.
        return newPresenter();
    }

    @Override
    public View createContentView() {
        // initList uses rvRepair, refresh and btnReload, so they must be bound from this view
        // first.
        View view = AppUtils.inflateView(R.layout.fragment_repair_order);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void loadData() {
        initList();
    }


    public void initList() {
        // The adapter gets the presenter so that item actions can call it directly.
        adapter = new ReceiptAdapter(getActivity(), orders, otherEngineers, (AlarmOrRepairPresenter) presenter, orderType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvRepair.setLayoutManager(layoutManager);
        rvRepair.setAdapter(adapter);
        // ivEmpty comes from the second binding made in onCreateView.
        rvRepair.setEmptyView(ivEmpty);
        ((AlarmOrRepairPresenter) presenter).loadAlarmData(alarmType, page, true);
        setupRefresh();
        // On every global layout pass the list's scroll is stopped, so any scroll in progress ends
        // when the layout changes.
        ViewTreeObserver vto = rvRepair.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rvRepair.stopScroll();
            }
        });

    }

    protected AlarmOrRepairPresenter newPresenter() {
        return new AlarmOrRepairPresenter(this);
    }


    private void setupRefresh() {
        refresh.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            // a() restarts at page 1 with the refresh flag set, so its result replaces orders. b()
            // moves to the next page with the flag unset, so its orders are appended. If that page
            // comes back empty, page stays advanced and the list is unchanged.
            @Override
            public void a() {
                page = 1;
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(alarmType, page, true);
            }

            @Override
            public void b() {
                page += 1;
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(alarmType, page, false);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * 获取数据成功
     */
    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {
        // Only type 200 counts as success. Any other type shows the error page and arms the retry
        // with the same refresh flag.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            List<TodayUnderWayModel.DataBean.OrderBean> order = model.getData().getOrder();
            if (model.getData().getOtherEngineers() != null) {
                otherEngineers = model.getData().getOtherEngineers();
            }
            // Example: after a(), page is 1, so orders is cleared even when the new page is empty.
            // After b() moves to page 3, the new rows are appended to the two pages already held.
            if (page == 1) {
                orders.clear();
            }
            if (order.size() > 0) {
                if (isRefresh) {
                    orders.clear();
                }
                orders.addAll(order);
            }
            // setData receives both lists, including otherEngineers, which may have just been
            // replaced.
            adapter.setData(orders, otherEngineers);
            refresh.completeRefresh();
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setRetryListener(isRefresh);
        }
    }

    @Override
    public void getDataFail(String message, boolean isRefresh) {
        // The message is shown both on the error page and as a toast. isRefresh is kept so that a
        // retry repeats the same kind of load.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, message);
        setRetryListener(isRefresh);
        showToast(message);
    }

    @OnClick(R.id.btn_reload)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                //重新加载数据
                page = 1;
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(alarmType, page, true);
                break;
        }
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {
        hideLoading();
        // A successful transfer reloads from page 1 so the list reflects the reassigned order. Any
        // other type only shows the message.
        if (model.getType() == 200) {
            //更新数据
            page = 1;
            ((AlarmOrRepairPresenter) presenter).loadAlarmData(alarmType, page, true);
        } else {
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getTransferDataFail(String message) {
        hideLoading();
        ToastUtils.showToast(message);
    }

    @Override
    public void getStepsDataSuccess(ChangeStepsModel model) {
        hideLoading();
        if (model.getType() == 200) {
            //更新数据
            page = 1;
            ((AlarmOrRepairPresenter) presenter).loadAlarmData(alarmType, page, true);
            // After a successful step change, the two events are posted to other EventBus
            // subscribers. Unlike a transfer, the message is toasted on success and failure alike.
            EventBus.getDefault().post(new RefreshEvent2(true));
            EventBus.getDefault().post(new TransferSuccessEvent(true));
        }
        ToastUtils.showToast(model.getMsg());

    }

    @Override
    public void showDistributionList(final ArrayList<String> engineerNames, final List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, final int orderId) {
        // engineerNames only decides whether the picker opens at all; the picker's columns are
        // built from engineers.
        if (engineerNames.size() != 0) {
            // sdNames holds each station name once, in order of first appearance, and erNames[i]
            // holds the engineer names of sdNames[i] in list order.
            final List<String> sdNames = new ArrayList<>();
            final List<List<String>> erNames = new ArrayList<>();
            for (int i = 0; i < engineers.size(); i++) {
                TodayUnderWayModel.DataBean.OtherEngineersBean bean = engineers.get(i);
                boolean isSame = false;
                for (int j = 0; j < sdNames.size(); j++) {
                    if (sdNames.get(j).equals(bean.getSdName())) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    sdNames.add(bean.getSdName());
                }
            }
            // Example: engineers (A, x), (B, y), (A, z) give sdNames [A, B] and erNames [[x, z],
            // [y]].
            for (int i = 0; i < sdNames.size(); i++) {
                List<String> names = new ArrayList<>();
                for (int j = 0; j < engineers.size(); j++) {
                    if (sdNames.get(i).equals(engineers.get(j).getSdName())) {
                        names.add(engineers.get(j).getEr_name());
                    }
                }
                erNames.add(names);
            }
            com.bigkoo.pickerview.OptionsPickerView pvCustomOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(getActivity(), new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    final String sdName = sdNames.get(options1);
                    // The id is that of the options2-th engineer of the chosen station, in the
                    // order erNames lists them, so engineers sharing that name elsewhere are
                    // skipped.
                    int id = 0;
                    int n = 0;
                    for (int i = 0; i < engineers.size(); i++) {
                        if (sdName.equals(engineers.get(i).getSdName()) && n++ == options2) {
                            id = engineers.get(i).getEr_id();
                        }
                    }
                    ((AlarmOrRepairPresenter) presenter).loadTransferData(id, "", orderId);
                }
            }).a("转单列表")

                    .a(AppUtils.getColor2(R.color.them_color)).c(AppUtils.getColor2(R.color.them_color))

                    .b(20)


                    .d(AppUtils.getColor2(R.color.them_color))

                    .build();
            // setPicker links the two lists, so the second column shows the erNames entry for the
            // station chosen in the first column.
            pvCustomOptions.setPicker(sdNames, erNames);
            pvCustomOptions.e();
        } else {
            showToast("当前无其他工程师");
        }
    }

    @Override
    public void getStepsDataFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * The retry listener captures isRefresh but reads page only when it fires, so it reloads
     * whatever page is current at that moment.
     */
    public void setRetryListener(final boolean isRefresh) {
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(alarmType, page, isRefresh);
            }
        });
    }

    /**
     * Binding the full view from super.onCreateView sets all four bound fields again, including
     * ivEmpty, which initList gives the list as its empty view.
     */
    Unbinder viewUnbinder;
    @BindView(R.id.empty_iv)
    View ivEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }
}
