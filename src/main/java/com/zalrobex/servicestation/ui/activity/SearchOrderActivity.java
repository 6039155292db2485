/*
 * Order search screen. The user types a keyword and either presses the keyboard's search action or
 * taps the reload button, which calls the presenter's searchData with a page number, the keyword
 * and a refresh flag. Pull-to-refresh starts again at page 1 and load-more asks for the next page,
 * and both reuse the last keyword. Results come back through getDataSuccess or getDataFail, which
 * update the orders list that the adapter shows and end the refresh indicator. An empty keyword
 * never reaches the presenter: it shows a toast, empties the list and ends the refresh.
 */
package com.zalrobex.servicestation.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.searchorder.SearchOrderPresenter;
import com.zalrobex.servicestation.mvp.searchorder.SearchOrderView;
import com.zalrobex.servicestation.ui.adapter.SearchOrderAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.KeyboardUtils;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends MvpActivity implements SearchOrderView {
	/**
	 * Current page for refresh and load-more. Refresh and a new search reset it to 1. Load-more increments it
	 * before checking the keyword, so it advances even when nothing is requested.
	 */
	private int page = 1;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.iv_search)
	ImageView ivSearch;
	@BindView(R.id.search)
	RelativeLayout search;
	@BindView(R.id.rv_search)
	EmptyRecyclerView rvSearch;
	@BindView(R.id.refresh)
	XRefreshLayout refresh;
	@BindView(R.id.btn_reload)
	Button btnReload;
	/**
	 * Set as the recycler's empty view in initView, so it shows whenever the adapter has no
	 * orders.
	 */
	@BindView(R.id.empty_iv)
	View ivEmpty;
	@BindView(R.id.rl_root)
	RelativeLayout rlRoot;
	@BindView(R.id.iv_title_finish)
	ImageView ivTitleFinish;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	private SearchOrderAdapter adapter;
	/**
	 * The trimmed text read from etContent by the search action or reload. Refresh and load-more
	 * reuse it without reading the box again, so text typed but not submitted does not change what
	 * they fetch. It is null before the first search, and TextUtils.isEmpty treats null as empty.
	 */
	private String keyword;

	@Override
	protected BasePresenter createPresenter() {
		// newPresenter returns a SearchOrderPresenter, which the casts of presenter elsewhere in
		// this class expect.
		return newPresenter();
	}

	/**
	 * The one list shared with the adapter. It is changed in place and passed back through setData
	 * after each change.
	 */
	List<TodayUnderWayModel.DataBean.OrderBean> orders = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		// Binding must come before initView, which uses the bound views.
		ButterKnife.bind(this);
		immersionBar.keyboardEnable(true).statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
		initView();
	}

	protected void initView() {
		adapter = new SearchOrderAdapter(this, orders);
		rvSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvSearch.setAdapter(adapter);
		rvSearch.setEmptyView(ivEmpty);
		initRefresh();


		// Stops any scroll or fling each time the view tree is laid out, including after new data
		// is set.
		rvSearch.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						rvSearch.stopScroll();
					}
				});
		// While the keyboard is up, cancel replaces the finish icon. A successful search with
		// results swaps them back in getDataSuccess.
		KeyboardUtils.registerKeyboardListener(this , new KeyboardUtils.KeyboardListener() {
			@Override
			public void onKeyboardShow(int height) {
				tvCancel.setVisibility(View.VISIBLE);
				ivTitleFinish.setVisibility(View.GONE);
			}

			@Override
			public void onKeyboardHide(int height) {

			}
		});
		etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v , int actionId , KeyEvent event) {
				// Only the search action is handled. Other actions return false and keep their
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchOrderActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					keyword = etContent.getText().toString().trim();
					if (TextUtils.isEmpty(keyword)){
						ToastUtils.showToast("请输入查询关键字");
						orders.clear();
						adapter.setData(orders);
						refresh.completeRefresh();
						return false;
					}
					// page is reset before the request so that getDataSuccess sees page 1 and
					// clears the old results.
					page = 1;
					((SearchOrderPresenter) presenter).searchData(1, keyword, true);
					return true;
				}
				return false;
			}
		});
	}

	private void initRefresh() {
		refresh.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
			@Override
			public void a() {
				// refresh
				page = 1;
				// Refresh uses the stored keyword, not the current text box.
				if (TextUtils.isEmpty(keyword)){
					ToastUtils.showToast("请输入查询关键字");
					orders.clear();
					adapter.setData(orders);
					refresh.completeRefresh();
					return;
				}
				((SearchOrderPresenter) presenter).searchData(page, keyword, true);
			}

			@Override
			public void b() {
				// loadmore
				page++;
				// Here page has already been advanced, so an empty keyword leaves it one higher
				// than the last page that was fetched.
				if (TextUtils.isEmpty(keyword)){
					ToastUtils.showToast("请输入查询关键字");
					orders.clear();
					adapter.setData(orders);
					refresh.completeRefresh();
					return;
				}
				((SearchOrderPresenter) presenter).searchData(page, keyword, false);
			}
		});
	}

	protected SearchOrderPresenter newPresenter() {
		return new SearchOrderPresenter(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void getDataSuccess(TodayUnderWayModel model , boolean isRefresh) {
		hideLoading();
		// Any type other than 200 shows the model's message and leaves the list as it was.
		if (model.getType() == 200) {
			List<TodayUnderWayModel.DataBean.OrderBean> order = model.getData().getOrder();
			// Page 1 replaces the list. A response flagged isRefresh also clears it before adding, so
			// that call replaces rather than appends.
			if (page == 1) {
				orders.clear();
			}
			// For example, a load-more for page 2 that returns 10 orders, with isRefresh false,
			// adds them after the 10 from page 1, giving 20. If a page-1 search comes back empty,
			// the list was already cleared above, so the adapter shows the empty view along with
			// the toast.
			if (order.size() > 0) {
				tvCancel.setVisibility(View.GONE);
				ivTitleFinish.setVisibility(View.VISIBLE);
				if (isRefresh) {
					orders.clear();
				}
				orders.addAll(order);
			} else {
				ToastUtils.showToast("暂无搜索内容！");
			}
			adapter.setData(orders);
		} else
			ToastUtils.showToast(model.getMsg());
		// Runs after success and after an error type alike, so the refresh or load-more indicator
		// always stops.
		refresh.completeRefresh();
	}

	@Override
	public void getDataFail(String msg , boolean isRefresh) {
		hideLoading();
		ToastUtils.showToast(msg);
		// A failed load-more (isRefresh false) gives its page
		// back, so the next one asks for it again.
		if (!isRefresh) {
			// For example, a load-more that moved page from 2 to 3 and then failed puts it back to
			// 2.
			page--;
		}
		refresh.completeRefresh();
	}

	@Override
	public void showLoading() {
		showLoadingDialog();
	}

	@Override
	public void hideLoading() {
		hideLoadingDialog();
	}

	@OnClick({R.id.iv_title_finish, R.id.tv_cancel, R.id.iv_search, R.id.btn_reload})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_title_finish:
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.btn_reload:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
				keyword = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)){
					ToastUtils.showToast("请输入查询关键字");
					orders.clear();
					adapter.setData(orders);
					refresh.completeRefresh();
					return;
				}
				page = 1;
				((SearchOrderPresenter) presenter).searchData(1, keyword, true);
				break;
		}
	}
}
