/*
 * Presenter for an alarm task list that fetches pages of tasks and reassigns an order to another
 * engineer, reporting each outcome to TaskAlarmListView. loadDoingDate and loadTransferData first
 * read the stored user id and stop with a toast when it is empty. Otherwise they build a parameter
 * object, hand the inherited apiStores call to addSubscription, and route success, failure and
 * finish back to the view. A successful reassignment then triggers sendTranslationMsg, a separate
 * request for the same order id whose reply is only toasted or logged.
 */
package com.zalrobex.servicestation.mvp.taskalarmlist;

import android.util.Log;

import com.zalrobex.servicestation.bean.jsonbean.SlipOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWay_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskAlarmListPresenter extends BasePresenter<TaskAlarmListView> {
    /**
     * Attaches the view that every callback below reports to.
     */
    public TaskAlarmListPresenter(TaskAlarmListView view) {
        attachView(view);
    }

    /**
     * Forwards the engineer names, the other-engineer beans and the order id to the view
     * unchanged; no request is made.
     */
    public void showDistribution(ArrayList<String> userList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId) {
        mvpView.showDistributionList(userList, otherEngineers, orderId);
    }


    /**
     * Fetches page pPageIndex filtered by type and status. It never calls showLoading itself, so
     * any indicator is opened by the caller and closed here, either in onFinish or on the empty-id
     * path.
     */
    public void loadDoingDate(final int pPageIndex, int type, int status, final boolean isRefresh) {
        String userId = PreferenceUtils2.getUserId();

        // With no stored user id nothing is sent, and hideLoading is called directly because no
        // subscriber runs to reach onFinish.
        if (userId.isEmpty()) {
            ToastUtils.showToast("参数错误");
            mvpView.hideLoading();
            return;
        }

        TodayUnderWay_Paramet today_paramet = new TodayUnderWay_Paramet(userId, pPageIndex);
        today_paramet.setType(type);
        today_paramet.setStatus(status);
        addSubscription(apiStores.findAllTasks(today_paramet),
                new ResultSubscriber<TodayUnderWayModel>() {
                    @Override
                    public void onSuccess(TodayUnderWayModel pTodayUnderWayModel) {
                        // isRefresh reaches the view unchanged.
                        mvpView.getDataSuccess(pTodayUnderWayModel, isRefresh);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg, isRefresh);
                    }

                    @Override
                    public void onFinish() {
                        mvpView.hideLoading();
                    }
                });
    }


    /**
     * Reassigns order oid to engineer pEngineerId with the given remark. The stored user id must
     * be numeric, since Integer.parseInt throws NumberFormatException on a non-numeric value; an
     * empty one sends nothing.
     */
    public void loadTransferData(int pEngineerId, String pWorkorderRemark, final int oid) {
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        // Opened before the request so that the hideLoading in onFinish has something to close.
        mvpView.showLoading();
        SlipOrder_Paramet transfer_paramet = new SlipOrder_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()), oid, pWorkorderRemark, pEngineerId);
        addSubscription(apiStores.slipOrder(transfer_paramet),
                new ResultSubscriber<TransferModel>() {
                    @Override
                    public void onSuccess(TransferModel pTransferModel) {
                        mvpView.getTransferDataSuccess(pTransferModel);
                        // Runs only on success, after the view has been told, so a failed
                        // reassignment sends no message.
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

    public void sendTranslationMsg(int pWorkOrderId) {
        // Sends the order id as the workorderId parameter in text form: an oid of 42 goes out as
        // "42".
        OkHttpUtils.e().url(ServerConfig.toposUrl + "workorderChangeEngineerSendMessage")
                .addParams("workorderId", pWorkOrderId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("workorderAddSendMessage", "code:" + id + ",Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The server's reply text is shown as it is; onError only logs, so the
                        // user sees nothing when this request fails.
                        ToastUtils.showToast(response);
                    }
                });
    }
}
