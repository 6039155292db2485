/*
 * Callbacks that TaskUrgentPresenter reports to. Page results and errors echo the isRefresh flag
 * passed to the load, transfer outcomes come through separate methods, showDistributionList
 * receives names, engineer beans and an id unchanged, and showLoading and hideLoading bracket
 * requests.
 */
package com.zalrobex.servicestation.mvp.taskurgent;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

import java.util.ArrayList;
import java.util.List;

public interface TaskUrgentView {

    void getDataSuccess(TodayUnderWayModel todayUnderWayModel, boolean isRefresh);

    void getDataFail(String msg, boolean isRefresh);

    void showDistributionList(ArrayList<String> names,
                              List<TodayUnderWayModel.DataBean.OtherEngineersBean>
                                      otherEngineersList, int id);

    void getTransferDataSuccess(TransferModel transferModel);

    void getTransferDataFail(String msg);

    void showLoading();

    void hideLoading();
}
