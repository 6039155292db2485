package com.zalrobex.servicestation.mvp.signature;

import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;

/**
 * Callbacks for SignaturePresenter: the upload result, the order details, and one error message
 * shared by both requests.
 */
public interface SignatureView {
    void onResult(SignatureModel model);

    void getDataSuccess(OrderMsgModel model);

    void getDataFail(String msg);

}
