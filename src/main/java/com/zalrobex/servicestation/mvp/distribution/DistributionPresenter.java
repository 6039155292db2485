/*
 * Drives the distribution screen. loadAlarmData fetches work orders by keyword and info for the
 * stored user. loadTransferData reassigns an order to an engineer and, on success, calls
 * sendTranslationMsg to send a notice. showDistribution passes engineer lists to the view. Both
 * apiStores requests first read stored preferences and stop with a toast when a value they check
 * is empty.
 */
package com.zalrobex.servicestation.mvp.distribution;

import android.util.Log;

import com.zalrobex.servicestation.bean.jsonbean.FindAllCommType_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.SlipOrder_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.ui.activity.DistributionActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DistributionPresenter extends BasePresenter<DistributionView> {

    private DistributionActivity mActivity;

    private  int type = 1;


    public DistributionPresenter(DistributionView view) {
        attachView(view);
        this.mActivity = (DistributionActivity) view;
    }

    /**
     * info goes into the request as given. isRefresh is not sent; it is handed back unchanged with
     * the result or the error.
     */
    public void loadAlarmData(String keyword, int info, boolean isRefresh) {

        String userId = PreferenceUtils2.getUserId();
        String serviceStationId = PreferenceUtils2.getServiceStationId();
        String companyId = PreferenceUtils2.getType();

        // All three stored values must be non-empty. If any one is empty, the method shows a toast
        // and returns without a request or a view callback.
        if (userId.isEmpty() || serviceStationId.isEmpty() || companyId.isEmpty()){
            ToastUtils.showToast("参数错误");
            return;
        }


        FindAllCommType_Paramet paramet = new FindAllCommType_Paramet(userId,
                keyword,info);
        addSubscription(apiStores.findAllCommByType(paramet),new ResultSubscriber<FindAllCommModel>() {
            @Override
            public void onSuccess(FindAllCommModel model) {
                // The callback captures isRefresh, so the flag stays tied to this request even if
                // another load starts before this one returns.
                mvpView.getDataSuccess(model,isRefresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg,isRefresh);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });

    }

    /**
     * Sends no request and does no check; the three arguments go to the view unchanged.
     */
    public void showDistribution(ArrayList<String> engineers,
                                 List<FindAllCommModel.DataBean.OrderBean.OtherEngineersBean> otherEngineers,
                                 int id) {
        mvpView.showDistributionList(engineers,otherEngineers, id);
    }

    /**
     * The sender id comes from preferences, while oid and engineerId come from the arguments.
     */
    public void loadTransferData(int userId, int oid, int engineerId) {
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        mvpView.showLoading();

        // The stored user id must parse as an int, or Integer.parseInt throws
        // NumberFormatException before any request. The chosen engineer (engineerId) fills the last
        // slot, and the remark is sent empty.
        SlipOrder_Paramet paramet = new SlipOrder_Paramet(Integer.parseInt(PreferenceUtils2.getUserId()),oid,"",engineerId);
        addSubscription(apiStores.slipOrder(paramet),new ResultSubscriber<TransferModel>() {
            @Override
            public void onSuccess(TransferModel model) {
                mvpView.getTransferDataSuccess(model);
                // The notice is sent only after the transfer succeeds, and its outcome does not
                // change the view callbacks already made.
                sendTranslationMsg(oid);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getTransferDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }


    /**
     * Sends workorderId as a string field to the workorderChangeEngineerSendMessage path under
     * ServerConfig.toposUrl, apart from apiStores; for example, 42 becomes "42". Errors are only
     * logged, and any response body is shown as a toast as is.
     */
    public void sendTranslationMsg(int workorderId){

        OkHttpUtils
                .e()
                .url(ServerConfig.toposUrl + "workorderChangeEngineerSendMessage")
                .addParams("workorderId", ""+workorderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged with the callback id and the exception; the
                        // view is not told.
                        Log.e("workorderAddSendMessage","code:"+id+",Exception:"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.showToast(response);
                    }
                });

    }

    }
