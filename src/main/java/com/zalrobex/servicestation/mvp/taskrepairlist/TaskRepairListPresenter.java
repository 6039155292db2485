/*
 * Presenter for a paged order list: it fetches pages through apiStores.findAllTasks and transfers
 * an order to another engineer through apiStores.slipOrder. Both requests use the stored user id
 * from PreferenceUtils2, are registered with addSubscription, and report to TaskRepairListView,
 * hiding the loading indicator in onFinish. A successful transfer triggers a separate HTTP message
 * for the same order through sendTranslationMsg. The presenter keeps no paging or list state of
 * its own; the view holds all of it.
 */
package com.zalrobex.servicestation.mvp.taskrepairlist;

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

public class TaskRepairListPresenter extends BasePresenter<TaskRepairListView> {

    /**
     * The view is attached here, at construction, before any load or transfer method can report to
     * it.
     */
    public TaskRepairListPresenter(TaskRepairListView repairListView) {

        attachView(repairListView);
    }

    /**
     * 显示工程师列表
     */
    public void showDistribution(ArrayList<String> list, List<TodayUnderWayModel.DataBean.OtherEngineersBean> other, int id) {

        // No request is made; the engineer names, engineer beans and id go to the view unchanged,
        // so the view decides what id means.
        mvpView.showDistributionList(list, other, id);
    }

    /**
     * Loads one page of orders. type and status are sent in the request as given, and
     * isRefresh is handed back to the view unchanged.
     */
    public void loadDoingDate(int pageNo, int type, int status, final
    boolean isRefresh) {

        // An empty stored user id stops the load before any request, so onFinish never runs; the
        // loading indicator is hidden here instead.
        String userId = PreferenceUtils2.getUserId();
        if (userId.isEmpty()) {
            ToastUtils.showToast("参数错误");
            mvpView.hideLoading();
            return;
        }

        // pageNo is sent exactly as passed, since this presenter keeps no page counter; the caller
        // decides which page comes next.
        TodayUnderWay_Paramet todayUnderWayParamet = new TodayUnderWay_Paramet
                (userId, pageNo);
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
                        // This method never calls showLoading itself, so the indicator hidden here
                        // is one the caller showed before loading.
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * Transfers order oid to engineerId. The stored user id must be a numeric string, since
     * Integer.parseInt throws NumberFormatException otherwise; an empty one sends nothing.
     */
    public void loadTransferData(int engineerId, String remark, final int oid) {

        // The check comes before showLoading, so an early return leaves no indicator to hide.
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();
        // The user id is read again and parsed, so "17" is sent as 17.
        SlipOrder_Paramet distributionParamet = new SlipOrder_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()),
                oid, remark, engineerId);

        addSubscription(apiStores.slipOrder(distributionParamet), new ResultSubscriber<TransferModel>

                () {
            @Override
            public void onSuccess(TransferModel transferModel) {

                mvpView.getTransferDataSuccess(transferModel);
                // The follow-up message for oid goes out only after a successful transfer, and the
                // view has already been told of the success by then.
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

        // This is an independent HTTP call outside addSubscription; the order id is sent as a
        // string parameter, so 42 becomes "42".
        OkHttpUtils.e().url(ServerConfig.toposUrl + "workorderChangeEngineerSendMessage")
                .addParams("workorderId", "" + workOrderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed follow-up message is only logged; the transfer already reported
                        // to the view is unaffected.
                        Log.e("workorderAddSendMessage", "code:" + i + ",Exception:" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The raw response body is shown to the user as a toast, whatever text the
                        // server returns.
                        ToastUtils.showToast(s);
                    }
                });
    }
}
