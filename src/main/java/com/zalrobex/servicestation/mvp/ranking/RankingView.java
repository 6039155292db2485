/*
 * Callbacks for a ranking load result and for the loading indicator.
 */
package com.zalrobex.servicestation.mvp.ranking;

public interface RankingView {
    void getDataSuccess(RankingScoreModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
