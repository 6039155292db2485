/*
 * Shows the engineer-side about screen: a rounded logo, a version label built from the package's
 * version code, introduction text read from an asset, and a contact row that opens a call
 * confirmation dialog. Tapping the contact row runs showCallDialog. Its confirm button goes
 * through makeCall, which checks the call permission before dialPhone starts the call intent. The
 * back arrow and the hardware back key both finish the activity.
 */
package com.zalrobex.servicestation.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.base.BaseActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ImageLoader;

/*
 * 类的用途：关于我们
 */
public class AboutActivity extends BaseActivity {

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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_versionCode)
    TextView tvVersionCode;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up each annotated view
        // inside it.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // Colours the status bar with the theme colour and the navigation bar black, using the bar
        // helper inherited from the base activity.
        immersionBar.statusBarColor(R.color.them_color).
                navigationBarColor(R.color.black).init();

        initView();
    }

    private void initView() {
        tvTitle.setText("关于我们");
        ImageLoader.loadRoundedImage(R.drawable.icon_logo, 12, ivIcon);
        // With a version code of 5 the label reads 工程师端V5, and if the package lookup fails it
        // reads 工程师端V0.
        tvVersionCode.setText("工程师端V" + getVersionCode(this));
        tvContent.setText(AppUtils.readAssetFile("about_introduction.txt"));


    }

    @OnClick({R.id.iv_title_finish, R.id.tv_contact})
    public void onClick(View v) {
        // Only the contact row and the back arrow are wired to this handler.
        switch (v.getId()) {
            case R.id.tv_contact:
                showCallDialog("010-12345678");
                break;
            case R.id.iv_title_finish:
                finish();
                break;
        }
    }

    /**
     * Static, so a caller needs only a Context. It returns the integer version code, not the
     * display version name, and falls back to 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context)//获取版本号(内部识别号)
    {
        int versionCode = 0;
        try {
            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }


    public void showCallDialog(final String phone) {
        // Builds a dialog around a custom layout and fills in its confirm and cancel texts, their
        // colours, the title and the phone number shown as content.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.my_dialog, null);
        alertDialog.setView(view);
        TextView dialog_ok = view.findViewById(R.id.my_dialog_ok);
        TextView dialog_cancel = view.findViewById(R.id.my_dialog_cancel);
        TextView dialog_tip = view.findViewById(R.id.my_dialog_tip);
        TextView dialog_content = view.findViewById(R.id.my_dialog_content);
        dialog_ok.setText("拨打");
        dialog_ok.setTextColor(getResources().getColor(R.color.them_color));
        dialog_cancel.setText("取消");
        dialog_cancel.setTextColor(getResources().getColor(R.color.them_color));
        dialog_content.setText(phone);

        dialog_tip.setText("联系用户");
        dialog_content.setText(phone);
        // Listeners are attached after show, while the dialog is open. Confirm tries the call and
        // then dismisses, whether or not the call could start.
        alertDialog.show();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCall(phone);
                alertDialog.dismiss();

            }
        });

    }


    public void dialPhone(String phone) {
        // ACTION_CALL places the call directly rather than opening the dialer, so it needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    private void makeCall(String phone) {
        // From Android 6.0 the call permission is granted at run time. If it is missing, it is
        // requested with code 1001 and this call returns without dialing. On older versions it is
        // granted at install, and the number is dialed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                return;
            } else {
                dialPhone(phone);
            }
        } else {
            dialPhone(phone);
        }
    }


    /**
     * Back finishes the activity and returns false instead of passing the key on; other keys go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //单击键盘返回键：
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this != null) {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
        }
    }


}
