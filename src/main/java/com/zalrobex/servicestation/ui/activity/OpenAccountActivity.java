/*
 * Runs the form for opening a user account: the user picks a service community and a VIP length
 * from pickers, chooses a sex, types name, ID card, address and phone, requests an SMS code and
 * submits. The screen only collects input and shows results; OpenAccountPresenter does the loading
 * and calls back the getXxxSuccess and getXxxFail methods, each of which first hides the loading
 * dialog. Picker choices and the sex choice live in fields that are read only when submit is
 * tapped. After a code is sent successfully, a Handler runs a one-second countdown on the send
 * button until it can be pressed again, and onDestroy cancels the pending countdown messages.
 */
package com.zalrobex.servicestation.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.openaccount.CommunityModel;
import com.zalrobex.servicestation.mvp.openaccount.MsgCodeModel;
import com.zalrobex.servicestation.mvp.openaccount.OpenAccModel;
import com.zalrobex.servicestation.mvp.openaccount.OpenAccountPresenter;
import com.zalrobex.servicestation.mvp.openaccount.OpenAccountView;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the open-account flow; every presenter call casts the base presenter to
 * OpenAccountPresenter, so the presenter returned by newPresenter must be of that type.
 */
public class OpenAccountActivity extends MvpActivity implements OpenAccountView {
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.iv_title_finish)
    ImageView ivTitleFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_the)
    ImageView ivTitleThe;
    @BindView(R.id.iv_title_other)
    ImageView ivTitleOther;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_middleLeft)
    TextView tvMiddleLeft;
    @BindView(R.id.iv_title_another)
    ImageView ivTitleAnother;
    @BindView(R.id.tv_title_right2)
    TextView tvTitleRight2;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.tv_communityName)
    TextView tvCommunityName;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.rl_serviceCommunity)
    RelativeLayout rlServiceCommunity;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_vipLength)
    TextView tvVipLength;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.ed_idCard)
    EditText edIdCard;
    @BindView(R.id.tv_serviceAddress)
    EditText tvServiceAddress;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.tv_phoneNum)
    EditText tvPhoneNum;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.tv_vipTime)
    TextView tvVipTime;
    @BindView(R.id.iv_enterVip)
    ImageView ivEnterVip;
    @BindView(R.id.iv_enterService)
    ImageView ivEnterService;
    @BindView(R.id.tv_name)
    EditText tvName;

    /**
     * Filled only by a successful community load; stays null if the load fails or returns no data,
     * which makes the community picker retry the load.
     */
    private List<CommunityModel.DataBean> communityList;
    ArrayList<String> vipLengthOptions = new ArrayList<>();
    /**
     * Sex code sent on submit: 1 until the radio group reports the women button, then 2, and back
     * to 1 for the men button.
     */
    private int sexType = 1;
    /**
     * Both stay empty strings until the matching picker reports a choice, and are sent to the
     * presenter as they are, so an untouched picker submits an empty value.
     */
    private String vipLength = "";
    private String communityId = "";
    /**
     * Seconds left before the send button is re-enabled; decremented once per countdown tick and
     * reset to 60 when the countdown ends.
     */
    private int countdownSeconds = 60;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to a protected factory so a subclass can supply its own presenter, which must
        // still be an OpenAccountPresenter because of the casts below.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account);
        // Binding must follow setContentView so the ids resolve in the inflated layout, and must
        // come before initView, which uses the bound title and radio group.
        ButterKnife.bind(this);
        initView();
    }

    protected OpenAccountPresenter newPresenter() {
        return new OpenAccountPresenter(this);
    }

    private void initView() {
        immersionBar.keyboardEnable(true).statusBarColor(R.color.them_color)
                .navigationBarColor(R.color.black).init();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通用户");
        ((OpenAccountPresenter) presenter).loadCommunity();
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_man:
                        rbMan.setChecked(true);
                        sexType = 1;
                        break;
                    case R.id.rb_women:
                        rbWomen.setChecked(true);
                        sexType = 2;
                        break;
                }
            }
        });
    }

    /**
     * One handler covers six ids; tapping the scroll view only hides the keyboard.
     */
    @OnClick({R.id.iv_title_finish, R.id.btn_send, R.id.rl_vip, R.id.rl_serviceCommunity, R.id.tv_open,R.id.scroll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_finish:
                finish();
                break;
            case R.id.btn_send:
                UiUtils.hideKeyboard(OpenAccountActivity.this);
                ((OpenAccountPresenter) presenter).loadMsgCode(tvPhoneNum);
                break;
            case R.id.rl_vip:
                showVipLengthPicker();
                break;
            case R.id.rl_serviceCommunity:
                //打开或关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                showCommunityPicker();
                break;
            case R.id.tv_open:
                ((OpenAccountPresenter) presenter).loadData(tvName, sexType, edIdCard, tvServiceAddress, communityId, vipLength, tvPhoneNum, tvCode);
                break;
            case R.id.scroll:
                //打开或关闭软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    private void showCommunityPicker() {
        // With no data yet, a loading toast is shown and the load is restarted; the picker is not
        // opened, so the user has to tap again once the list arrives.
        if (communityList == null || communityList.size() == 0) {
            ToastUtils.showToast("加载中...");
            ((OpenAccountPresenter) presenter).loadCommunity();
        } else {
            //条件选择器
            ArrayList<String> communityNames = new ArrayList<>();
            communityNames.clear();
            for (int i = 0; i < communityList.size(); i++) {
                // Names are added in list order, so picker position i always matches communityList
                // index i, which the select callback relies on.
                communityNames.add(i, communityList.get(i).getName());
            }
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this
                    , new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String communityName = communityList.get(options1).getName();
                    // The position returned by the picker is mapped back to the same community;
                    // its id is turned into a string, and its name is shown on the form.
                    communityId = communityList.get(options1).getId()+"";
                    tvCommunity.setText(communityName);
                }
            })
                    .a("服务社区")
                    .a(AppUtils.getColor2(R.color.them_color))
                    .c(AppUtils.getColor2(R.color.them_color))
                    .b(20)
                    .d(AppUtils.getColor2(R.color.them_color))
                    .build();
            // Only the first picker level is filled, so only options1 is meaningful in the
            // callback.
            pvOptions.setPicker(communityNames);
            pvOptions.e();
        }
    }

    private void showVipLengthPicker() {
        //条件选择器
        vipLengthOptions.clear();
        vipLengthOptions.add("1");
        vipLengthOptions.add("2");
        vipLengthOptions.add("3");
        vipLengthOptions.add("4");
        vipLengthOptions.add("5");
        vipLengthOptions.add("6");
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this
                , new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String years = vipLengthOptions.get(options1);
                vipLength = years;
                tvVipLength.setText(years + "年");
            }
        })
                .a("VIP年限")
                .a(AppUtils.getColor2(R.color.them_color))
                .c(AppUtils.getColor2(R.color.them_color))
                .b(20)
                .d(AppUtils.getColor2(R.color.them_color))
                .build();
        pvOptions.setPicker(vipLengthOptions);
        pvOptions.e();
    }


    @Override
    public void getDataSuccess(OpenAccModel openAccModel) {
        hideLoading();
        ToastUtils.showToast(openAccModel.getMsg());
        // Success shows the server message and closes the screen; failure below only shows the
        // message, so the form stays filled for another try.
        finish();
    }

    @Override
    public void getDataFail(String str) {
        hideLoading();
        ToastUtils.showToast(str);
    }

    @Override
    public void getMsgDataSuccess(MsgCodeModel msgCodeModel) {
        hideLoading();
        // Only type 200 disables the button and starts the countdown; any other type shows the
        // server message and leaves the button usable.
        if (msgCodeModel.getType() == 200) {
            btnSend.setEnabled(false);
            // The first tick arrives one second later, so the label starts at 59 rather than 60.
            countdownHandler.sendEmptyMessageDelayed(100, 1000);
        } else
            ToastUtils.showToast(msgCodeModel.getMsg());
    }

    @Override
    public void getMsgDataFail(String str) {
        hideLoading();
        ToastUtils.showToast(str);
    }

    @Override
    public void getCommunityDataSuccess(CommunityModel communityModel) {
        hideLoading();
        // A null data list keeps any previously loaded list and shows the server message instead.
        if (communityModel.getData() != null) {
            communityList = communityModel.getData();
        } else
            ToastUtils.showToast(communityModel.getMsg());
    }

    @Override
    public void getCommunityDataFail(String str) {
        // A failed load leaves communityList as it was, so the next picker tap triggers another
        // load.
        hideLoading();
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("数据加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 倒计时
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 is a one-second tick and 101 ends the countdown; each tick schedules the
            // next, so only one message is pending at a time.
            switch (msg.what) {
                case 100://每秒调用
                    countdownSeconds--;
                    btnSend.setText("重新发送(" + countdownSeconds + ")");
                    btnSend.setBackgroundResource(R.drawable.default_shape_normal_gray);
                    // Ticks continue while seconds remain: from 60 the label shows 59 down to 0,
                    // then after one more second message 101 re-enables the button, about 61
                    // seconds in all.
                    if (countdownSeconds > 0)
                        countdownHandler.sendEmptyMessageDelayed(100, 1000);
                    else
                        countdownHandler.sendEmptyMessageDelayed(101, 1000);
                    break;
                case 101://倒计时结束，恢复发送按钮
                    btnSend.setEnabled(true);
                    // Resetting to 60 lets the next successful code request start a full countdown
                    // again.
                    countdownSeconds = 60;
                    btnSend.setText("重新发送");
                    btnSend.setBackgroundResource(R.drawable.shape_rectangle_default);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tick or end messages are removed so the handler does not update the button after
        // the activity is destroyed.
        countdownHandler.removeMessages(100);
        countdownHandler.removeMessages(101);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击界面空白处，关闭软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity receives only touches that no child view consumed, so a press on empty
        // space hides the keyboard for whichever view holds focus, if it has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The touch is still passed to the default handling, so hiding the keyboard does not
        // consume the event.
        return super.onTouchEvent(event);
    }
}
