/*
 * Validates the open-account form fields and submits them through the API, reporting results to
 * the attached OpenAccountView. loadData runs ordered checks and calls loadDate only when all of
 * them pass. loadCommunity and loadMsgCode fetch the community list and an SMS code, each with its
 * own view callbacks. checkIdentify matches the ID number against the real name over OkHttp and
 * submits only on a match.
 */
package com.zalrobex.servicestation.mvp.openaccount;

import android.text.TextUtils;
import android.widget.EditText;

import com.zalrobex.servicestation.anim.AnimationFactory;
import com.zalrobex.servicestation.bean.identifybean.IdentifyResult;
import com.zalrobex.servicestation.bean.jsonbean.MsgCode_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.OpenAcc_Paramet;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.activity.OpenAccountActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.JsonUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.ValidateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OpenAccountPresenter extends BasePresenter<OpenAccountView> {
    private OpenAccountActivity mActivity;

    public OpenAccountPresenter(OpenAccountView mvpView) {
        attachView(mvpView);
        // The view must be an OpenAccountActivity; any other OpenAccountView implementation makes
        // this cast throw ClassCastException.
        mActivity = (OpenAccountActivity) mvpView;
    }

    /**
     * Returns true only once every check passes and the request has started; false means a toast
     * was shown and nothing was sent.
     */
    public boolean loadData(EditText etRealName, int sex, EditText etIdNum, EditText etAddress,
                            String addressId, String vip, EditText etMob, EditText etCode) {

        String realName = etRealName.getText().toString().trim();
        String idNum = etIdNum.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String mob = etMob.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        // Checks run top to bottom and stop at the first failure, so only one toast appears: with
        // an empty phone and an empty name, only the phone message shows.
        if (TextUtils.isEmpty(mob)) {
            ToastUtils.showToast("请输入手机号！");
            etMob.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (mob.length() < 11) {
            ToastUtils.showToast("手机号11位！");
            etMob.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (!ValidateUtils.isPhoneNumber(mob)) {
            ToastUtils.showToast("请输入正确的手机号!");
            etMob.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (code.length() < 4) {
            ToastUtils.showToast("验证码至少4位！");
            etCode.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (realName.isEmpty()) {
            ToastUtils.showToast("用户名不能为空！");
            etRealName.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (!ValidateUtils.isChineseName(realName)) {
            ToastUtils.showToast("用户名格式错误！");
            etRealName.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (idNum.isEmpty()) {
            ToastUtils.showToast("身份证号不能为空！");
            etIdNum.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (idNum.length() < 18) {
            ToastUtils.showToast("身份证号格式错误！");
            etIdNum.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (address.isEmpty()) {
            ToastUtils.showToast("服务地址不能为空！");
            etAddress.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        } else if (addressId.isEmpty()) {
            ToastUtils.showToast("请选择服务社区！");
            return false;
        } else if (vip.isEmpty()) {
            ToastUtils.showToast("请选择VIP时长！");
            return false;
        } else {
            // addressId and vip must be decimal integer strings: parseInt turns "12" into 12 but
            // throws NumberFormatException on anything else.
            loadDate(realName, sex, idNum, address, Integer.parseInt(addressId), Integer.parseInt(vip), mob, code);
            return true;
        }
    }

    /**
     * Sends the create-account request without validating, so callers must check the fields first.
     */
    public void loadDate(String realName, int sex, String idNum, String address, int addressId, int vip, String mob, String code) {
        mvpView.showLoading();
        // The user id comes from PreferenceUtils2, not the form, and addressId goes back to a
        // string, 12 becoming "12".
        OpenAcc_Paramet open_account_paramet = new OpenAcc_Paramet(PreferenceUtils2.getUserId(), mob, realName, sex,
                idNum, address, "" + addressId, vip, code);
        // Results go to the account callbacks; onFinish hides the loading shown above.
        addSubscription(apiStores.createAccount(open_account_paramet), new ResultSubscriber<OpenAccModel>() {
            @Override
            public void onSuccess(OpenAccModel mOpenAccModel) {
                mvpView.getDataSuccess(mOpenAccModel);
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

    /**
     * Uses the community callbacks so the view can tell these results from account creation
     * results.
     */
    public void loadCommunity() {
        mvpView.showLoading();
        addSubscription(apiStores.fetchCommunities(), new ResultSubscriber<CommunityModel>() {
            @Override
            public void onSuccess(CommunityModel mCommunityModel) {
                mvpView.getCommunityDataSuccess(mCommunityModel);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mvpView.getCommunityDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Repeats the phone checks from loadData and returns early, so a bad number starts no loading
     * or request.
     */
    public void loadMsgCode(EditText etMob) {
        String mob = etMob.getText().toString().trim();
        if (TextUtils.isEmpty(mob)) {
            ToastUtils.showToast("请输入手机号");
            etMob.startAnimation(AnimationFactory.shakeAnimation(3));
            return;
        } else if (mob.length() < 11) {
            ToastUtils.showToast("手机号11位！");
            etMob.startAnimation(AnimationFactory.shakeAnimation(3));
            return;
        } else if (!ValidateUtils.isPhoneNumber(mob)) {
            ToastUtils.showToast("请输入正确的手机号!");
            etMob.startAnimation(AnimationFactory.shakeAnimation(3));
            return;
        }

        mvpView.showLoading();
        MsgCode_Paramet msg_paramet = new MsgCode_Paramet(mob);
        addSubscription(apiStores.getMsgCode(msg_paramet), new ResultSubscriber<MsgCodeModel>() {
            @Override
            public void onSuccess(MsgCodeModel mMsgCodeModel) {
                mvpView.getMsgDataSuccess(mMsgCodeModel);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mvpView.getMsgDataFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Parameters are final because the anonymous callback reads them to call loadDate.
     */
    public void checkIdentify(String appKey, final String realName, final int sex, final String idNum, final String address,
                              final int addressId, final int vip, final String mob, final String code) {
        // Goes through OkHttpUtils instead of addSubscription and shows no loading; feedback is a
        // toast or, on a match, loadDate.
        OkHttpUtils
                .get()
                .url(ServerConfig.idCheckUrl)
                .addParams("idcard", idNum)
                .addParams("realname", realName)
                .addParams("key", appKey)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("身份证验证失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The null check below covers a response that fromJson turns into null.
                        IdentifyResult mIdentifyResult = JsonUtils.fromJson(response, IdentifyResult.class);
                        if (mIdentifyResult != null && mIdentifyResult.getResult() != null) {
                            // res 1: ID number matches the real name, 2: mismatch
                            if (mIdentifyResult.getResult().getRes() == 1) {
                                loadDate(realName, sex, idNum, address, addressId, vip, mob, code);
                            } else if (mIdentifyResult.getResult().getRes() == 2) {
                                ToastUtils.showToast("身份证号与真实姓名不匹配");
                            }
                        } else if (mIdentifyResult == null || mIdentifyResult.getError_code() != 0) {
                            ToastUtils.showToast("身份证验证失败");
                        }
                    }
                });
    }
}
