/*
 * Shows a paged, pull-to-refresh list of orders of type "2" in a lazily loaded fragment, fetching
 * pages through AlarmOrRepairPresenter and drawing them with ReceiptAdapter. loadData builds the
 * list and requests the first page. Pull-down resets pageIndex to 1 and pull-up moves it forward.
 * Each result comes back through getDataSuccess, which fills orderList, or through getDataFail,
 * which puts the base class's loading pager into an error state with a retry. Transfers and step
 * changes reload page 1 when the server answers with type 200, and showDistributionList builds a
 * two-level engineer picker whose choice starts a transfer.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

public class AlarmOrderFragment extends LazyFragment implements AlarmOrRepairView {
    @BindView(R.id.rv_repair)
    EmptyRecyclerView rvAlarm;
    @BindView(R.id.refresh)
    XRefreshLayout refresh;
    @BindView(R.id.btn_reload)
    Button btnReload;

    @BindView(R.id.empty_iv)
    View ivEmpty;

    /**
     * The adapter receives this same instance and it is refilled in place. Only engineerList is
     * replaced with a new reference after a successful load.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orderList = new ArrayList<>();
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineerList = new ArrayList<>();

    private ReceiptAdapter receiptAdapter;
    /**
     * A page counter that starts at 1 and is shared by refresh, load-more, retry and reloads.
     * Load-more increments it before sending the request, so after a failed load-more it still
     * points at the page that failed, and setupRetry asks for that page again.
     */
    private int pageIndex = 1;

    /**
     * This value is sent unchanged with every list request.
     */
    private String orderType = "2";
    /**
     * viewUnbinder belongs to the content view bound in createContentView, and fragmentUnbinder to
     * the view returned by the base onCreateView.
     */
    Unbinder viewUnbinder;
    Unbinder fragmentUnbinder;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter comes from there. Every cast of presenter in
        // this class assumes it is an AlarmOrRepairPresenter.
        return newPresenter();
    }


    @Override
    public View createContentView() {
        View successView = AppUtils.inflateView(R.layout.fragment_alarm_order);
        viewUnbinder = ButterKnife.bind(this, successView);
        return successView;
    }

    @Override
    protected void loadData() {
        // Each call rebuilds the adapter and layout manager and requests the current pageIndex,
        // which is 1 on the first load.
        setupList();
    }

    /**
     * Needs createContentView to have run first, because rvAlarm, refresh and ivEmpty come from
     * that binding. The adapter gets the same orderList instance, which is later refilled in
     * place.
     */
    public void setupList() {
        receiptAdapter = new ReceiptAdapter(getActivity(), orderList, engineerList, (AlarmOrRepairPresenter) presenter, "1");
        // A GridLayoutManager with a span count of 1 lays the items out in a single vertical
        // column.
        rvAlarm.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        rvAlarm.setAdapter(receiptAdapter);
        rvAlarm.setEmptyView(ivEmpty);
        ((AlarmOrRepairPresenter) presenter).loadAlarmData(orderType, pageIndex, true);
        setupRefresh();
        // Stops any scroll in progress each time the view tree finishes a layout pass, for example
        // after setData has changed the rows.
        rvAlarm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rvAlarm.stopScroll();
            }
        });
    }

    private void setupRefresh() {
        refresh.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() {
                // a() resets to page 1 and passes isRefresh true, so getDataSuccess clears
                // orderList before adding the new page.
                pageIndex = 1;
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(orderType, pageIndex, true);
            }

            @Override
            public void b() {
                // b() moves to the next page and passes isRefresh false, so its rows are appended.
                // For example, after pages 1 and 2 are shown, b() requests page 3 and adds its
                // rows after theirs.
                pageIndex++;
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(orderType, pageIndex, false);
            }
        });
    }

    protected AlarmOrRepairPresenter newPresenter() {
        return new AlarmOrRepairPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the content-view binding: rvAlarm, refresh, btnReload and ivEmpty become null
        // and the reload click listener is removed.
        viewUnbinder.unbind();
    }

    @OnClick(R.id.btn_reload)
    public void onClick(View view) {
        switch (view.getId()) {
            // Always asks for page 1 as a refresh, and paging starts again from there.
            case R.id.btn_reload:
                pageIndex = 1;
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(orderType, pageIndex, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataSuccess(TodayUnderWayModel todayModel, boolean isRefresh) {
        // Only type 200 counts as success. Any other type shows the error page with a retry, even
        // though the request itself returned.
        if (todayModel.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            // A null engineer list keeps the previous list instead of clearing it.
            if (todayModel.getData().getOtherEngineers() != null) {
                engineerList = todayModel.getData().getOtherEngineers();
            }

            // On page 1 the old rows are dropped even when the new page is empty, so an empty
            // refresh empties the list. On a later page, an empty result leaves orderList as it
            // was.
            if (pageIndex == 1) {
                orderList.clear();
            }
            List<TodayUnderWayModel.DataBean.OrderBean> orders = todayModel.getData().getOrder();
            if (orders.size() > 0) {
                // When isRefresh is true but pageIndex is not 1, as in a setupList call made after
                // paging, the rows are replaced by this page rather than appended.
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(orders);
            }
            // setData receives the same orderList the adapter was built with, together with the
            // engineerList that may have just been replaced.
            receiptAdapter.setData(orderList, engineerList);
            // The refresh or load-more indicator is completed only on this path. The error paths
            // switch to the error page instead.
            refresh.completeRefresh();


        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setupRetry(isRefresh);
        }

    }

    @Override
    public void getDataFail(String errorMsg, boolean isRefresh) {
        // The retry is set up with the same isRefresh as the failed call, and the message is shown
        // both on the page and as a toast.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, errorMsg);
        setupRetry(isRefresh);
        showToast(errorMsg);

    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {
        hideLoading();
        if (model.getType() == 200) {
            // A successful transfer reloads page 1 and replaces the list. Any other type only
            // shows the server's message.
            pageIndex = 1;
            ((AlarmOrRepairPresenter) presenter).loadAlarmData(orderType, pageIndex, true);

        } else {
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getTransferDataFail(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void getStepsDataSuccess(ChangeStepsModel model) {
        hideLoading();
        if (model.getType() == 200) {
            pageIndex = 1;
            ((AlarmOrRepairPresenter) presenter).loadAlarmData(orderType, pageIndex, true);
            // After a successful step change the list reloads and two events are posted on the
            // default EventBus for other subscribers. The server message is shown as a toast
            // whether or not the type was 200.
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent2(true));
            org.greenrobot.eventbus.EventBus.getDefault().post(new TransferSuccessEvent(true));
        }
        showToast(model.getMsg());
    }

    /**
     * Shows a picker for transferring orderId to another engineer. With an empty engineerNames it
     * only shows a toast and returns.
     */
    @Override
    public void showDistributionList(final ArrayList<String> engineerNames, final List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, final int orderId) {
        if (engineerNames.size() == 0) {
            showToast("当前无其他工程师");
            return;
        }

        // engineer_sdname gets each distinct sdName once, in first-seen order. erName gets, at the
        // same index, the er_name of every engineer with that sdName, in list order. For example,
        // engineers A(s1), B(s2) and C(s1) give [s1, s2] and [[A, C], [B]].
        final List<String> engineer_sdname = new ArrayList<>();
        final List<List<String>> erName = new ArrayList<>();

        // 按 sdName 去重作为第一级,每组的工程师姓名作为第二级
        for (int i = 0; i < engineers.size(); i++) {
            TodayUnderWayModel.DataBean.OtherEngineersBean otherEngineersBean = engineers.get(i);
            boolean isSame = false;
            // This is a linear scan for each engineer, so building the station list takes time
            // quadratic in the number of engineers.
            for (int j = 0; j < engineer_sdname.size(); j++) {
                if (engineer_sdname.get(j).equals(otherEngineersBean.getSdName())) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                engineer_sdname.add(otherEngineersBean.getSdName());
            }
        }
        // The second pass walks all engineers once per station, so each inner list keeps the input
        // order.
        for (int i = 0; i < engineer_sdname.size(); i++) {
            List<String> erNames = new ArrayList<>();
            for (int j = 0; j < engineers.size(); j++) {
                if (engineer_sdname.get(i).equals(engineers.get(j).getSdName())) {
                    erNames.add(engineers.get(j).getEr_name());
                }
            }
            erName.add(erNames);
        }


        com.bigkoo.pickerview.OptionsPickerView pvOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(getActivity(), new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes engineer_sdname and options2 indexes the matching inner list of
                // erName, in the same shape that setPicker was given.
                String sdName = engineer_sdname.get(options1);
                // 获取工程师姓名,按所选服务站中的位置取出工程师id传给服务器
                // The id is that of the options2-th engineer of the chosen station, in the order
                // erName lists them, so engineers sharing that name elsewhere are skipped.
                int erid = 0;
                // n counts only engineers of the chosen station. With [[A, C], [B]], choosing s1
                // with options2 = 1 matches C when n reaches 1, and erid stays 0 if nothing
                // matches.
                int n = 0;
                for (int i = 0; i < engineers.size(); i++){
                    // Because && short-circuits, n++ runs only for engineers whose sdName matches,
                    // which keeps n aligned with positions in that station's inner list.
                    if (sdName.equals(engineers.get(i).getSdName()) && n++ == options2){
                        erid = engineers.get(i).getEr_id();
                    }

                }
                //上传指定的工程师id 和 维修单id给后台 进行转单
                ((AlarmOrRepairPresenter) presenter).loadTransferData(erid, "", orderId);
            }
        }).a("转单列表").a(AppUtils.getColor2(R.color.them_color)).c(AppUtils.getColor2(R.color.them_color)).b(20).d(AppUtils.getColor2(R.color.them_color)).build();
        // The two parallel lists become the picker's first and second levels. Their indices must
        // stay aligned with the selection lookup above.
        pvOptions.setPicker(engineer_sdname, erName);
        pvOptions.e();
    }

    @Override
    public void getStepsDataFail(String msg) {
        hideLoading();
        showToast(msg);
    }


    @Override
    public void showLoading() {
        // The presenter reaches this through the view interface, and it shows a titled loading
        // dialog that hideLoading closes.
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Replaces the retry listener on the base class's loadingPager each time an error is shown.
     * The retry reuses the current pageIndex and the isRefresh of the failed call, so a failed
     * load-more retries the same page and appends its rows.
     */
    public void setupRetry(final boolean isRefresh) {
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {

            @Override
            public void onRetry() {
                // Switches the pager to its loading state before sending the request, so the error
                // page does not stay up while waiting.
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((AlarmOrRepairPresenter) presenter).loadAlarmData(orderType, pageIndex, isRefresh);
            }
        });
    }

    /**
     * Binds against the view built by the base class, apart from the success view bound in
     * createContentView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragmentUnbinder = ButterKnife.bind(this, view);
        return view;
    }
}
