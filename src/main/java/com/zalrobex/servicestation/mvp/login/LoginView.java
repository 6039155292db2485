/*
 * View contract for login: delivers a LoginModel or failure message, plus loading toggles.
 */
package com.zalrobex.servicestation.mvp.login;

public interface LoginView {


    void getDataSuccess(LoginModel model);

    void getDataFail(String msg);

    void showLoading();
    void hideLoading();
}
