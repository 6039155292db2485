/*
 * Callbacks that SearchPresenter drives: the loader on and off, then a TodayUnderWayModel or an
 * error message, each with the caller's isRefresh flag.
 */
package com.zalrobex.servicestation.mvp.search;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;

public interface SearchView {
    void showLoading();

    void hideLoading();

    void getDataSuccess(TodayUnderWayModel model, boolean isRefresh);

    void getDataFail(String msg, boolean isRefresh);

}
