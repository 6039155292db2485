/*
 * Callbacks that OrderDetailsPresenter uses to report an order-details load and to toggle the
 * loading indicator.
 */
package com.zalrobex.servicestation.mvp.orderdetails;

import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;

public interface OrderDetailsView {

    void getDataSuccess(OrderMsgModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
