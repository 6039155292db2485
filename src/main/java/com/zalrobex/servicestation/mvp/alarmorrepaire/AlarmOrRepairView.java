/*
 * Callback interface driven by AlarmOrRepairPresenter: loading indicators, success and failure for
 * the task-list, take-order and transfer requests, and showDistributionList, which receives
 * engineer names together with the matching engineer entries and an order id.
 */
package com.zalrobex.servicestation.mvp.alarmorrepaire;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

import java.util.ArrayList;
import java.util.List;

public interface AlarmOrRepairView {
    /**
     * refresh is the flag passed to loadAlarmData, returned unchanged so the view knows which kind
     * of load finished.
     */
    void getDataSuccess(TodayUnderWayModel model,boolean refresh);
    void getDataFail(String msg,boolean refresh);
    void showLoading();
    void hideLoading();
    void getStepsDataSuccess(ChangeStepsModel model);
    void getStepsDataFail(String msg);
    void getTransferDataSuccess(TransferModel model);
    void getTransferDataFail(String msg);
    void showDistributionList(ArrayList<String> engineerNames, List<TodayUnderWayModel.DataBean.OtherEngineersBean> list, int orderId);
}
