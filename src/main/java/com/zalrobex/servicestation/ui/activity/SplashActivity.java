/*
 * Decides where the app goes after the splash screen, opens it after a delay and closes itself. On
 * the first resume it reads the stored login info. With both a user name and a password, it
 * announces the user over the socket client and heads to MainActivity. Otherwise it targets
 * LoginActivity and, when online, asks the presenter to check for an update. The delayed runnables
 * read nextActivity and skipFlag only when they fire, so a value a later callback sets before then
 * wins. Presenter callbacks either navigate the same way or show an update dialog, whose confirm
 * path asks for install and storage permissions before downloading the APK.
 */
package com.zalrobex.servicestation.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.accorder.UpdateModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateVersionModel;
import com.zalrobex.servicestation.mvp.login.LoginModel;
import com.zalrobex.servicestation.mvp.splash.SplashPresenter;
import com.zalrobex.servicestation.mvp.splash.SplashView;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.utils.ApkDownloader;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.NetworkUtils;
import com.zalrobex.servicestation.utils.PermissionUtils;
import com.zalrobex.servicestation.utils.SocketMessages;
import com.zalrobex.servicestation.utils.StringUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.UpdateDialog;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends MvpActivity implements SplashView {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;// 启动页
    @BindView(R.id.scroll)
    ScrollView scroll;
    private Bundle extras;
    /**
     * Target of the delayed navigation. Each runnable reads it when it fires, not when it is
     * posted, so a later assignment changes where it goes.
     */
    private Class nextActivity;

    /**
     * Delay handed to every AppUtils.postDelayed2 call before the next screen opens.
     */
    private final long splashDelay = 2000;
    /**
     * Value sent as the "skip" extra. The code pairs "1" with MainActivity and "2" with
     * LoginActivity, though some LoginActivity paths send whatever value it holds at that moment.
     */
    private String skipFlag = "1";

    private String downloadUrl;//版本更新的地址
    // checkLoginAndNavigate runs on the first resume only; a later resume (back from another app
    // or from the unknown-sources settings screen) would post the navigation or the update check
    // once more.
    private boolean navigationStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false).statusBarColor(R.color.splash_color).init();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!navigationStarted) {
            navigationStarted = true;
            checkLoginAndNavigate();
        }
    }

    private void checkLoginAndNavigate() {

        // Reset to "1" before the branches; only the no-login branch below changes it, to "2".
        skipFlag = "1";

        String loginInfo = PreferenceUtils2.getLoginInfo();
        String username = null;
        String pwd = null;
        if (loginInfo != null) {
            // Login info is expected as "name,password". "user1,pw1" splits into two parts and
            // fills both. "user1" or "user1," gives one part, because split drops trailing empty
            // parts, and leaves both null. ",pw1" gives an empty name. All three of these fall
            // into the not-logged-in branch.
            String[] userInfo = loginInfo.split(",");
            if (userInfo.length > 1) {
                username = userInfo[0];
                pwd = userInfo[1];
            }
        }
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {//未登录
            skipFlag = "2";//输入登录信息跳转到登录
            // Both outcomes of the first-login check pick LoginActivity.
            if (PreferenceUtils2.isFirstLogin()) {
                nextActivity = LoginActivity.class;
            } else
                nextActivity = LoginActivity.class;
            // When online, navigation waits for the presenter's update callbacks, which post it.
            // When offline, it is posted right away toward the LoginActivity target.
            if (NetworkUtils.isNetworkConnected()) {
                ((SplashPresenter)presenter).checkUpdate(this);
            } else {
                AppUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        extras = new Bundle();
                        extras.putString("skip", skipFlag);
                        AppUtils.openActivity(activity, nextActivity, extras);
                        finish();
                    }
                }, splashDelay);
            }
        } else {
            // Only the name is logged; the password is replaced by a fixed mask.
            Log.e("login", username + "::::" + "******");
            nextActivity = MainActivity.class;
            // Announces the name from PreferenceUtils2.getUsername(), not the one parsed from the
            // login info above.
            sendLoginMessage(PreferenceUtils2.getUsername());
            skipFlag = "1";

            AppUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    extras = new Bundle();
                    extras.putString("skip", skipFlag);
                    AppUtils.openActivity(activity, nextActivity, extras);
                    finish();
                }
            }, splashDelay);
        }
    }

    private void sendLoginMessage(String username) {
        // Sends the logon message on a new thread only when both static SocketClient fields are
        // set. The runnable reads SocketClient.socket again when it runs.
        if (SocketClient.client != null && SocketClient.socket != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    SocketClient.socket.send(SocketMessages.buildLogonMessage(username));
                }
            }).start();
        } else {
            // Without a socket, posts LoginStatusEvent("1") on the default EventBus instead.
            EventBus.getDefault().post(new LoginStatusEvent("1"));
        }
    }

    @Override
    public void getDataSuccess(LoginModel baseModel) {
        hideLoading();
        // A type of 200 counts as success: the returned token and image URL are stored, and the
        // target becomes MainActivity with skip "1". Any other type sends the user to
        // LoginActivity with skip "2".
        if (baseModel.getType() == 200) {
            //登录成功
            PreferenceUtils2.setToken(baseModel.getData().getToken());
            PreferenceUtils2.setHeadIconUrl(baseModel.getData().getImg());
            nextActivity = MainActivity.class;
            sendLoginMessage(PreferenceUtils2.getUsername());
            skipFlag = "1";
        } else {//登录失败跳转到登录页面
            nextActivity = LoginActivity.class;
            skipFlag = "2";
        }

        // Both outcomes converge here; the runnable uses the target and flag set just above.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                extras = new Bundle();
                extras.putString("skip", skipFlag);
                AppUtils.openActivity(activity, nextActivity, extras);
                finish();
            }
        }, splashDelay);
    }

    @Override
    public void getDataFail(String msg) {
        hideLoading();
        ToastUtils.showToast("账号或者密已过期，请重新登录");
        nextActivity = LoginActivity.class;
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                extras = new Bundle();
                // The skip extra is fixed at "2" here rather than read from skipFlag.
                extras.putString("skip", "2");
                AppUtils.openActivity(activity, nextActivity, extras);
                finish();
            }
        }, splashDelay);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getUpdateSuccess(UpdateVersionModel updateVersionModel) {
        // UpdateDialog.checkUpdate decides from the model. When it returns false, the stored
        // target opens after the delay; when it returns true, this method posts no navigation.
        if (!UpdateDialog.checkUpdate(this, updateVersionModel))
            AppUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    extras = new Bundle();
                    extras.putString("skip", skipFlag);
                    AppUtils.openActivity(activity, nextActivity, extras);
                    finish();
                }
            }, splashDelay);
    }

    @Override
    public void getOrderDataFail(String msg) {

    }

    @Override
    public void getUpdateFail() {
        // A failed update check still proceeds, to the target chosen in checkLoginAndNavigate.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                extras = new Bundle();
                extras.putString("skip", skipFlag);
                AppUtils.openActivity(activity, nextActivity, extras);
                finish();
            }
        }, splashDelay);
    }


    @Override
    public void getUpdateSuccess(UpdateModel updateModel) {
        // No data or an empty description means no update dialog. The app then goes to
        // LoginActivity, not to nextActivity, carrying the current skipFlag.
        if (updateModel.getData()==null||StringUtils.isEmpty(updateModel.getData().getDesc())){
            AppUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    extras = new Bundle();
                    extras.putString("skip", skipFlag);
                    AppUtils.openActivity(activity, LoginActivity.class, extras);
                    finish();
                }
            }, splashDelay);
            return;
        }
        // Kept in a field because downloadApk reads it later, possibly after a return from the
        // settings screen.
        downloadUrl=updateModel.getData().getUrl();          //AlertDialog自定义布局
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.my_dialog, null);
        dialog.setView(dialogView);
        TextView okTxv = dialogView.findViewById(R.id.my_dialog_ok);
        TextView cancelTxv = dialogView.findViewById(R.id.my_dialog_cancel);
        TextView tip = dialogView.findViewById(R.id.my_dialog_tip);
        TextView contentTxv = dialogView.findViewById(R.id.my_dialog_content);
        okTxv.setText("确定");
        okTxv.setTextColor(getResources().getColor(R.color.them_color));
        cancelTxv.setText("取消");
        cancelTxv.setTextColor(getResources().getColor(R.color.them_color));
        contentTxv.setText("发现新的版本");
        tip.setVisibility(View.VISIBLE);
        tip.setText(updateModel.getData().getDesc());

        dialog.show();

        cancelTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //关闭对话框
                dialog.dismiss();
                // Declining the update continues to LoginActivity after the usual delay.
                AppUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        extras = new Bundle();
                        extras.putString("skip", skipFlag);
                        AppUtils.openActivity(activity, LoginActivity.class, extras);
                        finish();
                    }
                }, splashDelay);
            }
        });

        okTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // From API 26 (Android 8.0), installing an APK needs a per-app unknown-sources
                // permission. canRequestPackageInstalls reports whether it is held, and without it
                // PermissionUtils is asked before downloading. Older versions download directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getPackageManager().canRequestPackageInstalls()) {
                        downloadApk();
                    } else {
                        PermissionUtils.requestPermission(SplashActivity.this,
                                Manifest.permission.REQUEST_INSTALL_PACKAGES, new PermissionUtils.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        downloadApk();
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showToast("请打开安装未知来源应用的权限");
                                        // On denial, the system settings screen for unknown
                                        // sources opens with request code 1, which
                                        // onActivityResult matches.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                        startActivityForResult(intent, 1);
                                    }
                                });
                    }
                } else {
                    downloadApk();
                }
            }
        });
    }

    private void downloadApk() {
        // The download starts only after storage permission is granted. Its URL is
        // ServerConfig.pictureUrl with downloadUrl appended, so downloadUrl must already be set by
        // the update dialog.
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // 通过后执行方法
                new ApkDownloader().download(SplashActivity.this, ServerConfig.pictureUrl+downloadUrl, "示例应用");
            }

            // When denied, nothing is posted, so the splash screen stays open.
            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    public void getUpdateDataFail(String msg) {
        // Update data failure also continues to LoginActivity with the current skipFlag.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                extras = new Bundle();
                extras.putString("skip", skipFlag);
                AppUtils.openActivity(activity, LoginActivity.class, extras);
                finish();
            }
        }, splashDelay);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the unknown-sources settings (request code 1), the download is retried
        // whatever the result code. downloadApk itself checks only the storage permission.
        if (requestCode==1){
            downloadApk();
        }

    }
}
