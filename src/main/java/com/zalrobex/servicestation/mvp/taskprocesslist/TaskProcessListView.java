/*
 * Callbacks the task-list presenter uses to report pages, transfer results, loading state and the
 * engineer picker to the screen.
 */
package com.zalrobex.servicestation.mvp.taskprocesslist;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

import java.util.ArrayList;
import java.util.List;

public interface TaskProcessListView {

    void getDataSuccess(TodayUnderWayModel model, boolean isRefresh);

    void getDataFail(String msg, boolean isRefresh);

    void getTransferDataSuccess(TransferModel model);

    void getTransferDataFail(String msg);

    void showLoading();

    void hideLoading();

    /**
     * Receives the three arguments exactly as they were passed to the presenter's
     * showDistribution.
     */
    void showDistributionList(ArrayList<String> personNameList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId);
}
