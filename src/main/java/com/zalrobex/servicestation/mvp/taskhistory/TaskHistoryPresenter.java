/*
 * Presenter for a task history list that fetches pages of tasks and reassigns an order, reporting
 * the results to TaskHistoryView. Both load methods stop with a toast when the stored user id is
 * empty. Otherwise they build a parameter object, pass the apiStores call to addSubscription, and
 * route success, failure and finish back to the view. Unlike the alarm and daily presenters, it
 * sends no follow-up message after a reassignment.
 */
package com.zalrobex.servicestation.mvp.taskhistory;

import com.zalrobex.servicestation.bean.jsonbean.SlipOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWay_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskHistoryPresenter extends BasePresenter<TaskHistoryView> {
    /**
     * Attaches the view that every callback below reports to.
     */
    public TaskHistoryPresenter(TaskHistoryView view) {
        attachView(view);
    }

    /**
     * Only forwards its arguments to the view's distribution list; no request is made.
     */
    public void showDistribution(ArrayList<String> userList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId) {
        mvpView.showDistributionList(userList, otherEngineers, orderId);
    }


    /**
     * Does not call showLoading itself; an indicator opened by the caller is closed in onFinish.
     */
    public void loadHistoryDate(final int pPageIndex, int type, int status, final boolean isRefresh) {
        String userId = PreferenceUtils2.getUserId();

        // On an empty user id only the toast is shown; hideLoading is not called on this path.
        if (userId.isEmpty()) {
            ToastUtils.showToast("参数错误");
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
     * Reassigns order oid to engineerId with an empty remark.
     */
    public void loadTransferData(int engineerId, final int oid) {
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        // Opened before the request; onFinish closes it.
        mvpView.showLoading();
        // The stored user id must be numeric, since Integer.parseInt throws NumberFormatException
        // on a non-numeric value.
        SlipOrder_Paramet transfer_paramet = new SlipOrder_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()), oid, "", engineerId);
        addSubscription(apiStores.slipOrder(transfer_paramet),
                new ResultSubscriber<TransferModel>() {
                    @Override
                    public void onSuccess(TransferModel pTransferModel) {
                        // Success only informs the view; no notification request follows.
                        mvpView.getTransferDataSuccess(pTransferModel);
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
}
