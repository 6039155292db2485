/*
 * Lists earlier work orders, one page at a time, for the address and order id passed in by
 * OrderDetailsActivity. initView sets up the RecyclerView adapter with empty and load-more views
 * and requests page 1. The presenter answers through onResult, which replaces or appends rows and
 * decides whether more pages exist, and onLoadMoreRequested asks for the current pageNum. pageNum,
 * hasMore and isRefresh are therefore shared between the request side and the response side. Each
 * row shows the order, its report, its first problem and a nested list of comments.
 */
package com.zalrobex.servicestation.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.orderhistory.OrderhistoryModel;
import com.zalrobex.servicestation.mvp.orderhistory.OrderhistoryPresenter;
import com.zalrobex.servicestation.mvp.orderhistory.OrderhistoryView;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.ui.widget.CustomLoadMoreView;
import com.zalrobex.servicestation.ui.widget.SpaceItemDecoration;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.zhy.a.a.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 历史工单页面
 */
public class OrderHistoryActivity extends MvpActivity implements BaseQuickAdapter.RequestLoadMoreListener,OrderhistoryView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_finish)
    ImageView ivTitleFinish;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MyAdapter adapter;
    List<OrderhistoryModel.DataBean> orderList;
    /**
     * The next page to request; it starts at 1 and advances only after a page of 10 or more rows.
     */
    int pageNum = 1;
    /**
     * Cleared when a page returns fewer than 10 rows; later load-more requests are then ignored.
     */
    boolean hasMore = true;
    /**
     * True only for the first load; the first load-more request sets it to false and nothing sets
     * it back.
     */
    boolean isRefresh = true;
    private int orderId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // Binding must come after setContentView and before initView, since initView uses the
        // bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        immersionBar.keyboardEnable(true).statusBarColor(R.color.them_color)
                .navigationBarColor(R.color.black).init();
        tvTitle.setText("历史工单");
        orderList = new ArrayList<>();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_order_history, orderList);
        // The empty view shows while orderList is empty, and disableLoadMoreIfNotFullPage keeps
        // the load-more footer from firing when the first page does not fill the screen.
        adapter.setEmptyView(R.layout.base_empty, recyclerview);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new SpaceItemDecoration(AppUtils.dipToPx(10)));
       // Address and oid come from the history link in OrderDetailsActivity; oid defaults to 0.
       String address=getIntent().getStringExtra("address");
        orderId=getIntent().getIntExtra("oid",0);
        ((OrderhistoryPresenter)presenter).gethistory(address,pageNum,orderId);
    }

    protected OrderhistoryPresenter newPresenter() {
        return new OrderhistoryPresenter(this);
    }

    @OnClick(R.id.iv_title_finish)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult(OrderhistoryModel orderhistoryModel) {
        // An empty page ends loading without touching the list. Otherwise rows are replaced on the
        // first load and appended on later pages. For example, a first page of 10 rows moves
        // pageNum to 2 and keeps loading open, and a next page of 4 rows brings the list to 14 and
        // ends loading.
        List<OrderhistoryModel.DataBean> data = orderhistoryModel.getData();
        adapter.setEnableLoadMore(true);
        if (data.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            if (isRefresh) {
                orderList.clear();
                orderList.addAll(data);
                adapter.setNewData(orderList);
                adapter.loadMoreComplete();
            } else {
                orderList.addAll(data);
                adapter.setNewData(orderList);
            }
            hasMore = data.size() >= 10 ? true : false;
            if (hasMore) {
                adapter.loadMoreComplete();
                pageNum++;
            } else {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Guarded by hasMore. It reads the address from the intent again and asks for pageNum,
        // which onResult has already advanced.
        if (hasMore) {
            isRefresh = false;
            String address=getIntent().getStringExtra("address");
            ((OrderhistoryPresenter)presenter).gethistory(address,pageNum,orderId);
        }
    }

    /**
     * Binds one history order per row; convert delegates to bindItem.
     */
    public class MyAdapter extends BaseQuickAdapter<OrderhistoryModel.DataBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<OrderhistoryModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderhistoryModel.DataBean dataBean) {
            bindItem(helper, dataBean);
        }

        /**
         * Every optional part sets its views in both branches, since rows are recycled and would
         * otherwise keep a previous order's text.
         */
        protected void bindItem(BaseViewHolder bindViewHolder, OrderhistoryModel.DataBean dataBean) {
            bindViewHolder.setText(R.id.tv_id, "工单ID:" + dataBean.getId());
            bindViewHolder.setText(R.id.tv_time, TimeUtils.formatTime(Long.valueOf(dataBean.getEstablish())));
            bindViewHolder.setText(R.id.tv_name, dataBean.getName());

            // The content is rendered as HTML.
            bindViewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getContent()));
            OrderhistoryModel.DataBean.ReportBean report = dataBean.getReport();
            if (report != null) {
                bindViewHolder.setText(R.id.tv_time_solution,TimeUtils.formatTime(Long.valueOf(report.getEstablish())));
                bindViewHolder.setText(R.id.tv_solution, report.getSolution());
            } else {
                bindViewHolder.setText(R.id.tv_time_solution, "");
                bindViewHolder.setText(R.id.tv_solution, "");
            }
            List<OrderhistoryModel.DataBean.ProblemsBean> problems = dataBean.getProblems();

            // Only the first problem is shown, even when the list holds more.
            if (problems != null && problems.size() > 0) {
                bindViewHolder.setText(R.id.tv_problem_name, problems.get(0).getProblemCategoryName());
                bindViewHolder.setText(R.id.tv_problem_desc, problems.get(0).getProblemDetailsName());
            } else {
                bindViewHolder.setText(R.id.tv_problem_name, "");
                bindViewHolder.setText(R.id.tv_problem_desc, "");
            }
            List<OrderhistoryModel.DataBean.CommentsBean> comments = dataBean.getComments();
            RecyclerView rvitem = bindViewHolder.getView(R.id.recyclerview);
            // The nested adapter is cleared first, so a recycled row with no comments shows none
            // from its previous order.
            rvitem.setAdapter(null);
            if (comments != null && comments.size() > 0) {
                rvitem.setLayoutManager(new LinearLayoutManager(OrderHistoryActivity.this));
                rvitem.setAdapter(new com.zhy.a.a.a_2<OrderhistoryModel.DataBean.CommentsBean>(OrderHistoryActivity.this, R.layout.item_order_comment, comments) {
                    @Override
                    protected void a(c holder, OrderhistoryModel.DataBean.CommentsBean commentsBean, int position) {
                        // Power ids 3 and 4 set tv_left and tv_right the opposite way round, and
                        // the shown one gets the comment. Other ids make no call.
                        int power_id = commentsBean.getPower_id();
                        if (3 == power_id) {
                            holder.a(R.id.tv_left, false);
                            holder.a(R.id.tv_right, true);
                            holder.a(R.id.tv_right, "用户评价：" + commentsBean.getContent());
                        } else if (4 == power_id) {
                            holder.a(R.id.tv_left, true);
                            holder.a(R.id.tv_right, false);
                            holder.a(R.id.tv_left, "工程师回复：" + commentsBean.getContent());
                        }

                    }
                });

            }

        }
    }
}
