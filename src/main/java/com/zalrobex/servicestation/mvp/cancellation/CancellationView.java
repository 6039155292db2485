/*
 * Callbacks the cancellation presenter drives: the loading state, the service list fetch, the
 * logout result and the current selection.
 */
package com.zalrobex.servicestation.mvp.cancellation;

import java.util.List;

public interface CancellationView {
    void showLoading();
    void hideLoading();
    void getDataSuccess(FindAllLogoutModel model);
    void getDataFail(String msg);
    void logoutAccountSuccess(LogoutServicetModel model);
    void logoutAccountFailure(String msg);
    void selectServices(List<FindAllLogoutModel.DataBean.ServiceBean> serviceBeans);

}
