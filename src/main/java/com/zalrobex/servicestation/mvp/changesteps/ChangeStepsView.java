/*
 * Callbacks for the change-steps request: the loading state and the fetched result or error
 * message.
 */
package com.zalrobex.servicestation.mvp.changesteps;

public interface ChangeStepsView {

    void showLoading();
    void hideLoading();
    void getDataSuccess(ChangeStepsModel model);
    void getDataFail(String msg);

}
