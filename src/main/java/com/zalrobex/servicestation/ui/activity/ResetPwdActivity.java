/*
 * Resets a password using an SMS code. The send button asks the ResetPwdPresenter for a code for
 * the phone field, and the confirm button passes the phone, code, password and confirmation fields
 * to resetPwd. The presenter reports back through the ResetPwdView callbacks, each of which hides
 * the loading dialog and toasts the server or error message. A successful code request disables
 * the send button and starts a Handler-driven countdown that later re-enables it; a successful
 * reset closes the screen.
 */
package com.zalrobex.servicestation.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.openaccount.MsgCodeModel;
import com.zalrobex.servicestation.mvp.resetpwd.ChangePwdModel;
import com.zalrobex.servicestation.mvp.resetpwd.ResetPwdPresenter;
import com.zalrobex.servicestation.mvp.resetpwd.ResetPwdView;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.UiUtils;

/**
 * Describe: 重置密码
 */
public class ResetPwdActivity extends MvpActivity  implements ResetPwdView  {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_middleLeft)
    TextView tvMiddleLeft;
    @BindView(R.id.iv_title_the)
    ImageView ivTitleThe;
    @BindView(R.id.iv_title_another)
    ImageView ivTitleAnother;
    @BindView(R.id.iv_title_other)
    ImageView ivTitleOther;
    @BindView(R.id.iv_title_finish)
    ImageView ivTitleFinish;
    @BindView(R.id.tv_title_right2)
    TextView tvTitleRight2;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ed_msgCode)
    EditText edMsgCode;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.ed_confirmPwd)
    EditText edConfirmPwd;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    /**
     * Seconds left on the resend countdown; it is restored to 60 when a countdown ends so the next
     * one starts from full.
     */
    private int countdownSeconds = 60;

    /**
     * Delegates to createPresenter so the base presenter is a ResetPwdPresenter, which the casts
     * in onClick rely on.
     */
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        setupView();
    }

    protected void setupView() {
        immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("重置密码");

    }

    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter(this);
    }

    @OnClick({R.id.iv_title_finish, R.id.bt_confirm, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_finish:
                finish();
                break;
            case R.id.bt_confirm:
                ((ResetPwdPresenter) presenter).resetPwd(edPhone, edMsgCode, edPwd, edConfirmPwd);
                break;
            case R.id.btn_send:
                // Hides the keyboard before requesting a code.
                UiUtils.hideKeyboard(this);
                ((ResetPwdPresenter) presenter).loadMsgCode(edPhone);
                break;
        }

    }

    @Override
    public void getDataSuccess(ChangePwdModel model) {
        hideLoading();
        // Only type 200 closes the screen. The server message is toasted in every case, even right
        // after finish.
        if (model.getType() == 200) {
            finish();
        }
        ToastUtils.showToast(model.getMsg());
    }

    @Override
    public void getDataFailure(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }


    // 100: one countdown tick, 101: countdown finished
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Traced from 60: each 100 message decrements the count, shows it, and reposts itself
            // a second later while the count is above zero, so going from 59 down to 0 takes 60
            // ticks. At 0 a 101 is posted a second later; it re-enables the button, restores 60
            // and the normal background. In total the button stays off for about 61 seconds.
            switch (msg.what) {
                case 100:
                    countdownSeconds--;
                    btnSend.setText("重新发送(" + countdownSeconds + ")");
                    // The gray background is set on every tick to show the disabled state during
                    // the countdown.
                    btnSend.setBackgroundResource(R.drawable.default_shape_normal_gray);
                    if (countdownSeconds > 0) {
                        countdownHandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        countdownHandler.sendEmptyMessageDelayed(101, 1000);
                    }
                    break;
                case 101:
                    btnSend.setEnabled(true);
                    countdownSeconds = 60;
                    btnSend.setText("重新发送");
                    btnSend.setBackgroundResource(R.drawable.shape_rectangle_default);
                    break;
            }
        }
    };

    @Override
    public void getMsgDataSuccess(MsgCodeModel model) {
        hideLoading();
        if (model.getType() == 200) {
            // Disabling the button before the first tick stops further taps from starting a
            // second, overlapping countdown.
            btnSend.setEnabled(false);
            countdownHandler.sendEmptyMessageDelayed(100, 1000);
        }
        ToastUtils.showToast(model.getMsg());
    }

    @Override
    public void getMsgDataFailure(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("数据加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
