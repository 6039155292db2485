/*
 * Searches orders by a typed keyword and lists the paged results under a pull-to-refresh layout.
 * The search and reload buttons store the trimmed keyword, reset the page to 1 and ask the
 * SearchPresenter for that page; pulling down asks for page 1 again and pulling up asks for the
 * next one. The presenter answers through getDataSuccess or getDataFail, which update the shared
 * orderList that the adapter shows and adjust pageNo. Views are bound in onCreateView before any
 * listener is set and are unbound in onDestroyView.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.search.SearchPresenter;
import com.zalrobex.servicestation.mvp.search.SearchView;
import com.zalrobex.servicestation.ui.adapter.SearchOrderAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpFragment;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends MvpFragment implements SearchView {


    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.rv_search)
    EmptyRecyclerView rvSearch;
    @BindView(R.id.empty_iv)
    View ivEmpty;

    private SearchOrderAdapter adapter;
    /**
     * Shared result list: the adapter is built on it and is handed it again through setData after
     * each clear or append.
     */
    List<TodayUnderWayModel.DataBean.OrderBean> orderList = new ArrayList<>();
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    Unbinder unbinder;
    @BindView(R.id.refresh)
    XRefreshLayout refresh;
    /**
     * Set only in onClick, and null until the first search. TextUtils.isEmpty treats null as
     * empty, so pulls made before a search send no request.
     */
    private String keyword;
    @BindView(R.id.btn_reload)
    Button btnReload;
    /**
     * Page counter. a() and a search reset it to 1 and b() increments it before each request; a
     * failed load-more takes it back.
     */
    private int pageNo;

    @Override
    protected BasePresenter createPresenter() {
        // The listeners cast presenter to SearchPresenter, which holds because newPresenter builds
        // one bound to this view.
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_search, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding because it uses the bound list and refresh views.
        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void initView() {
        adapter = new SearchOrderAdapter(getActivity(), orderList);
        rvSearch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSearch.setAdapter(adapter);
        rvSearch.setEmptyView(ivEmpty);
        setRefreshListener();

        // Stops any running scroll on every layout pass of the tree, for example after setData
        // changes the rows; the listener is never removed.
        rvSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rvSearch.stopScroll();
            }
        });

    }

    private void setRefreshListener() {
        refresh.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() { //下拉刷新
                // The page is reset before the keyword check, so the empty-keyword branch also
                // leaves it at 1. With a keyword, page 1 is requested with isRefresh true, so the
                // result replaces the list.
                pageNo = 1;
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToast("请输入查询关键字");
                    orderList.clear();
                    adapter.setData(orderList);
                    refresh.completeRefresh();
                } else {
                    ((SearchPresenter) presenter).searchData(pageNo, keyword, true);
                }
            }

            @Override
            public void b() { //上拉加载更多
                // Incremented before the request, so after page 1 the next pull asks for page 2.
                // With isRefresh false, a success appends and a failure steps the page back.
                pageNo++;
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToast("请输入查询关键字");
                    orderList.clear();
                    adapter.setData(orderList);
                    refresh.completeRefresh();
                } else {
                    ((SearchPresenter) presenter).searchData(pageNo, keyword, false);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected SearchPresenter newPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a second call would throw from the binding.
        unbinder.unbind();
    }

    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {
        hideLoading();
        // Only type 200 counts as success; any other type shows the server message and leaves the
        // list unchanged.
        if (model.getType() == 200) {
            List<TodayUnderWayModel.DataBean.OrderBean> order = model.getData().getOrder();
            // A page-1 result always replaces the list, even an empty one. A new search with no
            // hits clears the old rows and shows the no-results toast, while an empty later page
            // keeps the rows already shown.
            if (pageNo == 1) {
                orderList.clear();
            }
            if (order.size() > 0) {
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(order);
            }else {
                ToastUtils.showToast("暂无搜索内容！");
            }
            adapter.setData(orderList);
        } else {
            ToastUtils.showToast(model.getMsg());
        }
        // Reached on both branches, so the refresh or load-more animation always ends.
        refresh.completeRefresh();
    }

    @Override
    public void getDataFail(String message, boolean isRefresh) {
        // A failed request keeps the current list as it is and ends the animation. A failed
        // load-more gives its page back, so the next one asks for it again.
        hideLoading();
        ToastUtils.showToast(message);
        refresh.completeRefresh();
        if (!isRefresh) {
            pageNo--;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @OnClick({R.id.btn_reload, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
            case R.id.btn_reload:
                //搜索
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Stored for later pulls; trimming makes a blank entry count as empty, which
                // clears the list without a request.
                keyword = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToast("请输入查询关键字");
                    orderList.clear();
                    adapter.setData(orderList);
                    refresh.completeRefresh();
                } else {
                    // Reset together with the literal 1 below, so a following pull-up asks for
                    // page 2.
                    pageNo = 1;
                    ((SearchPresenter) presenter).searchData(1, keyword, true);
                }

                break;
        }
    }

}
