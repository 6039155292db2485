/*
 * Presenter for the cancellation screen. loadServiceDetails fetches a user's services and
 * logoutAccount submits a cancellation; each shows the loading state first, then reports success
 * or failure to the view. selectedServices sends no request and hands the chosen list straight to
 * the view. Responses arrive through ResultSubscriber callbacks, and each onFinish hides the
 * loading state.
 */
package com.zalrobex.servicestation.mvp.cancellation;

import com.zalrobex.servicestation.bean.jsonbean.FindAllLogout_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.activity.CancellationActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;

import java.util.List;

public class CancellationPresenter extends BasePresenter<CancellationView> {

    private CancellationActivity mActivity;

    /**
     * The view must be a CancellationActivity, because the cast throws ClassCastException for any
     * other implementation.
     */
    public CancellationPresenter(CancellationView view) {
        attachView(view);
        mActivity = (CancellationActivity) view;
    }

    public void loadServiceDetails(String userId) {
        mvpView.showLoading();
        FindAllLogout_Paramet paramet = new FindAllLogout_Paramet(userId);
        // On failure only the message reaches the view, and the numeric code is dropped.
        addSubscription(apiStores.findAllLogout(paramet),new ResultSubscriber<FindAllLogoutModel>() {
            @Override
            public void onSuccess(FindAllLogoutModel model) {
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

    public void logoutAccount(LogoutInputValue value) {
        mvpView.showLoading();
        addSubscription(apiStores.logout(value),new ResultSubscriber<LogoutServicetModel>() {
            @Override
            public void onSuccess(LogoutServicetModel model) {
                mvpView.logoutAccountSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.logoutAccountFailure(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    public void selectedServices(List<FindAllLogoutModel.DataBean.ServiceBean> serviceBeans) {
        mvpView.selectServices(serviceBeans);
    }
}
