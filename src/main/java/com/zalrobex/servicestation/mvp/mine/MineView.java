/*
 * Callbacks the mine presenter uses to deliver info, failure messages, added tags and loading
 * state.
 */
package com.zalrobex.servicestation.mvp.mine;

import com.zalrobex.servicestation.bean.otherbean.SpecialBean;

public interface MineView {

    void getDataSuccess(MineModel mMineModel);

    void getDataFail(String msg);

    void addTag(SpecialBean tagInfo);

    void showLoading();

    void hideLoading();
}
