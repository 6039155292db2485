/*
 * Runs the network requests for order acceptance, login checks, order details and update checks,
 * and reports the results to an AccOrderView. Most methods build a parameter object and pass the
 * matching apiStores call to addSubscription with a ResultSubscriber, which routes success and
 * failure to a view method; every such subscriber calls hideLoading in onFinish. loadUpdateTxt
 * instead downloads a JSON text file with OkHttpUtils, parses it into an UpdateVersionModel and
 * hands it to UpdateDialog. The view is attached in the constructor, before any request can be
 * made.
 */
package com.zalrobex.servicestation.mvp.accorder;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.zalrobex.servicestation.bean.jsonbean.AccOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.CheckLoginParameter;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsg_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.UpdateParameter;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.JsonUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.UpdateDialog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;

public class AccOrderPresenter extends BasePresenter<AccOrderView> {
    public AccOrderPresenter(AccOrderView accOrderView) {
        // Attaching here makes mvpView available to every callback below.
        attachView(accOrderView);
    }

    /**
     * Sends the user id, order time and role; the result reaches getDataSuccess, or getDataFail
     * with the server's message.
     */
    public void loadDate(String userId,String orderTime,String role){
        AccOrder_Paramet parameter=new AccOrder_Paramet(userId,orderTime,role);
        addSubscription(apiStores.fetchAccOrder(parameter), new ResultSubscriber<AccOrderModel>() {
            @Override
            public void onSuccess(AccOrderModel accOrderModel) {
                mvpView.getDataSuccess(accOrderModel);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Login failures go to the same getDataFail as loadDate, so the view cannot tell the two apart
     * by callback.
     */
    public void checklogin(int userrole,String username,String password){
        CheckLoginParameter parameter=new CheckLoginParameter(userrole,username,password);
        addSubscription(apiStores.checkLogin(parameter), new ResultSubscriber<CheckLoginModel>() {
            @Override
            public void onSuccess(CheckLoginModel checkLoginModel) {
                mvpView.checkLoginSuccess(checkLoginModel);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.getDataFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
    public void loadOrderDate(int oid, final boolean isAccOrder, final String ptTel){
        // The order id is sent as a string, so 42 becomes "42".
        OrderMsg_Paramet parameter=new OrderMsg_Paramet("" + oid);
        addSubscription(apiStores.getOrderMsg(parameter), new ResultSubscriber<OrderMsgModel>() {
            @Override
            public void onSuccess(OrderMsgModel model) {
                // isAccOrder and ptTel are not part of the request; they are passed through to the
                // view unchanged, along with the order.
                mvpView.getOrderDataSuccess(model, isAccOrder, ptTel);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.getOrderDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 获取最新版本txt文件的信息
     */
    public void loadUpdateTxt(final Context context) {

        //最新版本的txt信息
        String engineerTxt = ServerConfig.updateUrl;
        // Downloads the update description from ServerConfig.updateUrl; a network error only shows
        // a toast.
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(engineerTxt)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("获取更新信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // The response is re-read line by line through Stream2String, which
                            // appends "\n" after every line, so the text given to the JSON parser
                            // ends with a newline.
                            InputStream is = new ByteArrayInputStream(response.getBytes());

                            String result = Stream2String(is);
                            UpdateVersionModel mModel = null;
                            // A JsonParseException is logged and ends the callback with no toast,
                            // while a null parse result shows the failure toast instead.
                            try {
                                mModel = JsonUtils.fromJson(result, UpdateVersionModel.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (mModel!=null){
                                // Only a successfully parsed model reaches UpdateDialog, together
                                // with the caller's context.
                                UpdateDialog.checkUpdate(context,mModel);
                            }else {
                                ToastUtils.showToast("App更新失败");
                            }
                        }else {
                            ToastUtils.showToast("App更新失败");
                        }
                    }
                });
    }

    /**
     * 通过接口检查更新
     */
    public void checkUpdate(Context context) {
        // The installed version code is sent as a string, alongside two fixed values.
        String versionCode="" + AppUtils.getVersionCode(context);
        UpdateParameter parameter=new UpdateParameter(2,1,versionCode);
        addSubscription(apiStores.updateVersion(parameter), new ResultSubscriber<UpdateModel>() {
            @Override
            public void onSuccess(UpdateModel model) {
                mvpView.getUpdateSuccess(model);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures of this request are reported through getOrderDataFail.
                mvpView.getOrderDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
    /**
     * Reads the whole stream through a 16 KB buffer using the platform default charset, which is
     * also the charset getBytes used. It appends "\n" after each line, so "a\r\nb" becomes
     * "a\nb\n". On an IOException it returns whatever was read so far, and the finally block
     * closes the stream in every case.
     */
    private String Stream2String(InputStream is) {
        String resultStr = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 16 * 1024);
        String line = null;
        StringBuilder result = new StringBuilder();

        try {

            while ((line = reader.readLine()) != null) {
                result.append(line + "\n");
            }
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //result为StringBuilder,利用空串转化成String
        resultStr = result + "";
        return resultStr;
    }
}
