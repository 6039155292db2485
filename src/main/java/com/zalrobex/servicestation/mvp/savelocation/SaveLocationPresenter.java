/*
 * Sends a latitude and longitude for the stored user and reports the outcome to a
 * SaveLocationView. The stored user id is checked for emptiness, then parsed to an int for the
 * request parameter. Success goes to getDataSuccess, failure to getDataFail with the server
 * message, and the finish callback to hideLoading.
 */
package com.zalrobex.servicestation.mvp.savelocation;

import com.zalrobex.servicestation.bean.jsonbean.SaveLocation_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;

/**
 * 保存当前坐标的逻辑
 */
public class SaveLocationPresenter extends BasePresenter<SaveLocationView> {
    private MainActivity mActivity;

    public SaveLocationPresenter(SaveLocationView view) {
        attachView(view);
        // The view must be a MainActivity, or this cast throws ClassCastException.
        mActivity = (MainActivity) view;
    }

    public void saveLocationDate(double latitude, double longitude) {
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast( "参数错误");
            return;
        }
        // A user id that is non-empty but not numeric makes parseInt throw NumberFormatException
        // before any request is made.
        SaveLocation_Paramet location_paramet = new SaveLocation_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()), latitude, longitude);
        addSubscription(apiStores.saveLocation(location_paramet), new ResultSubscriber<SaveLocationModel>() {
            @Override
            public void onSuccess(SaveLocationModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
