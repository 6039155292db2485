/*
 * Callbacks for the order-handling screen: the loading state, plus a success and a failure
 * callback for each of the three requests (order details, transfer and step change).
 */
package com.zalrobex.servicestation.mvp.handleorder;

import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

public interface HandleOrderView {
    void showLoading();
    void hideLoading();
    void getOrderDataSuccess(OrderMsgModel model);
    void getOrderDataFail(String msg);
    void getTransferDataSuccess(TransferModel model);
    void getTransferDataFail(String msg);
    void getStepsDataSuccess(ChangeStepsModel model);
    void getStepsDataFail(String msg);
}
