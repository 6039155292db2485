/*
 * Presenter for the urgent order list: it loads pages through apiStores.findAllTasks and transfers
 * an order to another engineer through apiStores.slipOrder. Both requests read the stored user id,
 * are registered with addSubscription and report to TaskUrgentView, hiding the loading indicator
 * in onFinish. After a successful transfer, sendTranslationMsg posts a separate HTTP message for
 * the same order. Paging and the list itself live in the view; this presenter keeps no state
 * beyond the attached view.
 */
package com.zalrobex.servicestation.mvp.taskurgent;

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

public class TaskUrgentPresenter extends BasePresenter<TaskUrgentView> {

    public TaskUrgentPresenter(TaskUrgentView urgentView) {

        // Attached at construction, so every later callback has a view to report to.
        attachView(urgentView);
    }

    public void showDistributionList(ArrayList<String> list, List<TodayUnderWayModel.DataBean.OtherEngineersBean>
            otherEngineersList, int id) {

        // This only forwards to the view with no request made; id is passed through untouched.
        mvpView.showDistributionList(list, otherEngineersList, id);
    }

    /**
     * Loads one page of urgent orders. type and status go into the request as given, and
     * isRefresh is returned to the view unchanged.
     */
    public void loadEmergencyData(int pageNo, int type, int status, final boolean
            isRefresh) {

        String userId = PreferenceUtils2.getUserId();
        // An empty user id returns after the toast and makes no request. Nothing in this method
        // touched the loading indicator, so it stays as the caller left it.
        if (userId.isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }

        // pageNo is sent as given; which page to request next is tracked by the caller.
        TodayUnderWay_Paramet todayUnderWayParamet = new TodayUnderWay_Paramet(userId, pageNo);
        todayUnderWayParamet.setType(type);
        todayUnderWayParamet.setStatus(status);
        addSubscription(apiStores.findAllTasks(todayUnderWayParamet),
                new ResultSubscriber<TodayUnderWayModel>() {
                    @Override
                    public void onSuccess(TodayUnderWayModel todayUnderWayModel) {

                        mvpView.getDataSuccess(todayUnderWayModel, isRefresh);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        mvpView.getDataFail(msg, isRefresh);
                    }

                    @Override
                    public void onFinish() {
                        // This method shows no loading indicator itself, so the one hidden here
                        // was shown by the caller.
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * Transfers order oid to engineerId. The stored user id must parse as an int, or
     * Integer.parseInt throws NumberFormatException; an empty one sends nothing.
     */
    public void loadEmergencyTransfer(int engineerId, String remark, final int oid) {

        // Checked before showLoading, so returning here needs no hideLoading.
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();
        // The stored id is read a second time and parsed, so "8" is sent as 8.
        SlipOrder_Paramet distributionParamet = new SlipOrder_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()),
                oid, remark, engineerId);

        addSubscription(apiStores.slipOrder(distributionParamet), new ResultSubscriber<TransferModel>
                () {
            @Override
            public void onSuccess(TransferModel transferModel) {

                mvpView.getTransferDataSuccess(transferModel);
                // The follow-up message for oid goes out only after a successful transfer, once
                // the view has the result.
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

    public void sendTranslationMsg(int workOrderId) {

        // Sent outside addSubscription as its own HTTP call, with the order id as a string
        // parameter, so 42 is sent as "42".
        OkHttpUtils.e().url(ServerConfig.toposUrl + "workorderChangeEngineerSendMessage")
                .addParams("workorderId", "" + workOrderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure is only logged, and the transfer result already shown is not
                        // changed.
                        Log.e("workorderAddSendMessage", "code:" + i + ",Exception:" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The raw response body becomes a toast, whatever text it holds.
                        ToastUtils.showToast(s);
                    }
                });
    }
}
