/*
 * Callbacks that toggle a loading indicator and deliver either a loaded TodayUnderWayModel or an
 * error message, each tagged with an isRefresh flag.
 */
package com.zalrobex.servicestation.mvp.searchorder;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;

public interface SearchOrderView {
    void showLoading();

    void hideLoading();

    void getDataSuccess(TodayUnderWayModel model, boolean isRefresh);

    void getDataFail(String msg, boolean isRefresh);

}
