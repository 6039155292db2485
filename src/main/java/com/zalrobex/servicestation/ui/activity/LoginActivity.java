/*
 * Login screen that sizes its panels from the screen dimensions, fills in a saved username and
 * passes the credential check to a LoginPresenter, which answers through getDataSuccess or
 * getDataFail. There are two login controls. bt_login calls the presenter directly. The animated
 * btnLogin starts its animation first and resets it when login refuses to proceed or the server
 * returns an error. On a 200 response the phone number goes out over the shared SocketClient
 * socket on a background thread, and three events are posted on EventBus. A back press opens a
 * ten-second window in which a second press closes every activity on the ActivityStack.
 */
package com.zalrobex.servicestation.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.event.RefreshEvent;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.login.LoginModel;
import com.zalrobex.servicestation.mvp.login.LoginPresenter;
import com.zalrobex.servicestation.mvp.login.LoginView;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.ui.widget.testpackage.LoginButton;
import com.zalrobex.servicestation.utils.ActivityStack;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.SocketMessages;
import com.zalrobex.servicestation.utils.SoftInputUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends MvpActivity implements LoginView {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.iv_logout)
    ImageView ivLogout;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;

    @BindView(R.id.btnLogin)
    LoginButton btnLogin;

    /**
     * Time in milliseconds of the back press that opened the exit window; 0 means no press has
     * been recorded yet.
     */
    private long lastBackPressTime;

    /**
     * Every later cast of presenter to LoginPresenter depends on this returning one, so an
     * override of createLoginPresenter must keep that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Read from the "skip" intent extra in setupViews; a null or missing extra simply skips the
     * pre-login call.
     */
    private String skipFlag = null; // 为 "1" 时进入页面即调用预登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before setupViews,
        // because setupViews dereferences the bound fields at once.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        immersionBar.statusBarColor(R.color.colorTransparency)
                .navigationBarColor(R.color.black)
                .init();
        initData2();
        setupViews();
    }

    /**
     * Only a permission result carrying this code can update ServerConfig.deviceId.
     */
    private int permissionRequestCode = 20181030;

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted result changes anything. A denial, an empty array or several
        // results leave ServerConfig.deviceId as it was.
        if (requestCode == permissionRequestCode &&
                grantResults.length == 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ServerConfig.deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        }
    }

    /**
     * Builds the screen state once per creation: it shows an optional notice dialog, sizes the
     * layout, adds the password visibility toggle, restores the saved username and can trigger a
     * pre-login.
     */
    protected void setupViews() {

        // The "type" extra defaults to 0, so the dialog only appears when the launching intent
        // explicitly passes 1.
        if (1 == getIntent().getIntExtra("type", 0)) { //你账号在其他地方登录
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View contentView = View.inflate(this, (R.layout.my_dialog), null);
            dialog.setView(contentView);
            TextView my_dialog_ok = contentView.findViewById(R.id.my_dialog_ok);
            TextView my_dialog_cancel = contentView.findViewById(R.id.my_dialog_cancel);
            TextView my_dialog_tip = contentView.findViewById(R.id.my_dialog_tip);
            TextView my_dialog_content = contentView.findViewById(R.id.my_dialog_content);
            my_dialog_ok.setText("确定");
            my_dialog_ok.setTextColor(getResources().getColor(R.color.them_color));
            my_dialog_cancel.setVisibility(View.GONE);
            my_dialog_cancel.setTextColor(getResources().getColor(R.color.them_color));

            my_dialog_content.setText("您的账号在其他设备上登录");
            my_dialog_tip.setText("退出登录");
            dialog.show();
            my_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            my_dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The sizes are integer fractions of the screen. With a width of 1080 and a height of
        // 1920, the panel is 1080*14/17 = 889 wide and 320 high, and each side margin is 1080*3/34
        // = 95, so the row fills 1079 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (AppUtils.getScreenWidth() * 14 / 17, AppUtils.getScreenHeight() / 6);
        params.leftMargin = AppUtils.getScreenWidth() * 3 / 34;
        params.rightMargin = AppUtils.getScreenWidth() * 3 / 34;
        rlLogout.setLayoutParams(params);
        // Copies ivLogout's existing margins into fresh RelativeLayout params, so only the
        // vertical centring rule is added.
        RelativeLayout.LayoutParams ivLogoutParams = new RelativeLayout.LayoutParams(
                new ViewGroup.MarginLayoutParams(ivLogout.getLayoutParams()));
        ivLogoutParams.addRule(RelativeLayout.CENTER_VERTICAL, ivLogout.getId());
        ivLogout.setLayoutParams(ivLogoutParams);


        // The body takes the same 14/17 width as the logout row and 7/10 of the height, which is
        // 1344 on a 1920-pixel screen, centred in its parent.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                (AppUtils.getScreenWidth() * 14 / 17, AppUtils.getScreenHeight() * 7 / 10);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        llBody.setLayoutParams(params2);

        // Turns the right compound drawable of the password field into a show/hide toggle.
        etPassword.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable. Without one there is no toggle area, so the
                // touch is left alone.
                Drawable drawable = etPassword.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                // Only the finger lift counts, so each tap toggles once instead of on both down
                // and up.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The hit area is the icon plus the right padding. For a field 600 wide with 20
                // padding and a 48-wide icon, any lift at x > 532 toggles.
                if (event.getX() > etPassword.getWidth()
                        - etPassword.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    Resources resources = getResources();
                    // maskedIcon (icon_psw_off) goes with the masked state, shownIcon (icon_psd_on)
                    // with visible text.
                    Drawable maskedIcon = resources.getDrawable(R.drawable.icon_psw_off);
                    Drawable shownIcon = resources.getDrawable(R.drawable.icon_psd_on);
                    maskedIcon.setBounds(0, 0, maskedIcon.getMinimumWidth(), maskedIcon.getMinimumHeight());
                    // Both icons take maskedIcon's size, so swapping them never shifts the text.
                    shownIcon.setBounds(0, 0, maskedIcon.getMinimumWidth(), maskedIcon.getMinimumHeight());
                    // The field counts as masked only while it holds the shared
                    // PasswordTransformationMethod instance; any other method is treated as
                    // visible and switches back to masked.
                    if (etPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        etPassword.setCompoundDrawables(null, null, shownIcon, null);
                    } else {
                        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        etPassword.setCompoundDrawables(null, null, maskedIcon, null);
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });


        // Starting the button's animation is routed back into btnLogin.start(); the end and reset
        // callbacks take no action.
        btnLogin.setAnimationButtonListener(new LoginButton.AnimationListener() {
            @Override
            public void onStart() {
                btnLogin.start();
            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onReset() {

            }
        });

        skipFlag = getIntent().getStringExtra("skip");

        // The username is filled in before addUsernameWatcher runs, so restoring an 11-character
        // number does not trigger the keyboard-hiding watcher.
        if (!TextUtils.isEmpty(PreferenceUtils2.getUsername())) {
            etUsername.setText(PreferenceUtils2.getUsername());
        }

        // Only the exact string "1" triggers preLogin; null or any other value does nothing.
        if (TextUtils.equals(skipFlag, "1")) {
            ((LoginPresenter) presenter).preLogin();
        }

        addUsernameWatcher();

    }


    /**
     * Protected factory behind createPresenter, so a subclass can supply a different
     * LoginPresenter.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    @OnClick({R.id.tv_forget, R.id.iv_logout, R.id.bt_login, R.id.btnLogin})
    public void onClick(View view) {
        switch (view.getId()) {

            // This path ignores login's boolean result, because bt_login has no animation to undo.
            case R.id.bt_login:
                UiUtils.hideKeyboard(this);
                ((LoginPresenter) presenter)
                        .login(
                                etUsername,
                                etPassword,
                                btnLogin
                        );
                break;
            case R.id.tv_forget:
                AppUtils.openActivity(this, ResetPwdActivity.class);
                break;

            // Closes every activity tracked by ActivityStack, not just this one.
            case R.id.iv_logout:
                ActivityStack.getInstance().finishAll();
                break;

            // The animation starts before validation. When login returns false the button resets
            // at once; otherwise it keeps running until getDataSuccess or getDataFail resets it.
            case R.id.btnLogin:
                btnLogin.start();
                UiUtils.hideKeyboard(this);
                if (!((LoginPresenter) presenter).login(
                        etUsername,
                        etPassword,
                        btnLogin
                )) {

                    btnLogin.reset();
                }
                break;
        }
    }

    @Override
    public void getDataSuccess(LoginModel model) {
        hideLoading();
        if (model.getType() == 200) {
            String mobile = model.getData().getMobile();
            String img = model.getData().getImg();
            // Concatenating with "" turns eid into a String whatever its numeric type.
            String eid = model.getData().getEid() + "";
            sendMobileToSocket(mobile);
            ((LoginPresenter) presenter).lastLogin(mobile, etPassword.getText().toString(), eid, img, "1");
            EventBus.getDefault().post(new TransferSuccessEvent(true));
            EventBus.getDefault().post(new RefreshEvent(true));
            EventBus.getDefault().post(new RefreshEvent2(true));
        } else {
            btnLogin.reset();
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getDataFail(String msg) {
        btnLogin.reset();
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    private void initData2() {

    }

    /**
     * Hides the soft keyboard whenever a change leaves exactly 11 characters in the field,
     * including deletions that shorten a longer entry to 11.
     */
    private void addUsernameWatcher() {
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 11) {
                    SoftInputUtils.hideSoftInput(activity, etUsername);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * 发送登记包
     *
     * @param mobile 手机号
     */
    private void sendMobileToSocket(final String mobile) {
        // Both the client and its socket must exist before sending; if either is null, a
        // LoginStatusEvent with "1" is posted instead.
        if (SocketClient.client != null && SocketClient.socket != null) {
            // The send runs on a new thread because Android forbids network I/O on the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SocketClient.socket.send(SocketMessages.buildLogonMessage(mobile));
                }
            }).start();
        } else {
            EventBus.getDefault().post(new LoginStatusEvent("1"));
        }

    }

    /**
     * Handles back presses here so the key is consumed before the default back handling could
     * finish the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            long currentTime = System.currentTimeMillis();
            // The first press, or one more than 10000 ms after the last recorded press, only
            // records the time and shows a hint. A press 5000 ms after the first exits; a press
            // 12000 ms after it opens a new window instead.
            if (lastBackPressTime == 0 || (lastBackPressTime != 0 && currentTime - lastBackPressTime > 10000)) {
                this.lastBackPressTime = currentTime;
                ToastUtils.showToast(getString(R.string.app_logout_tip));
                return true;
            } else {
                ActivityStack.getInstance().finishAll();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
