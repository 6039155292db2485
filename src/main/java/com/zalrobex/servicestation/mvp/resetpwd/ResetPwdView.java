/*
 * Callbacks for the reset screen, with separate success and failure pairs for the password change
 * and for the SMS code request.
 */
package com.zalrobex.servicestation.mvp.resetpwd;

import com.zalrobex.servicestation.mvp.openaccount.MsgCodeModel;

public interface ResetPwdView {

    void getDataSuccess(ChangePwdModel model);

    void getDataFailure(String msg);

    void showLoading();

    void hideLoading();

    void getMsgDataFailure(String msg);

    void getMsgDataSuccess(MsgCodeModel model);

}
