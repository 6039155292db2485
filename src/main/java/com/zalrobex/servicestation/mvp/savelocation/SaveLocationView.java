/*
 * Callbacks for a location-save result and for the loading indicator.
 */
package com.zalrobex.servicestation.mvp.savelocation;

public interface SaveLocationView {

    void getDataSuccess(SaveLocationModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
