/*
 * Backs a task-processing screen in three ways: it pages tasks for the stored user by type and
 * status, reassigns a work order to another engineer with a remark, and takes an order to fetch
 * its steps. Results and errors go to the attached view. A successful transfer triggers a separate
 * notify request, and a successful take also posts an event on the default EventBus for other
 * subscribers. Every call reads the user id from preferences and stops with a toast when it is
 * empty.
 */
package com.zalrobex.servicestation.mvp.taskprocess;

import android.util.Log;

import com.zalrobex.servicestation.bean.jsonbean.SlipOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TakeOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWay_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TaskProcessPresenter extends BasePresenter<TaskProcessView> {
    public TaskProcessPresenter(TaskProcessView mvpView) {
        this.attachView(mvpView);
    }

    public void showDistribution(ArrayList<String> personNameList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId) {
        mvpView.showDistributionList(personNameList, otherEngineers, orderId);
    }

    /**
     * isRefresh is not sent to the server; it is passed back to the view on both success and
     * failure.
     */
    public void loadDoingDate(int pageNumber, int type, int status, boolean isRefresh) {
        String uid = PreferenceUtils2.getUserId();
        if (uid.isEmpty()) {
            ToastUtils.showToast("参数错误");
            // Clears an indicator the caller showed, since this method never shows one itself.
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
        // With no stored user id nothing is sent and no indicator is shown.
        if (uid.isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();

        // The user id must parse as an int, or parseInt throws NumberFormatException before any
        // request is sent. remarkInfo goes into the request as given.
        SlipOrder_Paramet params = new SlipOrder_Paramet(Integer.parseInt(uid), oid, remarkInfo, eid);
        addSubscription(apiStores.slipOrder(params), new ResultSubscriber<TransferModel>() {

            @Override
            public void onSuccess(TransferModel model) {
                mvpView.getTransferDataSuccess(model);
                // Runs only after a successful transfer, and its outcome never reaches the view.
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
     * Sends the work order id as a string form parameter. Errors are only logged, and any response
     * body is shown raw as a toast.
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

    /**
     * Both ids go into the request as strings, so no parsing can fail here. With an empty user id
     * it returns without touching the loading indicator. It never shows one itself, though
     * onFinish hides one once a request was made.
     */
    public void loadDate(int workorderId) {
        String uid = PreferenceUtils2.getUserId();
        if (uid.isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        TakeOrder_Paramet params = new TakeOrder_Paramet(uid, "" + workorderId);
        addSubscription(apiStores.takeOrder(params), new ResultSubscriber<ChangeStepsModel>() {

            @Override
            public void onSuccess(ChangeStepsModel model) {
                mvpView.getStepsDataSuccess(model);
                // The event is posted only after the view has received the steps, and it carries
                // the same workorderId.
                EventBus.getDefault().post(new TransferSuccessEvent(1000, workorderId, true, false, null));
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

}
