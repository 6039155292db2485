/*
 * Presenter for the order-handling screen, with three apiStores requests: order details, a
 * transfer to another engineer, and a step change that uploads form fields and image parts. A
 * successful transfer posts RefreshEvent2 and sends a change-engineer notice. A successful step
 * change posts TransferSuccessEvent and, when steps is 4, also sends an acceptance notice through
 * sendMsg. Each request shows loading first and hides it in onFinish. Both notices go through
 * OkHttpUtils to ServerConfig.toposUrl paths and only show a toast or log their outcome.
 */
package com.zalrobex.servicestation.mvp.handleorder;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsg_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.SlipOrder_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.ui.activity.HandelOrderActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class HandleOrderPresenter extends BasePresenter<HandleOrderView> {
    private HandelOrderActivity mActivity;

    /**
     * The view must be a HandelOrderActivity, or the cast throws ClassCastException.
     */
    public HandleOrderPresenter(HandleOrderView view) {
        attachView(view);
        this.mActivity = (HandelOrderActivity) view;
    }

    /**
     * A detail load only notifies the view and posts no events.
     */
    public void loadOrderDetails(String oid) {
        mvpView.showLoading();

        OrderMsg_Paramet paramet = new OrderMsg_Paramet(oid);
        addSubscription(apiStores.getOrderMsg(paramet),new ResultSubscriber<OrderMsgModel>() {
            @Override
            public void onSuccess(OrderMsgModel model) {
                mvpView.getOrderDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getOrderDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Sends the same slipOrder request as DistributionPresenter.loadTransferData, but with the
     * caller's remark in place of an empty one.
     */
    public void loadTransferData(int engineerId, String remark, int oid) {

        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();

        // The stored user id must parse as an int, or NumberFormatException is thrown after
        // showLoading and before any request. remark goes third and engineerId goes last.
        SlipOrder_Paramet paramet = new SlipOrder_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()),oid,remark,engineerId);
        addSubscription(apiStores.slipOrder(paramet),new ResultSubscriber<TransferModel>() {
            @Override
            public void onSuccess(TransferModel model) {
                mvpView.getTransferDataSuccess(model);
                // RefreshEvent2 is posted before the notice is started, so subscribers refresh
                // even if the notice later fails.
                RefreshEvent2 event = new RefreshEvent2(true);
                EventBus.getDefault().post(event);
                sendTranslationMsg(oid);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getTransferDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 工单转交后推送信息
     * @param workorderId
     */
    public void sendTranslationMsg(int workorderId){

            // Sends workorderId as a string field to the workorderChangeEngineerSendMessage path,
            // apart from apiStores; for example, 7 becomes "7". Errors are only logged, and any
            // response body is toasted as is.
            OkHttpUtils
                .e()
                .url(ServerConfig.toposUrl + "workorderChangeEngineerSendMessage")
                    .addParams("workorderId", ""+workorderId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("workorderAddSendMessage","code:"+id+",Exception:"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.showToast(response);
                        }
                    });

    }

    /**
     * Only the stored user id is checked. oid and steps are not sent, but they decide what happens
     * after success; fields and parts go to changeStepsWithImages as given.
     */
    public void loadStepsDate(int oid,int steps, ArrayMap<String, RequestBody> fields, MultipartBody.Part[] parts) {
        if(PreferenceUtils2.getUserId().isEmpty()){
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();
        addSubscription(apiStores.changeStepsWithImages(fields,parts),new ResultSubscriber<ChangeStepsModel>() {
            @Override
            public void onSuccess(ChangeStepsModel model) {
                mvpView.getStepsDataSuccess(model);
                // sendMsg runs only when steps equals 4; any other step value skips it.
                if (steps == 4){
                    //提交验收后推送消息
                  sendMsg(oid);
                }
                // The event is posted after every successful step change, after the view callback
                // and after any sendMsg has started, with oid as its second value and fixed values
                // elsewhere.
                TransferSuccessEvent event = new TransferSuccessEvent(1000,oid,true,false,null);
                EventBus.getDefault().post(event);

            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getStepsDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });

    }



    /**
     * 推送消息
     * @param workorderId 工单id
     */
    public void sendMsg(int workorderId){

        // Sends workorderId as a string field to the workorderAcceptanceSendMessage path under
        // ServerConfig.toposUrl; the request runs apart from apiStores and the view callbacks.
        OkHttpUtils
                .e()
                .url(ServerConfig.toposUrl + "workorderAcceptanceSendMessage")
                .addParams("workorderId", ""+workorderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; neither the view nor the loading state
                        // changes.
                        Log.e("workorderAddSendMessage","code:"+id+",Exception:"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        ToastUtils.showToast(response);

                    }
                });

    }

}
