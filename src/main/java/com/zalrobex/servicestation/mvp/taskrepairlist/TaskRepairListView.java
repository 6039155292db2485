/*
 * Callbacks that TaskRepairListPresenter reports to. Page results and page errors carry back the
 * isRefresh flag the load started with, transfer results arrive through their own pair of methods,
 * and showLoading and hideLoading bracket the requests.
 */
package com.zalrobex.servicestation.mvp.taskrepairlist;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

import java.util.ArrayList;
import java.util.List;

public interface TaskRepairListView {

    void showDistributionList(ArrayList<String> engineerNames, List<TodayUnderWayModel.DataBean
            .OtherEngineersBean> otherEngineers, int id);

    void getDataSuccess(TodayUnderWayModel todayUnderWayModel, boolean isRefresh);

    void getDataFail(String msg, boolean isRefresh);

    void getTransferDataSuccess(TransferModel transferModel);

    void getTransferDataFail(String msg);

    void showLoading();

    void hideLoading();
}
