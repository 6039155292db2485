/*
 * Loads a paged list of task history for the stored user, filtered by type and status, and passes
 * results or errors to the attached view. It can also reassign a work order to another engineer.
 * Only after that succeeds does it fire a separate notify request. Each server call first reads
 * the user id from preferences and stops with a toast when it is empty.
 */
package com.zalrobex.servicestation.mvp.taskhistorylist;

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

public class TaskHistoryListPresenter extends BasePresenter<TaskHistoryListView> {
    public TaskHistoryListPresenter(TaskHistoryListView mvpView) {
        this.attachView(mvpView);
    }

    public void showDistribution(ArrayList<String> personNameList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId) {
        mvpView.showDistributionList(personNameList, otherEngineers, orderId);
    }

    /**
     * isRefresh is not sent to the server. It is handed back to the view unchanged on both success
     * and failure, so the view can tell a reload from a next-page load.
     */
    public void loadHistoryDate(int pageNumber, int type, int status, boolean isRefresh) {
        String uid = PreferenceUtils2.getUserId();
        if (uid.isEmpty()) {
            ToastUtils.showToast("参数错误");
            // hideLoading is called here although this method never calls showLoading, so an
            // indicator shown by the caller is also cleared on this early return.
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

    public void loadTransferData(int eid, int oid) {
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();

        // The remark slot is always empty here. The stored user id must parse as a decimal int, or
        // parseInt throws NumberFormatException before any request goes out.
        SlipOrder_Paramet params = new SlipOrder_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()), oid, "", eid);
        addSubscription(apiStores.slipOrder(params), new ResultSubscriber<TransferModel>() {

            @Override
            public void onSuccess(TransferModel model) {
                mvpView.getTransferDataSuccess(model);
                // The notify request follows only a successful transfer, and its result never
                // reaches the view.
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
     * Posts the work order id as a string form parameter. An error is only logged, and any
     * response body is shown raw as a toast.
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
