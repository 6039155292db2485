/*
 * Shows a paged, pull-to-refresh list of orders loaded through TaskDelayPresenter. initData builds
 * the adapter over the shared orders list and requests page 1. The refresh layout's a() callback
 * reloads page 1, while b() requests the next page, both through loadDelayOrderDate. Results come
 * back through getDataSuccess, which clears or appends to orders and hands the list to the
 * adapter. Failures show an error page whose retry repeats the last request.
 */
package com.zalrobex.servicestation.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.mvp.taskdelay.TaskDelayPresenter;
import com.zalrobex.servicestation.mvp.taskdelay.TaskDelayView;
import com.zalrobex.servicestation.ui.adapter.TaskWeekAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity2;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskDelayActivity extends MvpActivity2 implements View.OnClickListener,TaskDelayView {
    TextView titleView;
    ImageView closeView;
    EmptyRecyclerView delayList;
    XRefreshLayout refreshLayout;
    View emptyView;
    /**
     * Page number of the most recent request: reset to 1 on refresh and incremented before each
     * load-more.
     */
    private int pageIndex = 1;
    private Button reloadButton;
    private TaskWeekAdapter adapter;
    /**
     * Backing list handed to the adapter at construction and passed again through updateData after
     * every successful load.
     */
    private List<FindAllCommModel.DataBean.OrderBean> orders=new ArrayList<>();

    @Override
    protected View createContentView() {
        View view= AppUtils.inflateView(R.layout.activity_task_delay);
        titleView=view.findViewById(R.id.tv_title);
        closeView=view.findViewById(R.id.iv_title_finish);
        delayList=view.findViewById(R.id.rv_delay);
        refreshLayout=view.findViewById(R.id. refresh);
        emptyView=view.findViewById( R.id.empty_iv);
        reloadButton=view.findViewById( R.id.btn_reload);
        return view;
    }


    @Override
    protected BasePresenter createPresenter() {
        return new TaskDelayPresenter(this);
    }

    @Override
    protected void initData() {
        immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("本周/本月工作");
        closeView.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        adapter = new TaskWeekAdapter(this, (TaskDelayPresenter)presenter,orders);
        delayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        delayList.setAdapter(adapter);
        delayList.setEmptyView(emptyView);
        (( TaskDelayPresenter)presenter).loadDelayOrderDate(pageIndex, true);

        setupRefresh();
        // On every global layout of the list, any scroll in progress is stopped.
        delayList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                delayList.stopScroll();
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() {
                pageIndex = 1;
                (( TaskDelayPresenter)presenter).loadDelayOrderDate(pageIndex, true);
            }

            @Override
            public void b() {
                // Incremented before the request, so page 2 follows page 1. The count is not
                // rolled back when the request fails, so a retry asks for the same page.
                ++pageIndex;
                (( TaskDelayPresenter)presenter).loadDelayOrderDate(pageIndex, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads page 1 as a refresh without resetting pageIndex. The result still replaces
            // the list when it is non-empty, because isRefresh is true.
            case R.id.btn_reload:
                (( TaskDelayPresenter)presenter).loadDelayOrderDate(1, true);
                break;
            case R.id.iv_title_finish:
                finish();
                break;
        }
    }

    @Override
    public void getDataSuccess(FindAllCommModel findAllCommModel, boolean isRefresh) {
        if (findAllCommModel.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            List<FindAllCommModel.DataBean.OrderBean> order = findAllCommModel.getData().getOrder();
            // The list is cleared for page 1 even when the reply has no orders, so an empty first
            // page empties the screen. On later pages, items are appended unless isRefresh is set.
            // Example: pageIndex 3 with 10 orders and isRefresh false adds 10 rows; the same reply
            // with isRefresh true leaves only those 10.
            if (pageIndex == 1) {
                orders.clear();
            }
            if (order.size()>0) {
                if (isRefresh) orders.clear();
                orders.addAll(order);
            }
            adapter.updateData(orders);
            refreshLayout.completeRefresh();

        }else {
            // A type other than 200 shows the error page and arms retry for the same request.
            showPage(LoadingPager.PageState.STATE_ERROR);
            setupRetryListener(isRefresh);

        }
    }

    @Override
    public void getDataFail(String msg, boolean isRefresh) {
        // The message appears both on the error page and as a toast.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, msg);
        setupRetryListener(isRefresh);
        //刷新失败时给出toast提示
        showToast(msg);

    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void setupRetryListener(boolean isRefresh) {
        // The retry switches the page to its loading state, then repeats the current pageIndex
        // with the isRefresh value of the failed call.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                (( TaskDelayPresenter)presenter).loadDelayOrderDate(pageIndex, isRefresh);
            }
        });
    }
}
