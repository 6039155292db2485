/*
 * Shows a paged list of history orders from TaskHistoryPresenter with pull-to-refresh and a reload
 * button, keeping one orderList that the adapter also holds. Every load passes 4 as the third
 * argument, and page 1 reloads pass isRefresh as true. pageNo goes up on a pull-up and back down
 * when that pull-up fails. The EventBus registration made when the view is built is released in
 * onDestroyView, and a refreshing RefreshEvent2 reloads page 1. The distribution picker here lists
 * names only, and choosing one just reloads page 1.
 */
package com.zalrobex.servicestation.ui.fragment;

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
import com.zalrobex.servicestation.mvp.taskhistory.TaskHistoryPresenter;
import com.zalrobex.servicestation.mvp.taskhistory.TaskHistoryView;
import com.zalrobex.servicestation.ui.adapter.TaskHistoryAdapter;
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

public class TaskHistoryFragment extends LazyFragment implements View.OnClickListener, TaskHistoryView {

    EmptyRecyclerView recyclerView;
    XRefreshLayout refreshLayout;
    View emptyView;

    private Button reloadButton;
    /**
     * Page last requested; a failed pull-up lowers it so the next pull-up asks for the same page
     * again.
     */
    private int pageNo = 1;
    private int dayType = 1;
    private TaskHistoryAdapter taskAdapter;
    /**
     * Shared with the adapter when it is built, edited in place, and handed to setOrders after
     * every successful load.
     */
    List<TodayUnderWayModel.DataBean.OrderBean> orderList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public View createContentView() {
        View view = AppUtils.inflateView(R.layout.fragment_task_history);
        recyclerView = view.findViewById(R.id.rv_process);
        refreshLayout = view.findViewById(R.id.refresh);
        emptyView = view.findViewById(R.id.empty_iv);
        reloadButton = view.findViewById(R.id.btn_reload);
        // Released in onDestroyView before super runs, so the subscription ends as the view is
        // torn down.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        setupViews();
    }

    private void setupViews() {
        // Created here, so results that arrive before loadData runs only update orderList.
        taskAdapter = new TaskHistoryAdapter(getActivity(), orderList, (TaskHistoryPresenter) presenter, "1");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(taskAdapter);
        recyclerView.setEmptyView(emptyView);
        ((TaskHistoryPresenter) presenter).loadHistoryDate(pageNo, dayType, 4, true);
        reloadButton.setOnClickListener(this);
        setupRefresh();

        // Halts any fling on every layout pass of the list.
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
                pageNo = 1;
                ((TaskHistoryPresenter) presenter).loadHistoryDate(pageNo, dayType, 4, true);
            }

            @Override
            public void b() {
                // Example: if page 2 fails to load, pageNo goes back to 1, so the next pull-up
                // asks for page 2 again.
                pageNo++;
                ((TaskHistoryPresenter) presenter).loadHistoryDate(pageNo, dayType, 4, false);
            }
        });
    }

    protected TaskHistoryPresenter buildPresenter() {
        return new TaskHistoryPresenter(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {
        // Dismisses the loading dialog before the result type is checked.
        hideLoading();
        // Only type 200 is success; other values show the error page and set a page-1 retry.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            List<TodayUnderWayModel.DataBean.OrderBean> orders = model.getData().getOrder();
            // A load with pageNo 1 clears the list; every reload of page 1 sets pageNo to 1
            // first. A later page is appended, and an empty one keeps the rows.
            if (pageNo == 1) {
                orderList.clear();
            }
            if (orders.size() > 0) {
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(orders);
            }
            if (taskAdapter != null) {
                // Given the same list object each time.
                taskAdapter.setOrders(orderList);
            }

            refreshLayout.completeRefresh();
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setRetryListener(isRefresh);
            // A failed pull-up gives its page back.
            if (!isRefresh) {
                pageNo--;
            }
            refreshLayout.completeRefresh();
        }
    }

    @Override
    public void getDataFail(String msg, boolean isRefresh) {
        showPageWithError(LoadingPager.PageState.STATE_ERROR, msg);
        setRetryListener(isRefresh);
        showToast(msg);
        if (!isRefresh) {
            pageNo--;
        }
        // Stops the refresh indicator after a transport failure too.
        refreshLayout.completeRefresh();
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {
        // A successful transfer only closes the loading dialog; the list is not reloaded.
        hideLoading();

    }

    @Override
    public void getTransferDataFail(String msg) {
        showPage(LoadingPager.PageState.STATE_ERROR);
        showToast(msg);
    }

    @Override
    public void showDistributionList(final ArrayList<String> list, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, final int orderId) {

        // The picker shows list as a single level; otherEngineers is not used.
        if (list.size() == 0) {
            showToast("当前无其他工程师");
            return;
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The chosen option indexes are not read; any selection reloads page 1 as a
                // refresh.
                pageNo = 1;
                ((TaskHistoryPresenter) presenter).loadHistoryDate(1, dayType, 4, true);

            }
        }).a("分配列表")
                .a(R.color.them_color)
                .c(R.color.them_color)
                .b(20)
                .c(R.color.them_color)
                .d(R.color.them_color)
                .build();
        pvOptions.setPicker(list);//一级选择器
        pvOptions.e();
    }

    @Override
    public void showLoading() {
        // Uses the base class dialog, whereas the daily list's loading methods do nothing.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void setRetryListener(boolean isRefresh) {
        // The retry shows the loading state and restarts from page 1.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                pageNo = 1;
                ((TaskHistoryPresenter) presenter).loadHistoryDate(1, dayType, 4, true);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        // The sticky event is removed before the check, so it is used up even when refresh is
        // false.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.refresh) {
            pageNo = 1;
            ((TaskHistoryPresenter) presenter).loadHistoryDate(1, dayType, 4, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only btn_reload starts a load; clicks from any other view are ignored.
        switch (id) {
            case R.id.btn_reload:
                pageNo = 1;
                ((TaskHistoryPresenter) presenter).loadHistoryDate(1, dayType, 4, true);
                break;
        }
    }

}
