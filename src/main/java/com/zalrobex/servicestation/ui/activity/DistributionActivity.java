/*
 * Shows the type "2" work orders in a paged list with pull-to-refresh and load-more, and lets the
 * user hand an order to another engineer. createContentView caches the views, initData wires the
 * adapter and sends the first page request, and the DistributionPresenter answers through the
 * DistributionView callbacks in this class. The page field and the orders list are shared state:
 * refresh and reload set page to 1, load-more increments it, and getDataSuccess merges each
 * response into orders, which the adapter receives. A pick in showDistributionList calls
 * loadTransferData; on success page 1 is reloaded and a TransferSuccessEvent is posted on
 * EventBus.
 */
package com.zalrobex.servicestation.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.mvp.distribution.DistributionPresenter;
import com.zalrobex.servicestation.mvp.distribution.DistributionView;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.ui.adapter.DistributionAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity2;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：分配工单
 */

public class DistributionActivity extends MvpActivity2 implements View.OnClickListener, DistributionView {

    // 分配工单
    private final String orderType = "2";

    // 刷新的页数
    private int page = 1;

    // 适配器
    private DistributionAdapter adapter;

    // title组件
    ImageView titleFinishIcon;
    TextView titleText;

    // 未使用的组件
    TextView timeText;
    /**
     * dateText and weekText are the only date views filled, both once in initViews; timeText and
     * weekTextAlt are looked up but never written in this class.
     */
    TextView dateText;
    TextView weekText;
    TextView weekTextAlt;

    // 其他
    EmptyRecyclerView distributionList;
    /**
     * refreshLayout's two listener callbacks drive page through setupRefresh; completeRefresh is
     * called only after a successful response whose type is 200.
     */
    XRefreshLayout refreshLayout;
    /**
     * emptyView is only handed to distributionList.setEmptyView; this class never shows or hides
     * it itself.
     */
    View emptyView;
    private Button reloadButton; // 按钮

    // 工单数据源
    private List<FindAllCommModel.DataBean.OrderBean> orders = new ArrayList<>();

    /**
     * Every cast of presenter to DistributionPresenter below relies on this returning the
     * DistributionPresenter built by newPresenter; any other presenter type would throw
     * ClassCastException at the first request.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * Inflates activity_distribution and caches its child views in fields; initViews dereferences
     * these fields, so they must be set before initData runs, and a missing id would leave a field
     * null.
     */
    @Override
    protected View createContentView() {
        // 创建成功的View
        View successView = AppUtils.inflateView(R.layout.activity_distribution);

        // 初始化Title组件
        titleFinishIcon = successView.findViewById(R.id.iv_title_finish);
        titleText = successView.findViewById(R.id.tv_title);

        // 日期组件
        dateText = successView.findViewById(R.id.tv_date);
        weekText = successView.findViewById(R.id.tv_week);

        timeText = successView.findViewById(R.id.tv_time);
        // tv_week is looked up twice, so weekTextAlt and weekText refer to the same TextView.
        weekTextAlt = successView.findViewById(R.id.tv_week);

        distributionList = successView.findViewById(R.id.rv_distribution);
        refreshLayout = successView.findViewById(R.id.refresh);

        // 当前列表为空,展示空页面
        emptyView = successView.findViewById(R.id.empty_iv);
        // 重新加载按钮
        reloadButton = successView.findViewById(R.id.btn_reload);

        return successView;
    }

    /**
     * Delegates to initViews, which also sends the first page request, so loading starts as soon
     * as data initialisation runs.
     */
    @Override
    protected void initData() {
        // 初始化View
        initViews();
    }

    //初始化View
    protected void initViews() {

        // 设置当前页面的状态栏
        immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();

        // 设置标题
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("分配工单");

        // 设置日期
        dateText.setText(TimeUtils.getCurrentDate());
        // 设置星期
        weekText.setText(TimeUtils.getCurrentWeek());

        // 返回按钮
        titleFinishIcon.setOnClickListener(this);
        // 重新加载按钮
        reloadButton.setOnClickListener(this);

        // 创建适配器
        adapter = new DistributionAdapter(this, (DistributionPresenter) presenter, orders);

        // 设置布局管理器
        distributionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 设置适配器
        distributionList.setAdapter(adapter);

        // 设置空页面
        distributionList.setEmptyView(emptyView);

        // 请求数据
        ((DistributionPresenter) presenter).loadAlarmData(orderType, page, true);

        // 设置刷新方式
        setupRefresh();

        // 布局变化时停止列表滚动
        distributionList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This listener is never removed, so it runs on every layout pass of the list for the
            // view's lifetime. Any scroll still in progress is halted each time, for example after
            // adapter.refreshData re-lays out the rows.
            @Override
            public void onGlobalLayout() {
                // 设置列表滚动取消
                distributionList.stopScroll();
            }
        });
    }

    // 设置刷新方式
    private void setupRefresh() {

        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {

            // 下拉刷新
            @Override
            public void a() {
                // 刷新的页数
                page = 1;
                // 刷新当前具体数据(刷新)
                ((DistributionPresenter) presenter).loadAlarmData(orderType, page, true);

            }

            // 上拉加载
            @Override
            public void b() {
                // 刷新的页数自增
                page++;
                // 刷新当前具体数据(加载)
                ((DistributionPresenter) presenter).loadAlarmData(orderType, page, false);
            }
        });
    }

    /**
     * Passes this activity as the DistributionView, so the presenter's results come back to
     * getDataSuccess, getDataFail and the transfer callbacks here.
     */
    protected DistributionPresenter newPresenter() {
        return new DistributionPresenter(this);
    }

    /**
     * 功能：点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the back icon and the reload button register this
        // listener, and any other id has no effect. Reload resets page to 1 before asking for page
        // 1 as a refresh, so a later load-more continues from page 2.
        switch (v.getId()) {
            // 点击返回键
            case R.id.iv_title_finish:
                // Closing the activity is the back icon's only action; no result is set.
                finish();
                break;
            // 点击刷新
            case R.id.btn_reload:
                // 刷新的页数
                page = 1;
                // 刷新数据
                ((DistributionPresenter) presenter).loadAlarmData(orderType, 1, true);
                break;
        }
    }

    /**
     * 功能：请求工单列表成功
     */
    @Override
    public void getDataSuccess(FindAllCommModel model, boolean refreshType) {

        // 请求类型为成功时
        if (model.getType() == 200) {

            // 展示成功的状态
            showPage(LoadingPager.PageState.STATE_SUCCESS);

            // 获取数据
            List<FindAllCommModel.DataBean.OrderBean> newData = model.getData().getOrder();

            // 当前为刷新
            if (page == 1)
                orders.clear();

            // 当前有数据
            if (newData.size() > 0) {
                // 当前类型为刷新
                if (refreshType)
                    orders.clear();
                // Rows are cleared when page is 1 or, for a non-empty response, when refreshType
                // is true; otherwise new rows are appended. For example, page 1 with 10 rows
                // leaves 10, page 2 with 10 rows leaves 20, and an empty page 3 leaves 20 while
                // page stays 3, so the next load-more asks for page 4. model.getData().getOrder()
                // must be non-null, since size() is called on it.
                orders.addAll(newData);
            }

            // 更新当前列表数据
            adapter.refreshData(orders);

            // 完成刷新
            refreshLayout.completeRefresh();

        } else {

            // 请求数据成功,但服务器仍然返回错误
            showPageWithError(LoadingPager.PageState.STATE_ERROR, model.getMsg());
            //重试请求
            setupLoadingRetry(refreshType);
        }
    }

    /**
     * 功能：请求工单列表失败
     */
    @Override
    public void getDataFail(String msg, boolean refreshType) {

        // 页面状态为请求失败
        showPage(LoadingPager.PageState.STATE_ERROR);
        // 重试请求
        setupLoadingRetry(refreshType);
        // 给出为什么失败的原因
        showToast(msg);
    }

    /**
     * 功能：请求分配工单成功
     */
    @Override
    public void getTransferDataSuccess(TransferModel model) {

        // 隐藏等待
        hideLoading();

        // 请求类型成功
        if (model.getType() == 200) {

            // 请求的页面为1
            page = 1;

            //再次刷新一下当前页面
            ((DistributionPresenter) presenter).loadAlarmData(orderType, 1, true);

            // 分配成功时，发送一个事件  true：分配工单
            EventBus.getDefault().post(new TransferSuccessEvent(true));

            // 展示返回的信息
            showToast(model.getMsg());

        } else
            showToast(model.getMsg());
    }

    /**
     * 功能：请求分配工单失败
     */
    @Override
    public void getTransferDataFail(String msg) {

        // 隐藏等待
        hideLoading();
        // 展示失败的原因
        showToast(msg);
    }

    /**
     * 功能：显示加载中
     */
    @Override
    public void showLoading() {
        // Shows the blocking dialog titled 加载中...; the transfer callbacks close it through
        // hideLoading.
        showLoadingWithTitle("加载中...");
    }

    /**
     * 功能：隐藏加载中
     */
    @Override
    public void hideLoading() {
        // Called first in both transfer callbacks, so the dialog closes whether the transfer
        // succeeded, was refused or failed.
        hideLoadingDialog();
    }

    /**
     * 功能：设置失败后的重试
     */
    public void setupLoadingRetry(final boolean refreshType) {

        // 重试请求
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {

            // Each failure installs a new listener through setmListener. A retry reads page at
            // retry time but uses the refreshType captured at failure; after a failed load-more of
            // page 3, retry asks for page 3 again with refreshType false.
            @Override
            public void onRetry() {

                // 页面状态为加载中
                showPage(LoadingPager.PageState.STATE_LOADING);
                // 再次请求数据
                ((DistributionPresenter) presenter).loadAlarmData(orderType, page, refreshType);
            }
        });
    }

    /**
     *
     * @param names 工程师姓名
     * @param engineers 工程师
     * @param orderId 工单id
     */
    @Override
    public void showDistributionList(final ArrayList<String> names, final List<FindAllCommModel.DataBean.OrderBean.OtherEngineersBean> engineers, final int orderId) {

        // 当前工程师列表长度为0
        if (names.size()==0){

            // 当前无其他工程师
            showToast("当前无其他工程师");

        }else {

            // 选择器
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                // 选择后的回调
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                    // The stored user id is read when an option is picked, not when the picker
                    // opens; an empty id stops the transfer with a toast before Integer.parseInt
                    // can run on it.
                    if (PreferenceUtils2.getUserId().isEmpty()) {
                        showToast("参数错误");
                        return;
                    }
                    ((DistributionPresenter) presenter).loadTransferData(Integer.parseInt(PreferenceUtils2.getUserId()), orderId, engineers.get(options1).getEid());

                }
            })
                    .a("分配列表")//标题
                    .a(AppUtils.getColor2(R.color.them_color))
                    .c(AppUtils.getColor2(R.color.them_color))
                    .b(20)
                    .d(AppUtils.getColor2(R.color.them_color))
                    .build();

            // 设置选项并显示
            pvOptions.setPicker(names);
            // The picked index options1 is used for both names and engineers, so the two lists must
            // have the same order and length. PreferenceUtils2.getUserId() must hold a numeric
            // string, or Integer.parseInt throws NumberFormatException when a name is picked.
            pvOptions.e();

        }

    }
}
