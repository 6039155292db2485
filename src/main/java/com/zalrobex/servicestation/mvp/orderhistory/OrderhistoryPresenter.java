/*
 * Requests one page of order history and passes the result to an OrderhistoryView. The only
 * precondition checked is a stored user id; type, page and page size go into the request parameter
 * unchanged. Only success reaches the view; failure and completion are just logged, so the view
 * gets no call when a request fails.
 */
package com.zalrobex.servicestation.mvp.orderhistory;

import com.zalrobex.servicestation.bean.jsonbean.Orderhistory_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.DebugLogger;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;

/**
 * 历史订单
 */
public class OrderhistoryPresenter extends BasePresenter<OrderhistoryView> {

    public OrderhistoryPresenter(OrderhistoryView view) {
      attachView(view);
    }
    public  void gethistory(String type,int page,int pagesize){
            // An empty stored user id stops here with a toast, and no request is sent.
            if (PreferenceUtils2.getUserId().isEmpty()){
            ToastUtils.showToast( "参数错误");
            return;
        }
        Orderhistory_Paramet paramet=new Orderhistory_Paramet(type,page,pagesize);
        addSubscription(apiStores.getOrderHistoryDetail(paramet), new ResultSubscriber<OrderhistoryModel>() {
            @Override
            public void onSuccess(OrderhistoryModel model) {
                mvpView.onResult(model);
                DebugLogger.log("成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                DebugLogger.log("失败");
            }

            @Override
            public void onFinish() {
                DebugLogger.log("完成");

            }
        });
    }
}
