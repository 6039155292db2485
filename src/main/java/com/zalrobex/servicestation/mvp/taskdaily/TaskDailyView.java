package com.zalrobex.servicestation.mvp.taskdaily;

import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from TaskDailyPresenter. The boolean in getDataSuccess and getDataFail carries the
 * presenter's isRefresh flag.
 */
public interface TaskDailyView {
    //列表显示错误
    void getDataFail(String error, boolean isRefresh);

    /**
     * Called after every list or transfer request ends, success or failure; loadDailyDate's
     * empty-user-id return does not call it.
     */
    void hideLoading();

    //显示dialog
    void showLoading();

    //显示数据
    void getDataSuccess(TodayUnderWayModel pTodayUnderWayModel, boolean isRefresh);

    //转派接口返回数据
    void getTransferDataSuccess(TransferModel pTransferModel);

    //转派接口返回数据错误
    void getTransferDataFail(String msg);

    //弹出界面
    void showDistributionList(ArrayList<String> userList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId);


}
