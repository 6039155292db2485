/*
 * Callbacks for ServiceStationPresenter: loader control, the ranking result or an error message,
 * and addTag, which the presenter forwards unchanged.
 */
package com.zalrobex.servicestation.mvp.servicestation;

import com.zalrobex.servicestation.bean.jsonbean.RankingListModel;
import com.zalrobex.servicestation.bean.otherbean.SpecialBean;

public interface ServiceStationView {
    void showLoading();

    void hideLoading();

    void getDataSuccess(RankingListModel model);

    void getDataFail(String msg);


    void addTag(SpecialBean specialBean);
}
