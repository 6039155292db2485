/*
 * Drives the login screen. login validates the typed phone and password, and preLogin replays the
 * stored credentials. Both end in loadData, which sends the request with the device id and reports
 * the outcome to the view. Requests run as BasePresenter subscriptions: the loading indicator is
 * shown before sending and hidden in onFinish. lastLogin persists the credentials, including the
 * "user,pwd" pair that preLogin later splits, and then replaces the login screen with the main
 * screen.
 */
package com.zalrobex.servicestation.mvp.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalrobex.servicestation.anim.AnimationFactory;
import com.zalrobex.servicestation.bean.jsonbean.Login_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.activity.MainActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.widget.testpackage.LoginButton;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.DeviceUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.ValidateUtils;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    private LoginActivity mActivity;

    /**
     * The view must be a LoginActivity, or the cast throws ClassCastException.
     */
    public LoginPresenter(LoginView view) {
        attachView(view);
        // Kept as the activity so it can serve the device id lookup, open the main screen and
        // finish itself.
        mActivity = (LoginActivity) view;
    }

    /**
     * Logs in again with the stored "user,pwd" login info. Nothing is sent when either part is
     * missing.
     */
    public void preLogin() {
        String loginInfo = PreferenceUtils2.getLoginInfo();
        if (TextUtils.isEmpty(loginInfo)) {
            return;
        }
        // split drops trailing empty strings. "a,b" gives ["a","b"], but "a," gives only ["a"], so
        // the length check below sends nothing.
        String[] info = loginInfo.split(",");
        if (info.length > 1 && !TextUtils.isEmpty(info[0]) && !TextUtils.isEmpty(info[1])) {
            loadData(info[0], info[1]);
        }
    }

    /**
     * Checks the phone and password, showing a toast and shaking the first wrong field. Returns
     * true once the request is sent; the result arrives through the view.
     */
    public boolean login(EditText etUsername, EditText etPassword, LoginButton btnLogin) {
        String phone = etUsername.getText().toString().trim();
        // Both values are trimmed, so a password made only of spaces counts as empty, and the
        // password sent never has outer spaces.
        String pwd = etPassword.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.showToast("手机号不能为空！");
            etUsername.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        }
        // This is only a lower bound. A number longer than 11 digits passes this check and is left
        // to ValidateUtils.isPhoneNumber.
        if (phone.length() < 11) {
            ToastUtils.showToast("手机号11位！");
            etUsername.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        }
        if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的手机号!");
            etUsername.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        }
        if (pwd.isEmpty()) {
            ToastUtils.showToast("密码不能为空！");
            etPassword.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        }
        loadData(phone, pwd);
        return true;
    }

    public void loadData(String phone, String password) {
        // The device id is sent along with the credentials on every login, typed or replayed.
        Login_Paramet login_paramet = new Login_Paramet(phone, password, DeviceUtils.getDeviceId(mActivity));
        // Paired with hideLoading in onFinish below.
        mvpView.showLoading();
        addSubscription(apiStores.login(login_paramet), new ResultSubscriber<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                // Token, station id and role are saved before the view hears of success, so
                // anything the view starts next can already read them.
                PreferenceUtils2.setToken(model.getData().getToken());
                PreferenceUtils.putString(AppUtils.getAppContext(), "serviceStationId", model.getData().getSid() + "");
                PreferenceUtils.putString(AppUtils.getAppContext(), "type", model.getData().getRole() + "");
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view; the failure code is dropped here.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Stores the login ("user,pwd" login info, user name, password, user id, head image) and
     * opens the main screen in place of the login screen.
     */
    public void lastLogin(String mobile, String pwd, String eid, String img, String skip) {
        // This comma-joined pair is what preLogin reads back and splits.
        PreferenceUtils2.setLoginInfo(mobile + "," + pwd);
        PreferenceUtils2.setUsername(mobile);
        PreferenceUtils2.setPassword(pwd);
        PreferenceUtils2.setUserId(eid);
        PreferenceUtils2.setHeadIconUrl(img);
        PreferenceUtils2.setLogin(true);
        Bundle extras = new Bundle();
        extras.putString("skip", skip);
        AppUtils.openActivity(mActivity, MainActivity.class, extras);
        // The activity finishes after the main screen opens, so pressing back there does not
        // return to login.
        mActivity.finish();
    }
}
