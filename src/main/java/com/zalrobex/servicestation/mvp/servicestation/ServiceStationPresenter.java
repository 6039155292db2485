/*
 * Fetches the ranking list for the stored user and passes tag additions straight through to the
 * view. loadDate checks the user id, builds a RankingList_Paramet, and sends
 * apiStores.getRankingList through addSubscription. The data or failure message, and the closing
 * hideLoading, all go to ServiceStationView. loadDate itself never calls showLoading, only
 * hideLoading.
 */
package com.zalrobex.servicestation.mvp.servicestation;

import android.text.TextUtils;

import com.zalrobex.servicestation.bean.jsonbean.RankingListModel;
import com.zalrobex.servicestation.bean.jsonbean.RankingList_Paramet;
import com.zalrobex.servicestation.bean.otherbean.SpecialBean;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

public class ServiceStationPresenter extends BasePresenter<ServiceStationView> {


    public ServiceStationPresenter(ServiceStationView baseView) {
        attachView(baseView);
    }


    public void loadDate() {
        // An empty id stops the call with a toast, and hideLoading still runs so a loader shown
        // elsewhere is cleared.
        if (TextUtils.isEmpty(PreferenceUtils2.getUserId())) {
            ToastUtils.showToast("\u53c2\u6570\u9519\u8bef");
            mvpView.hideLoading();
            return;
        }
        RankingList_Paramet rankingList_paramet = new RankingList_Paramet(PreferenceUtils2.getUserId());
        addSubscription(apiStores.getRankingList(rankingList_paramet), new ResultSubscriber<RankingListModel>() {
            @Override
            public void onSuccess(RankingListModel model) {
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


    /**
     * Does no work of its own: it forwards the SpecialBean to the attached view unchanged.
     */
    public void addTag(SpecialBean specialBean) {
        mvpView.addTag(specialBean);
    }
}
