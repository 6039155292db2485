/*
 * Callbacks the task-processing presenter uses to deliver task pages, transfer results, steps from
 * taking an order, loading state and the engineer picker to the screen.
 */
package com.zalrobex.servicestation.mvp.taskprocess;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

import java.util.ArrayList;
import java.util.List;

public interface TaskProcessView {

    void getDataSuccess(TodayUnderWayModel model, boolean isRefresh);

    void getDataFail(String msg, boolean isRefresh);

    void getTransferDataSuccess(TransferModel model);

    void getTransferDataFail(String msg);

    /**
     * Called only on a successful take, and an event is posted right after it returns.
     */
    void getStepsDataSuccess(ChangeStepsModel model);

    void getStepsDataFail(String msg);

    void showLoading();

    void hideLoading();

    void showDistributionList(ArrayList<String> personNameList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId);
}
