/*
 * Callbacks the task-history presenter uses to report list pages, transfer results, loading state
 * and the engineer picker to the screen.
 */
package com.zalrobex.servicestation.mvp.taskhistorylist;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

import java.util.ArrayList;
import java.util.List;

public interface TaskHistoryListView {

    /**
     * isRefresh echoes the flag given to the load call, telling a reload from a further page.
     */
    void getDataSuccess(TodayUnderWayModel model, boolean isRefresh);

    void getDataFail(String msg, boolean isRefresh);

    void getTransferDataSuccess(TransferModel model);

    void getTransferDataFail(String msg);

    void showLoading();

    void hideLoading();

    void showDistributionList(ArrayList<String> personNameList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId);
}
