/*
 * Loads the score ranking for the signed-in user at their service station and reports it to a
 * RankingView. All request inputs come from stored preferences rather than arguments: user id,
 * service station id and type. Success goes to getDataSuccess, failure to getDataFail with the
 * server message, and the finish callback to hideLoading.
 */
package com.zalrobex.servicestation.mvp.ranking;

import com.zalrobex.servicestation.bean.jsonbean.GetScore_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.activity.RankingActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;

/**
 * 排名界面的逻辑
 */
public class RankingPresenter extends BasePresenter<RankingView> {
    private RankingActivity mActivity;

    public RankingPresenter(RankingView view) {
        attachView(view);
        // Requires the view to be a RankingActivity; otherwise this cast throws
        // ClassCastException.
        mActivity = (RankingActivity) view;
    }

    public void loadRankingData() {
        String userId = PreferenceUtils2.getUserId();
        String serviceStationId = PreferenceUtils2.getServiceStationId();
        String type = PreferenceUtils2.getType();
        // Only user id and station id are checked; an empty type is still sent.
        if (userId.isEmpty() || serviceStationId.isEmpty()) {
            ToastUtils.showToast( "参数错误");
            return;
        }
        GetScore_Paramet score_paramet = new GetScore_Paramet(userId, serviceStationId, type);
        addSubscription(apiStores.getScore(score_paramet), new ResultSubscriber<RankingScoreModel>() {
            @Override
            public void onSuccess(RankingScoreModel model) {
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
