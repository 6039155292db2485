/*
 * Callbacks for the distribution screen: the order list load and its error, each carrying the
 * refresh flag from the request, then the engineer picker and the transfer result.
 */
package com.zalrobex.servicestation.mvp.distribution;

import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;

import java.util.ArrayList;
import java.util.List;

public interface DistributionView {

    void showLoading();
    void hideLoading();
    void getDataSuccess(FindAllCommModel model,boolean isRefresh);
    void getDataFail(String msg,boolean isRefresh);

    /**
     * id is the value given to showDistribution.
     */
    void showDistributionList(ArrayList<String> engineers, List<FindAllCommModel.DataBean.OrderBean.OtherEngineersBean> otherEngineers, int id);

    /**
     * The transfer callbacks, called once the slipOrder request succeeds or fails.
     */
    void getTransferDataSuccess(TransferModel model);
    void getTransferDataFail(String msg);
}
