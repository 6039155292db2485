/*
 * Drives a task list screen: it pages tasks for the stored user by type and status, hands results
 * to the attached view, and reassigns a work order to another engineer with a remark. A successful
 * transfer is followed by a separate notify request whose outcome shows only as a toast or a log
 * line. Each call reads the user id from preferences and stops with a toast when it is empty.
 */
package com.zalrobex.servicestation.mvp.taskprocesslist;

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

public class TaskProcessListPresenter extends BasePresenter<TaskProcessListView> {
    public TaskProcessListPresenter(TaskProcessListView mvpView) {
        this.attachView(mvpView);
    }

    /**
     * Passes the picker data straight to the view without making any request.
     */
    public void showDistribution(ArrayList<String> personNameList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId) {
        mvpView.showDistributionList(personNameList, otherEngineers, orderId);
    }

    /**
     * isRefresh is not sent to the server. It is returned to the view with either result, so the
     * view can tell a reload from a next page.
     */
    public void loadDoingDate(int pageNumber, int type, int status, boolean isRefresh) {
        String uid = PreferenceUtils2.getUserId();
        if (uid.isEmpty()) {
            ToastUtils.showToast("参数错误");
            // Clears an indicator the caller showed, since this method never calls showLoading.
            mvpView.hideLoading();
            return;
        }
        TodayUnderWay_Paramet params = new TodayUnderWay_Paramet(uid, pageNumber);
        params.setType(type);
        params.setStatus(status);
        addSubscription(apiStores.findAllTasks(params), new ResultSubscriber<TodayUnderWayModel>() {

            @Override
            public void onSuccess(TodayUnderWayModel model) {
                mvpView.getDataSuccess(model, isRefresh);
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

    public void loadTransferData(int eid, String remarkInfo, int oid) {
        String uid = PreferenceUtils2.getUserId();
        // With no stored user id nothing is requested and no indicator is shown.
        if (uid.isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();

        // The user id must parse as an int, or parseInt throws before any request goes out.
        SlipOrder_Paramet params = new SlipOrder_Paramet(Integer.parseInt(uid), oid, remarkInfo, eid);
        addSubscription(apiStores.slipOrder(params), new ResultSubscriber<TransferModel>() {

            @Override
            public void onSuccess(TransferModel model) {
                mvpView.getTransferDataSuccess(model);
                // Only a successful transfer leads to the notify request, and the view has already
                // been told by then.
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
     * Posts the work order id as a string form parameter. Failures are only logged, and the raw
     * response body is shown as a toast.
     */
    public void sendTranslationMsg(int workorderId) {
        OkHttpUtils.e().url(ServerConfig.toposUrl + "workorderChangeEngineerSendMessage")
                .addParams("workorderId", workorderId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("workorderAddSendMessage", "code:" + i + ",Exception:" + e);
            }

            @Override
            public void onResponse(String response, int i) {
                ToastUtils.showToast(response);
            }
        });
    }
}
