/*
 * Drives the splash screen's login and two separate update checks. loadData logs in with phone,
 * password and the device id, showing the loader and reporting a LoginModel or a message.
 * loadUpdateTxt fetches text from ServerConfig.updateUrl with OkHttpUtils, re-reads it line by
 * line through Stream2String, and parses it with JsonUtils into an UpdateVersionModel. checkUpdate
 * instead sends an UpdateParameter through apiStores.updateVersion and reports an UpdateModel. The
 * two getUpdateSuccess overloads, and the separate getUpdateFail and getUpdateDataFail, keep the
 * two update paths apart in the view.
 */
package com.zalrobex.servicestation.mvp.splash;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.zalrobex.servicestation.bean.jsonbean.Login_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.UpdateParameter;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.mvp.accorder.UpdateModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateVersionModel;
import com.zalrobex.servicestation.mvp.login.LoginModel;
import com.zalrobex.servicestation.ui.activity.SplashActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.DeviceUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;

/**
 * 登录
 */
public class SplashPresenter extends BasePresenter<SplashView> {
    /**
     * Set by casting the view, so the view must be a SplashActivity. loadData uses it as the
     * Context for DeviceUtils.getDeviceId.
     */
    private SplashActivity mActivity;

    public SplashPresenter(SplashView view) {
        attachView(view);
        mActivity = (SplashActivity) view;
    }

    public void loadData(String phone, String password) {
        Login_Paramet login_paramet = new Login_Paramet(phone, password, DeviceUtils.getDeviceId(mActivity));
        // The loader is shown before subscribing, and onFinish below is where it is hidden again.
        mvpView.showLoading();
        addSubscription(apiStores.login(login_paramet), new ResultSubscriber<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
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
     * 加载版本信息
     */
    public void loadUpdateTxt(Context context) {

        // This request uses OkHttpUtils directly rather than addSubscription, so whatever
        // BasePresenter does with its subscriptions does not cover it.
        OkHttpUtils
                .get()
                .url(ServerConfig.updateUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A network error both shows a toast and tells the view through
                        // getUpdateFail.
                        ToastUtils.showToast("\u83b7\u53d6\u66f4\u65b0\u4fe1\u606f\u5931\u8d25");
                        mvpView.getUpdateFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body goes to getUpdateFail without a toast.
                        if (null == response) {
                            mvpView.getUpdateFail();
                            return;
                        }
                        // Both getBytes and InputStreamReader use the platform default charset, so
                        // the text round-trips. Stream2String ends every line with "\n", so
                        // "a\r\nb" comes back as "a\nb\n" before parsing.
                        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
                        String str = Stream2String(inputStream);
                        Log.e("\u66f4\u65b0", str);
                        UpdateVersionModel model = null;
                        // On JsonParseException the method returns with no view callback at all,
                        // so the view receives neither success nor failure. A null result from
                        // fromJson goes to getUpdateFail instead.
                        try {
                            model = JsonUtils.fromJson(str, UpdateVersionModel.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (null != model) {
                            mvpView.getUpdateSuccess(model);
                        } else {
                            mvpView.getUpdateFail();
                        }
                    }
                });
    }

    /**
     * Reads with a 16384-char buffer. An IOException is printed, and the lines read so far are
     * still returned. The stream is closed in finally whether or not reading failed.
     */
    private String Stream2String(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 16384);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");//每次读取一行数据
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
        return sb.toString();//读取的所有数据返回
    }

    public void checkUpdate(Context context) {
        // The installed version code becomes a string by appending "", so 37 is sent as "37"
        // alongside the two fixed ints.
        UpdateParameter parameter = new UpdateParameter(2, 1, AppUtils.getVersionCode(context) + "");
        addSubscription(apiStores.updateVersion(parameter), new ResultSubscriber<UpdateModel>() {
            @Override
            public void onSuccess(UpdateModel updateModel) {
                mvpView.getUpdateSuccess(updateModel);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures here use getUpdateDataFail with the server message, unlike
                // loadUpdateTxt, which uses the argument-less getUpdateFail.
                mvpView.getUpdateDataFail(msg);

            }

            @Override
            public void onFinish() {
                // hideLoading runs even though checkUpdate never calls showLoading.
                mvpView.hideLoading();
            }
        });
    }
}
