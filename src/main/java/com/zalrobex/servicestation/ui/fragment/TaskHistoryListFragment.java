/*
 * Shows a paged list of orders through TaskHistoryListPresenter with status code 4 and the
 * taskType argument, following the same flow as the alarm list. loadData builds the adapter and
 * requests page 1, the refresh listener resets or advances page, and getDataSuccess or getDataFail
 * merge rows or roll page back. It keeps no engineer list. Its transfer callbacks only hide the
 * dialog or show an error, and choosing an entry in showDistributionList just reloads page 1. A
 * RefreshEvent2 or the reload button also reloads page 1.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.mvp.taskhistorylist.TaskHistoryListPresenter;
import com.zalrobex.servicestation.mvp.taskhistorylist.TaskHistoryListView;
import com.zalrobex.servicestation.ui.adapter.TaskHistoryListAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskHistoryListFragment extends LazyFragment implements View.OnClickListener, TaskHistoryListView {
    EmptyRecyclerView recyclerView;
    XRefreshLayout refreshLayout;
    View emptyView;
    /**
     * Page of the last request. Page 1 rebuilds the list; load-more raises it first and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private Button reloadButton;
    /**
     * The same instance is handed to the adapter at construction and on every setOrders call.
     */
    List<TodayUnderWayModel.DataBean.OrderBean> orders = new ArrayList<>();
    private TaskHistoryListAdapter adapter;
    private int taskType;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View createContentView() {
        View rootView = AppUtils.inflateView(R.layout.fragment_task_history);
        recyclerView = rootView.findViewById(R.id.rv_process);

        refreshLayout = rootView.findViewById(R.id.refresh);
        emptyView = rootView.findViewById(R.id.empty_iv);
        reloadButton = rootView.findViewById(R.id.btn_reload);
        // Paired with the unregister in onDestroyView; EventBus throws on a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Bundle.getInt gives 0 when "taskType" is absent.
        taskType = bundle.getInt("taskType");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)//可见不可见时会主动调用的方法
    {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    protected void loadData() {
        setupList();
    }

    private void setupList() {
        // The adapter gets the presenter, so row actions can call it directly.
        adapter = new TaskHistoryListAdapter(getActivity(), orders, (TaskHistoryListPresenter) presenter, "1");
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        ((TaskHistoryListPresenter) presenter).loadHistoryDate(page, taskType, 4, true);
        reloadButton.setOnClickListener(this);
        setupRefresh();
        // The listener is never removed, so every layout pass stops any scroll in progress.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.stopScroll();
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() {
                // Resets to page 1 and requests with refresh true, so the response replaces the
                // list.
                page = 1;
                ((TaskHistoryListPresenter) presenter).loadHistoryDate(page, taskType, 4, true);
            }

            @Override
            public void b() {
                // Advances page, then requests with refresh false so new rows are appended;
                // failures undo the increment.
                page++;
                ((TaskHistoryListPresenter) presenter).loadHistoryDate(page, taskType, 4, false);
            }
        });
    }

    protected TaskHistoryListPresenter newPresenter() {
        return new TaskHistoryListPresenter(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so no RefreshEvent2 reaches this fragment while
        // its view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    /**
     * 获取数据成功
     */
    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {
        // Hides the dialog for every outcome, before the type is checked.
        hideLoading();
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            List<TodayUnderWayModel.DataBean.OrderBean> orderList = model.getData().getOrder();
            // Clears even when page 1 comes back empty. An empty later page leaves the rows and
            // the raised page value unchanged.
            if (page == 1) {
                orders.clear();
            }
            if (orderList.size() > 0) {
                if (isRefresh)
                    orders.clear();
                orders.addAll(orderList);
            }
            // Guards the case where a result comes in before setupList has built the adapter.
            if (adapter != null) {
                adapter.setOrders(orders);
            }
            refreshLayout.completeRefresh();
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            // Any non-200 type shows the error page and arms retry.
            setRetryListener(isRefresh);
            // A failed load-more gives its page back.
            if (!isRefresh)
                page--;
            refreshLayout.completeRefresh();
        }
    }

    /**
     * 获取数据失败
     *
     * @param err
     */
    @Override
    public void getDataFail(String err, boolean isRefresh) {
        // Shows the message both on the error page and as a toast.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, err);
        setRetryListener(isRefresh);
        showToast(err);
        if (!isRefresh)
            page--;
        refreshLayout.completeRefresh();
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {
        // Only hides the dialog; no reload and no event, whatever the model's type.
        hideLoading();
    }

    @Override
    public void getTransferDataFail(String error) {
        // A transfer failure replaces the list with the error page.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, error);
        showToast(error);
    }

    @Override
    public void showDistributionList(final ArrayList<String> engineerNames, final List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, final int orderId) {
        if (engineerNames.size() == 0) {
            showToast("当前无其他工程师");
            return;
        }
        List<String> sdNames = new ArrayList<>();
        for (int i = 0; i < engineers.size(); i++) {
            boolean isSame = false;
            TodayUnderWayModel.DataBean.OtherEngineersBean engineersBean = engineers.get(i);
            for (int j = 0; j < sdNames.size(); j++) {
                if (sdNames.get(j).equals(engineersBean.getSdName())) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                sdNames.add(engineersBean.getSdName());
            }
        }
        final List<List<String>> erNames = new ArrayList<>();
        for (int i = 0; i < sdNames.size(); i++) {
            List<String> temp = new ArrayList<>();
            for (int j = 0; j < engineers.size(); j++) {
                if (sdNames.get(i).equals(engineers.get(j).getSdName())) {
                    temp.add(engineers.get(j).getEr_name());
                }
            }
            erNames.add(temp);
        }
        //条件选择選擇器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index1, int index2, int index3, View v) {
                //返回的分别是三个级别的选中位置
                page = 1;
                ((TaskHistoryListPresenter) presenter).loadHistoryDate(1, taskType, 4, true);
            }
        }).a("分配列表")
                .a(R.color.them_color)
                .c(R.color.them_color)
                .b(20)
                .c(R.color.them_color)
                .d(R.color.them_color)
                .build();
        // This is a single-level picker filled from engineerNames. Choosing an entry reloads page 1
        // with refresh true.
        pvOptions.setPicker(engineerNames);
        pvOptions.e();
    }

    @Override
    public void showLoading() {
        // Shows the dialog without a title, unlike the alarm list.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    /**
     * 显示错误页面重试监听
     *
     * @param isRefresh
     */
    public void setRetryListener(final boolean isRefresh) {
        // Each error replaces the earlier retry listener.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry always reloads page 1 with refresh true, whatever isRefresh was.
                showPage(LoadingPager.PageState.STATE_LOADING);
                page = 1;
                ((TaskHistoryListPresenter) presenter).loadHistoryDate(1, taskType, 4, true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only events with refresh true reload page 1; the sticky copy is removed either way.
        if (event.refresh) {
            page = 1;
            ((TaskHistoryListPresenter) presenter).loadHistoryDate(1, taskType, 4, true);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the reload button is handled; clicks from other views do nothing.
        switch (view.getId()) {
            case R.id.btn_reload:
                page = 1;
                ((TaskHistoryListPresenter) presenter).loadHistoryDate(1, taskType, 4, true);
                break;
        }
    }
}
