/*
 * Callbacks from TaskDelayPresenter; the boolean in getDataSuccess and getDataFail carries the
 * presenter's isRefresh flag.
 */
package com.zalrobex.servicestation.mvp.taskdelay;

import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;

public interface TaskDelayView {
    //列表显示错误
    void getDataFail(String error, boolean isRefresh);

    void hideLoading();

    //显示dialog
    void showLoading();

    //显示数据
    void getDataSuccess(FindAllCommModel pFindAllCommModel, boolean isRefresh);
}
