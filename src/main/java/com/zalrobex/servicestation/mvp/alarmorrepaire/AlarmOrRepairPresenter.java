/*
 * Drives the alarm/repair task list: it loads a page of today's tasks, takes an order, and
 * transfers an order to another engineer, reporting each outcome to an AlarmOrRepairView. Each of
 * those three methods first reads the stored user id from PreferenceUtils2 and stops with a toast
 * when it is empty. After a successful take or transfer, a second request posts the work order id
 * to a message endpoint under ServerConfig.toposUrl. Taking an order also posts a
 * TransferSuccessEvent on the default EventBus.
 */
package com.zalrobex.servicestation.mvp.alarmorrepaire;

import android.util.Log;

import com.zalrobex.servicestation.bean.jsonbean.FindAllCommType_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.SlipOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TakeOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AlarmOrRepairPresenter extends BasePresenter<AlarmOrRepairView> {


    public AlarmOrRepairPresenter(AlarmOrRepairView alarmOrRepairView) {
        attachView(alarmOrRepairView);
    }

    /**
     * refresh is not sent to the server; it is handed back unchanged with either success or
     * failure.
     */
    public void loadAlarmData(String communicationType,int pageNum, final boolean refresh) {
        String userId=PreferenceUtils2.getUserId();
        // An empty stored user id ends the call with a toast, and no request is made.
        if (userId.isEmpty()){
            ToastUtils.showToast("参数错误");
            return;
        }
        FindAllCommType_Paramet faultCommParam = new FindAllCommType_Paramet(userId, communicationType, pageNum);
        addSubscription(apiStores.fetchTodayTaskMessages(faultCommParam), new ResultSubscriber<TodayUnderWayModel>() {
            @Override
            public void onSuccess(TodayUnderWayModel model) {
                mvpView.getDataSuccess(model,refresh);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.getDataFail(msg,refresh);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    public void loadDate(final int oid, final String totel) {
        final String engineer = PreferenceUtils2.getUserId();
        if (engineer.isEmpty()){
            ToastUtils.showToast("参数错误");
            return;
        }

        // Sends the stored user id and the order id, with the order id as a string.
        TakeOrder_Paramet parameter = new TakeOrder_Paramet(PreferenceUtils2.getUserId(), "" + oid);
        addSubscription(apiStores.takeOrder(parameter), new ResultSubscriber<ChangeStepsModel>() {
            @Override
            public void onSuccess(ChangeStepsModel changeStepsModel) {
                mvpView.getStepsDataSuccess(changeStepsModel);
                // The follow-up message and the event are sent only after the take succeeds. The
                // event carries 1000, the order id, two true flags and totel.
                sendMsg(oid);
                EventBus.getDefault().post(new TransferSuccessEvent(1000,oid,true,true,totel));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.getStepsDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Fire-and-forget: errors are only logged, and the server's response body is shown as a toast.
     */
    public void sendMsg(int oid){
        com.zhy.http.okhttp.OkHttpUtils.e()
                .url(ServerConfig.toposUrl + "workorderUnresolvedSendMessage")
                .addParams("workorderId", "" + oid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("workorderAddSendMessage", "code:" + id + ",Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.showToast(response);
                    }
                });
    }
    public void loadTransferData(int engineerId, String remark, final int oid){
        // This method shows the loading indicator itself, so the empty-id path must hide it again
        // before returning.
        mvpView.showLoading();
        String engineer=PreferenceUtils2.getUserId();
        if (engineer.isEmpty()){
            ToastUtils.showToast("参数错误");
            mvpView.hideLoading();
            return;
        }
        // The stored user id is parsed as an int; a non-numeric value makes parseInt throw
        // NumberFormatException before any request. The arguments are the current user id, the
        // order id, the remark and the target engineer id.
        SlipOrder_Paramet orderParameter=new SlipOrder_Paramet(Integer.parseInt(engineer),oid,remark,engineerId);
        addSubscription(apiStores.slipOrder(orderParameter), new ResultSubscriber<TransferModel>() {
            @Override
            public void onSuccess(TransferModel transferModel) {
                mvpView.getTransferDataSuccess(transferModel);
                // The transfer message is sent only after the transfer succeeds.
                sendTranslationMsg(oid);//发送转调信息
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.getTransferDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
    /**
     * Works like sendMsg but targets the change-engineer endpoint, and it logs errors under the
     * same tag.
     */
    public void sendTranslationMsg(int oid){
        com.zhy.http.okhttp.OkHttpUtils.e()
                .url(ServerConfig.toposUrl + "workorderChangeEngineerSendMessage")
                .addParams("workorderId", "" + oid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("workorderAddSendMessage", "code:" + id + ",Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.showToast(response);
                    }
                });
    }
    /**
     * 展示选择列表
     */
    public void showDistribution(ArrayList<String> engineerNames, List<TodayUnderWayModel.DataBean.OtherEngineersBean> list, int orderId) {
        // Passes the names, the engineer entries and the order id to the view unchanged; no
        // request is made.
        mvpView.showDistributionList(engineerNames,list,orderId);
    }
}
