/*
 * Callbacks for account opening, with separate success and failure pairs for account creation,
 * communities and SMS codes, plus loading toggles.
 */
package com.zalrobex.servicestation.mvp.openaccount;

public interface OpenAccountView {

    void getDataSuccess(OpenAccModel mOpenAccModel);

    void getDataFail(String msg);

    void getCommunityDataSuccess(CommunityModel mCommunityModel);

    void getCommunityDataFail(String msg);

    void getMsgDataSuccess(MsgCodeModel mMsgCodeModel);

    void getMsgDataFail(String msg);

    void showLoading();

    void hideLoading();
}
