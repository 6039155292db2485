/*
 * Callback interface that AccOrderPresenter drives: loading indicators, success and failure for
 * each request, and two getUpdateSuccess overloads, one for each update model type.
 */
package com.zalrobex.servicestation.mvp.accorder;

import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;

public interface AccOrderView {
    void showLoading();
    void hideLoading();
    void getDataSuccess(AccOrderModel model);
    void getDataFail(String msg);
    void getOrderDataSuccess(OrderMsgModel orderMsg,boolean isAccOrder,String pttel);
    void getOrderDataFail(String msg);
    void checkLoginSuccess(CheckLoginModel model);

    void getUpdateSuccess(UpdateVersionModel mModel);

    void getUpdateSuccess(UpdateModel model);

    void getUpdateFail(String msg);
}
