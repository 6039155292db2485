package com.zalrobex.servicestation.mvp.splash;

import com.zalrobex.servicestation.mvp.accorder.UpdateModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateVersionModel;
import com.zalrobex.servicestation.mvp.login.LoginModel;

/**
 * Callbacks for SplashPresenter: the loader, the login result or its message, and two update
 * paths. The UpdateVersionModel path fails through getUpdateFail, and the UpdateModel path fails
 * through getUpdateDataFail.
 */
public interface SplashView {
    void showLoading();

    void hideLoading();

    void getDataSuccess(LoginModel model);

    void getDataFail(String msg);

    void getUpdateSuccess(UpdateVersionModel model);

    void getUpdateSuccess(UpdateModel model);

    void getUpdateDataFail(String msg);

    void getOrderDataFail(String msg);

    void getUpdateFail();
}
