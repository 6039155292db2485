/*
 * Validates a reset-password form and, when every check passes, sends a password change request;
 * it also sends the SMS verification code the form needs. Both requests show the loading indicator
 * before subscribing and hide it in the finish callback. Their results come back through separate
 * view callbacks, getDataSuccess/getDataFailure for the reset and
 * getMsgDataSuccess/getMsgDataFailure for the code, so the view can tell them apart. Validation
 * failures never reach the network: they show a toast and shake the field at fault.
 */
package com.zalrobex.servicestation.mvp.resetpwd;

import android.text.TextUtils;
import android.widget.EditText;

import com.zalrobex.servicestation.anim.AnimationFactory;
import com.zalrobex.servicestation.bean.jsonbean.ChangePwd_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.MsgCode_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.mvp.openaccount.MsgCodeModel;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.ValidateUtils;

/**
 * 重置密码
 */
public class ResetPwdPresenter extends BasePresenter<ResetPwdView> {
    public ResetPwdPresenter(ResetPwdView view) {
        attachView(view);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, returning false after a toast and
     * a shake of the field at fault. A true result only means the request was sent, not that the
     * reset succeeded; the outcome arrives later through the view.
     */
    public boolean resetPwd(EditText phone,EditText code,EditText newpwd,EditText confirmpwd){
        // Every field is trimmed first, so input made only of spaces counts as empty.
        String phone_s=phone.getText().toString().trim();
        String code_s=code.getText().toString().trim();
        String newpwd_s=newpwd.getText().toString().trim();
        String confirmpwd_s=confirmpwd.getText().toString().trim();
        if (phone_s.isEmpty()){
            ToastUtils.showToast("手机号不能为空！");
            phone.startAnimation(AnimationFactory.shakeAnimation(3));
            return  false;
        }
        // Only shorter input is rejected here, so a number longer than 11 characters is left to
        // isPhoneNumber. For example, "1380013" stops at this check and never reaches the format
        // test.
        if (phone_s.length() < 11){
            ToastUtils.showToast("手机号11位！");
            phone.startAnimation(AnimationFactory.shakeAnimation(3));
            return  false;
        }
        if (code_s.isEmpty()){
            ToastUtils.showToast("验证码不能为空！");
            code.startAnimation(AnimationFactory.shakeAnimation(3));
            return  false;
        }
        if (newpwd_s.isEmpty()){
            ToastUtils.showToast("新密码不能为空！");
            newpwd.startAnimation(AnimationFactory.shakeAnimation(3));
            return  false;
        }
        if (confirmpwd_s.isEmpty()){
            ToastUtils.showToast("确认密码不能为空！");
            confirmpwd.startAnimation(AnimationFactory.shakeAnimation(3));
            return  false;
        }
        if (newpwd_s.length()<6){
            ToastUtils.showToast("密码至少6位！");
            newpwd.startAnimation(AnimationFactory.shakeAnimation(3));
            return  false;
        }
        if (confirmpwd_s.length()<6){
            ToastUtils.showToast("密码至少6位！");
            confirmpwd.startAnimation(AnimationFactory.shakeAnimation(3));
            return  false;
        }
        if (!ValidateUtils.isPhoneNumber(phone_s)) {
            ToastUtils.showToast("请输入正确的手机号!");
            phone.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        }
        if (!ValidateUtils.isValidPassword(phone_s)){
            ToastUtils.showToast("您输入的手机号码含有汉字或特殊字符，请重新输入！");
            phone.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        }
        // Compared only after both lengths pass, so "abc123" and "abc124" get this far and fail
        // here, shaking both password fields.
        if (!TextUtils.equals(newpwd_s,confirmpwd_s)){
            ToastUtils.showToast("请确认两次输入的密码一致");
            newpwd.startAnimation(AnimationFactory.shakeAnimation(3));
            confirmpwd.startAnimation(AnimationFactory.shakeAnimation(3));
            return false;
        }
        resetPws(phone_s,code_s,newpwd_s);
        return  true;
    }
    /**
     * Does no validation of its own, so any caller other than resetPwd must check the input first.
     */
    public void resetPws(String phone,String code,String pwd) {
        mvpView.showLoading();
                ChangePwd_Paramet changePwd_paramet=new ChangePwd_Paramet(phone,code,pwd);
        addSubscription(apiStores.changePassword(changePwd_paramet), new ResultSubscriber<ChangePwdModel>() {
            @Override
            public void onSuccess(ChangePwdModel model){
                mvpView.getDataSuccess(model);
            }

                    @Override
                     public void onFailure(int code, String msg){
                         mvpView.getDataFailure(msg);
            }

                    @Override
                  public void onFinish(){
                       mvpView.hideLoading();
            }
        });
    }
    //发送一个短信验证码
    public void loadMsgCode(EditText phone) {
        // Applies the same phone checks as resetPwd in the same order (empty, shorter than 11,
        // format), and loading is shown only once all of them pass.
        String phoneNumber=phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtils.showToast("请输入手机号");
            phone.startAnimation(AnimationFactory.shakeAnimation(3));
            return;
        }
        if (phoneNumber.length() < 11){
            ToastUtils.showToast("手机号11位！");
            phone.startAnimation(AnimationFactory.shakeAnimation(3));
            return;
        }
        if (!ValidateUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showToast("请输入正确的手机号!");
            phone.startAnimation(AnimationFactory.shakeAnimation(3));
            return;
        }
        mvpView.showLoading();
        MsgCode_Paramet msgCode_paramet=new MsgCode_Paramet(phoneNumber);
        addSubscription(apiStores.getMsgCode(msgCode_paramet), new ResultSubscriber<MsgCodeModel>() {
            @Override
            public void onSuccess(MsgCodeModel model) {
                mvpView.getMsgDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getMsgDataFailure(msg);

            }

            @Override
            public void onFinish() {
             mvpView.hideLoading();
            }
        });
    }
}
