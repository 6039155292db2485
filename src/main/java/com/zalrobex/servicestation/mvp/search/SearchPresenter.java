/*
 * Runs a paged keyword search for the stored user. searchData first checks that a user id and a
 * search text exist, then builds a Search_Paramet from text, page and user id and hands
 * apiStores.searchOrders to addSubscription. The result or error message goes back to the attached
 * SearchView together with the caller's isRefresh flag, and onFinish hides the loader.
 */
package com.zalrobex.servicestation.mvp.search;

import android.text.TextUtils;

import com.zalrobex.servicestation.bean.jsonbean.Search_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

/**
 * 搜索
 */
public class SearchPresenter extends BasePresenter<SearchView> {


    public SearchPresenter(SearchView baseView) {
        attachView(baseView);
    }


    public void searchData(int page, String searchText, boolean isRefresh) {
        String userId = PreferenceUtils2.getUserId();
        // Only page 1 shows the loader, so later pages load quietly. The validation failures below
        // still call hideLoading on any page before returning, and no request is sent.
        if (page == 1) {
            mvpView.showLoading();
        }
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast("\u53c2\u6570\u9519\u8bef");
            mvpView.hideLoading();
            return;
        }
        // The user id is checked first, so when both values are empty only the first toast
        // appears.
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u67e5\u8be2\u5173\u952e\u5b57");
            mvpView.hideLoading();
            return;
        }


        Search_Paramet search_paramet = new Search_Paramet(searchText, page, userId);
        addSubscription(apiStores.searchOrders(search_paramet), new ResultSubscriber<TodayUnderWayModel>() {
            @Override
            public void onSuccess(TodayUnderWayModel model) {
                // isRefresh is never sent to the server, only echoed back. The presenter keeps no
                // paging state, so the caller owns both page and isRefresh.
                mvpView.getDataSuccess(model, isRefresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg, isRefresh);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });


    }


}
