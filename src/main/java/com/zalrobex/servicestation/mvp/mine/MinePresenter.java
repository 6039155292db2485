/*
 * Requests the mine info for a user id through the API and passes the model or the failure message
 * to the attached MineView. The view's loading indicator is hidden in onFinish. Tags go straight
 * from addTag to the view.
 */
package com.zalrobex.servicestation.mvp.mine;

import com.zalrobex.servicestation.bean.jsonbean.Mine_Paramet;
import com.zalrobex.servicestation.bean.otherbean.SpecialBean;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.base.BasePresenter;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView mvpView) {
        attachView(mvpView);
    }

    public void loadDate(String userId) {
        // The user id is wrapped in a Mine_Paramet as the request body.
        Mine_Paramet mine_paramet = new Mine_Paramet(userId);
        addSubscription(apiStores.getMineInfo(mine_paramet), new ResultSubscriber<MineModel>() {
            @Override
            public void onSuccess(MineModel mineModel) {
                mvpView.getDataSuccess(mineModel);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    public void addTag(SpecialBean tagInfo) {
        // The presenter keeps no tag state; the bean reaches the view unchanged.
        mvpView.addTag(tagInfo);
    }
}
