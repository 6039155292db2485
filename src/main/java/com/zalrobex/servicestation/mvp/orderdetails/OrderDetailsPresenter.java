/*
 * Fetches one order's details by order number and reports them to an OrderDetailsView: success
 * goes to getDataSuccess, failure to getDataFail with the server message, and the finish callback
 * to hideLoading. showLoading is never called here, so showing the indicator is left to the
 * caller.
 */
package com.zalrobex.servicestation.mvp.orderdetails;

import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsg_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.activity.OrderDetailsActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;

/**
 * 订单详情
 */
public class OrderDetailsPresenter extends BasePresenter<OrderDetailsView> {
    private OrderDetailsActivity mActivity;

    public OrderDetailsPresenter(OrderDetailsView view) {
        attachView(view);
        // The view must be an OrderDetailsActivity; any other implementation makes this cast throw
        // ClassCastException.
        mActivity = (OrderDetailsActivity) view;
    }

    public void loadOrderDetails(String orderNumber) {
        OrderMsg_Paramet orderMsg_paramet = new OrderMsg_Paramet(orderNumber);
        addSubscription(apiStores.getOrderMsg(orderMsg_paramet), new ResultSubscriber<OrderMsgModel>() {
            @Override
            public void onSuccess(OrderMsgModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

}
