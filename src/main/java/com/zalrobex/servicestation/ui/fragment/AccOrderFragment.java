/*
 * Shows a home screen with a vertical stack of four cards fed with order statistics, a badge with
 * the in-progress history count, and links to detail, delay, search and receipt screens. initView
 * reads the stored user and station and, when logged in, asks the presenter to check the login and
 * look for updates. checkLoginSuccess either posts a LogoutEvent or requests the current day's
 * data, and getDataSuccess stores that data in orderData, refreshes the card adapter and sets the
 * badge. EventBus connects it to the rest of the app: TransferSuccessEvent drives order reloads
 * and socket messages, and LoginStatusEvent and ReconnectEvent are posted outward. An update reply
 * can open a dialog that walks through install and storage permissions before the APK download.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.gyf.barlibrary.ImmersionBar;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.event.LogoutEvent;
import com.zalrobex.servicestation.event.ReconnectEvent;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.accorder.AccOrderModel;
import com.zalrobex.servicestation.mvp.accorder.AccOrderPresenter;
import com.zalrobex.servicestation.mvp.accorder.AccOrderView;
import com.zalrobex.servicestation.mvp.accorder.CheckLoginModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateVersionModel;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.activity.ReceiptActivity;
import com.zalrobex.servicestation.ui.activity.SearchOrderActivity;
import com.zalrobex.servicestation.ui.activity.TaskDelayActivity;
import com.zalrobex.servicestation.ui.activity.TaskTypeDeailsActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.ui.widget.testcard.Align;
import com.zalrobex.servicestation.ui.widget.testcard.Config;
import com.zalrobex.servicestation.ui.widget.testcard.StackAdapter;
import com.zalrobex.servicestation.ui.widget.testcard.StackLayoutManager;
import com.zalrobex.servicestation.utils.StringUtils;
import com.zalrobex.servicestation.utils.DeviceUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.SocketMessages;
import com.zalrobex.servicestation.utils.PermissionUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.UpdateDialog;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.zalrobex.servicestation.utils.ApkDownloader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the AccOrderView callbacks; the presenter from newPresenter is cast to
 * AccOrderPresenter wherever a request is made.
 */
public class AccOrderFragment extends LazyFragment implements AccOrderView {

    /**
     * Set by the bind in createContentView and released in onDestroyView, so the bound views below
     * are usable only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_head)
    LinearLayout rlHead;
    @BindView(R.id.img_historyDoing)
    ImageView imgHistoryDoing;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_week_com)
    ImageView ivWeekCom;
    @BindView(R.id.tv_orderNum_complete)
    TextView tvOrderNumComplete;
    @BindView(R.id.tv_orderNum_score)
    TextView tvOrderNumScore;
    @BindView(R.id.iv_month_complete)
    ImageView ivMonthComplete;
    @BindView(R.id.iv_history_complete)
    ImageView ivHistoryComplete;
    @BindView(R.id.rl_dayComplete)
    RelativeLayout rlDayComplete;
    @BindView(R.id.iv_week_doing)
    ImageView ivWeekDoing;
    @BindView(R.id.tv_orderNum_doing)
    TextView tvOrderNumDoing;
    @BindView(R.id.iv_month_negative)
    ImageView ivMonthNegative;
    @BindView(R.id.iv_history_negative)
    ImageView ivHistoryNegative;
    @BindView(R.id.rl_orderNum_doing)
    RelativeLayout rlOrderNumDoing;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.iv_week_delay)
    ImageView ivWeekDelay;
    @BindView(R.id.tv_delay_week)
    TextView tvDelayWeek;
    @BindView(R.id.rl_delay_week)
    RelativeLayout rlDelayWeek;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.iv_week_complete)
    ImageView ivWeekComplete;
    @BindView(R.id.tv_title_week)
    TextView tvTitleWeek;
    @BindView(R.id.tv_orderNum_complete_week)
    TextView tvOrderNumCompleteWeek;
    @BindView(R.id.tv_orderNum_score_week)
    TextView tvOrderNumScoreWeek;
    @BindView(R.id.rl_weekComplete)
    RelativeLayout rlWeekComplete;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_title_month)
    TextView tvTitleMonth;
    @BindView(R.id.tv_orderNum_doing_month)
    TextView tvOrderNumDoingMonth;
    @BindView(R.id.tv_orderNum_complete_month)
    TextView tvOrderNumCompleteMonth;
    @BindView(R.id.tv_orderNum_score_month)
    TextView tvOrderNumScoreMonth;
    @BindView(R.id.rl_monthComplete)
    RelativeLayout rlMonthComplete;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_title_history)
    TextView tvTitleHistory;
    @BindView(R.id.tv_orderNum_doing_history)
    TextView tvOrderNumDoingHistory;
    @BindView(R.id.tv_orderNum_complete_history)
    TextView tvOrderNumCompleteHistory;
    @BindView(R.id.tv_orderNum_score_history)
    TextView tvOrderNumScoreHistory;
    @BindView(R.id.rl_hisComplete)
    RelativeLayout rlHisComplete;
    @BindView(R.id.recyclerview_vertical)
    RecyclerView recyclerviewVertical;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_goAccOrder)
    RelativeLayout rlGoAccOrder;
    @BindView(R.id.iv_goAccOrder)
    ImageView ivGoAccOrder;
    @BindView(R.id.ll_goAccOrder)
    LinearLayout llGoAccOrder;
    @BindView(R.id.view_head_bg)
    RelativeLayout viewHeadBg;
    /**
     * Drawable ids for the four cards in stack order, cleared and refilled by initCardStack and
     * handed straight to StackAdapter.
     */
    private List<Integer> cardBackgrounds = new ArrayList<>();

    private String userId;
    /**
     * Latest statistics from getDataSuccess; null until the first successful load, and the adapter
     * is first built while it is still null.
     */
    private AccOrderModel.DataBean orderData;
    /**
     * Path from the update reply, stored before the dialog opens so downloadApk can still read it
     * after the dialog is dismissed.
     */
    private String downloadUrl;
    private String serviceStationId;
    private StackAdapter stackAdapter;
    /**
     * historyBadge is created by setupBadge on the first successful data load and reused on later
     * loads.
     */
    private BadgeView historyBadge;
    private BadgeView weekBadge;
    private BadgeView monthBadge;
    @BindView(R.id.more)
    RippleView more;

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is protected, so overriding it changes the presenter this fragment uses.
        return newPresenter();
    }

    /**
     * Left empty; the first request comes from initView through the login check.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public View createContentView() {
        // Binding must come before initCardStack, which uses recyclerviewVertical, and the
        // EventBus registration here is undone in onDestroyView, so events reach this fragment
        // only while its view exists.
        View view = AppUtils.inflateView(R.layout.fragment_acc_order);
        unbinder = ButterKnife.bind(this, view);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ImmersionBar.with(getActivity()).statusBarColor("#1A5CE8").init();
        initCardStack();
        initData();
        return view;
    }

    private void initCardStack() {
        cardBackgrounds.clear();
        cardBackgrounds.add(R.drawable.home_card_today_bg);
        cardBackgrounds.add(R.drawable.home_card_week_bg);
        cardBackgrounds.add(R.drawable.home_card_month_bg);
        cardBackgrounds.add(R.drawable.home_card_history_bg);

        List<String> list = new ArrayList<>();

        for (int i = 0; i < cardBackgrounds.size(); i++) {
            list.add(String.valueOf(i));
        }

        Config config = new Config();

        config.secondaryScale = 0.95f;
        config.scaleRatio = 0.4f;
        // maxStackCount and initialStackCount are both 4, the same as the number of backgrounds
        // added above.
        config.maxStackCount = 4;
        config.initialStackCount = 4;
        config.space = 45;
        config.parallax = 1.5f;
        config.align = Align.TOP;

        // Built with the current orderData, which is null on first creation; refreshData in
        // getDataSuccess supplies real data later.
        stackAdapter = new StackAdapter(getActivity(), orderData, cardBackgrounds).vertical();
        recyclerviewVertical.setLayoutManager(new StackLayoutManager(config));
        recyclerviewVertical.setAdapter(stackAdapter);
    }

    @Override
    public void initView() {
        // Both ids are cached in fields because checkLoginSuccess and the retry listener reuse
        // them for loadDate.
        userId = PreferenceUtils2.getUserId();
        serviceStationId = PreferenceUtils2.getType();
        // A non-empty user id and the logged-in flag are both required; otherwise the login screen
        // opens and no request is made.
        if (!TextUtils.isEmpty(userId) && PreferenceUtils2.isLogin()) {
            ((AccOrderPresenter) presenter).checklogin(4, DeviceUtils.getDeviceId(getContext()), PreferenceUtils2.getUserId());
            ((AccOrderPresenter) presenter).checkUpdate(getActivity());
        } else {
            AppUtils.openActivity(getActivity(), LoginActivity.class);
        }
    }


    private void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected AccOrderPresenter newPresenter() {
        return new AccOrderPresenter(this);
    }

    //绑定控件
    @OnClick({R.id.img_historyDoing, R.id.rl_dayComplete, R.id.rl_hisComplete,
            R.id.search, R.id.rl_orderNum_doing, R.id.rl_weekComplete,
            R.id.rl_delay_week, R.id.rl_monthComplete,R.id.iv_goAccOrder,R.id.ll_goAccOrder})
    public void onClick(View view) {
        // The four completed-count cards open the detail screen with no extras, the
        // history-in-progress icon passes taskType 4 and orderType 1, and the in-progress card
        // posts a LoginStatusEvent instead of opening a screen.
        switch (view.getId()) {
            case R.id.iv_goAccOrder:
            case R.id.ll_goAccOrder:
                AppUtils.openActivity(getActivity(), ReceiptActivity.class);
                break;
            case R.id.img_historyDoing:
                Bundle bundle = new Bundle();
                bundle.putInt("taskType", 4);
                bundle.putInt("orderType", 1);
                AppUtils.openActivity(getActivity(), TaskTypeDeailsActivity.class, bundle);
                break;
            case R.id.rl_dayComplete:
                AppUtils.openActivity(getActivity(), TaskTypeDeailsActivity.class);
                break;
            case R.id.rl_weekComplete:
                AppUtils.openActivity(getActivity(), TaskTypeDeailsActivity.class);
                break;
            case R.id.rl_monthComplete:
                AppUtils.openActivity(getActivity(), TaskTypeDeailsActivity.class);
                break;
            case R.id.rl_hisComplete:
                AppUtils.openActivity(getActivity(), TaskTypeDeailsActivity.class);
                break;
            case R.id.rl_delay_week:
                AppUtils.openActivity(getActivity(), TaskDelayActivity.class);
                break;
            case R.id.search:
                AppUtils.openActivity(getActivity(), SearchOrderActivity.class);
                break;
            case R.id.rl_orderNum_doing:
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStatusEvent(true, 0));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause hid the history badge; its last count shows it again.
        if (historyBadge != null) {
            historyBadge.setBadgeCount(orderData.getHistory().getUnderWay());
        }
        // Posted on every resume; getOrderDataSuccess and onEvent post the same
        // LoginStatusEvent("1") when SocketClient.socket is null.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStatusEvent("1"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering undo createContentView, so no event is delivered to a
        // fragment whose views are released.
        unbinder.unbind();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void getDataSuccess(AccOrderModel accOrderModel) {
        // Only type 200 counts as success; a null model or any other type shows the error page
        // with a retry hook.
        if (accOrderModel != null && accOrderModel.getType() == 200) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReconnectEvent());
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            //获取数据
            orderData = accOrderModel.getData();
            stackAdapter.refreshData(orderData);
            // The task count is sent as a String, built by appending an empty string to it.
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStatusEvent(true, orderData.getTeskNum() + ""));
            // historyBadge is null on the first load, which makes setupBadge create it; later
            // loads restyle and recount the same badge.
            setupBadge(getActivity(), historyBadge, imgHistoryDoing, orderData.getHistory().getUnderWay(), Gravity.CENTER, 8);
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setRetryListener();
        }
    }

    @Override
    public void checkLoginSuccess(CheckLoginModel checkLoginModel) {
        // A logged value of 1 posts a LogoutEvent and skips the load; any other value requests the
        // current day's data with the cached ids.
        if (1 == checkLoginModel.getData().getLogged()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
        } else {
            ((AccOrderPresenter) presenter).loadDate(userId, TimeUtils.getCurrentDate(), serviceStationId);
        }
    }

    @Override
    public void getDataFail(String errorMsg) {
        // Same error page and retry hook as a non-200 reply, with the message also shown as a
        // toast.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, errorMsg);
        setRetryListener();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void getOrderDataSuccess(final OrderMsgModel orderMsgModel, final boolean sendWorkTime, final String accState) {
        // hideLoading runs before any check, so the loading dialog closes on every reply,
        // including non-200 ones.
        hideLoading();
        if (orderMsgModel.getType() == 200) {
            if (orderMsgModel.getData() != null) {
                final OrderMsgModel.DataBean data = orderMsgModel.getData();
                // SocketClient.socket is a static field; it is checked once here and read again
                // inside each thread.
                if (SocketClient.socket != null) {
                    // Each send runs on its own new thread, so the location message and the
                    // acceptance message below have no fixed order between them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The order fields are combined with the stored longitude and
                            // latitude; appending "" to data.getName() turns a null name into the
                            // text null.
                            SocketClient.socket.send(SocketMessages.buildLocationMessage(data.getState(), data.getId(),
                                    data.getSubstepId(), PreferenceUtils2.getLocationLon(),
                                    PreferenceUtils2.getLocationLat(), data.getName() + "",
                                    data.getTengineer().getName(), data.getTel(),
                                    data.getTworkContacts().getWorkContactsname()));
                        }
                    }).start();
                    if (sendWorkTime) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Attribute id 2 maps to orderType 1 and any other id to 2; for
                                // example id 3 gives 2.
                                int orderType = (data.getT_workorderattribute_id() == 2) ? 1 : 2;
                                // the third time entry is read below, so at least three are needed
                                if (data.getTworkOderTimes().size() > 2) {
                                    // With two or fewer time entries no acceptance message is
                                    // sent, though the location message above still goes out.
                                    SocketClient.socket.send(SocketMessages.buildAccOrderMessage(
                                            accState, data.getTengineer().getName(), data.getName(), data.getId(),
                                            TimeUtils.formatTime(data.getTworkOderTimes().get(2).getEstablish()), orderType));
                                }
                            }
                        }).start();
                    }
                } else {
                    // Without a socket nothing is sent; the same LoginStatusEvent that onEvent
                    // posts in this case goes out instead.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStatusEvent("1"));
                }
            }
        } else {
            ToastUtils.showToast(orderMsgModel.getMsg());
        }
    }

    @Override
    public void getOrderDataFail(String errorMsg) {
        hideLoading();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void getUpdateSuccess(UpdateVersionModel versionModel) {
        hideLoading();
        if (versionModel.getType() == 200) {
            // UpdateDialog receives the whole model; this callback only filters on type 200 and
            // toasts the message otherwise.
            UpdateDialog.checkUpdate(getActivity(), versionModel);
        } else {
            ToastUtils.showToast(versionModel.getMsg());
        }
    }

    @Override
    public void getUpdateSuccess(UpdateModel updateModel) {
        // The dialog appears only when data is present and its description is non-empty; otherwise
        // the reply is ignored silently.
        if (updateModel.getData() != null) {
            if (!StringUtils.isEmpty(updateModel.getData().getDesc())) {
                //版本更新
                downloadUrl = updateModel.getData().getUrl();
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                View view = View.inflate(getContext(), R.layout.my_dialog, null);
                dialog.setView(view);
                TextView my_dialog_ok = view.findViewById(R.id.my_dialog_ok);
                TextView my_dialog_cancel = view.findViewById(R.id.my_dialog_cancel);
                TextView my_dialog_content = view.findViewById(R.id.my_dialog_content);
                my_dialog_ok.setText("确定");
                my_dialog_ok.setTextColor(getResources().getColor(R.color.them_color));
                my_dialog_cancel.setText("取消");
                my_dialog_cancel.setTextColor(getResources().getColor(R.color.them_color));
                my_dialog_content.setText("发现新的版本");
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
                        // From API 26 an app needs the install-unknown-apps permission to install
                        // an APK: if it is already allowed the download starts, otherwise it is
                        // requested, and on denial a toast shows and the system setting opens with
                        // request code 1.
                        if (Build.VERSION.SDK_INT >= 26) {
                            if (getContext().getPackageManager().canRequestPackageInstalls()) {
                                downloadApk();
                            } else {
                                PermissionUtils.requestPermission(AccOrderFragment.this, Manifest.permission.REQUEST_INSTALL_PACKAGES, new PermissionUtils.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        downloadApk();
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showToast("请打开安装未知来源应用的权限");
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                        // Request code 1 is matched in onActivityResult, which
                                        // calls downloadApk whatever result the settings screen
                                        // returns.
                                        startActivityForResult(intent, 1);
                                    }
                                });
                            }
                        } else {
                            // Below API 26 there is no per-app install permission, so only the
                            // storage permission inside downloadApk is requested.
                            downloadApk();
                        }
                    }
                });
            }
        }
    }

    /**
     * Every path to a download passes through this storage permission request, including the retry
     * from onActivityResult.
     */
    private void downloadApk() {
        PermissionUtils.requestPermission(AccOrderFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // The full URL is ServerConfig.pictureUrl joined directly to downloadUrl, with no
                // separator inserted between them.
                new ApkDownloader().download(getContext(), ServerConfig.pictureUrl + downloadUrl, "示例应用");
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    public void getUpdateFail(String errorMsg) {
        hideLoading();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    public void setRetryListener() {
        // Setting the listener replaces any earlier one, so repeated failures leave a single retry
        // hook.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                // A retry shows the loading state and repeats loadDate with the cached ids,
                // without checking the login again.
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((AccOrderPresenter) presenter).loadDate(userId, TimeUtils.getCurrentDate(), serviceStationId);
            }
        });
    }

    /**
     * When mBadge is null, a new badge is created and stored in historyBadge as well; a non-null
     * badge is restyled in place. Every call sets gravity, colours, top-right placement, size,
     * count and target, so repeated calls on each load change only the count in effect.
     * synchronized locks on the fragment instance.
     */
    private synchronized void setupBadge(Context mContext, BadgeView mBadge, View view, int mCount, int mGravity, int mSize) {
        if (null == mBadge) {
            mBadge = historyBadge = new BadgeView(mContext);
        }

        mBadge.setIncludeFontPadding(false);
        mBadge.setGravity(mGravity);
        // setBackground gets 12 and an orange fill built from RGB 255, 165, 0; text size comes
        // from mSize, which getDataSuccess passes as 8.
        mBadge.setBackground(12, Color.rgb(255, 165, 0));
        mBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        mBadge.setTextSize(mSize);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setBadgeCount(mCount);
        mBadge.setTargetView(view);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TransferSuccessEvent transferSuccessEvent) {
        // Removing the event from the sticky store first keeps a sticky copy from being delivered
        // again on the next registration.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(transferSuccessEvent);
        // Branches are checked in order: success with 1000 enables location sending and reloads
        // the order, or posts LoginStatusEvent when there is no socket; success with 10001
        // disables it; any other success reloads the day's data after 2000 ms; failure with code 1
        // only reads the head icon URL; other failures do nothing.
        if (transferSuccessEvent.success && transferSuccessEvent.code == 1000) {
            PreferenceUtils2.setSendLocation(true);
            if (SocketClient.socket != null) {
                ((AccOrderPresenter) presenter).loadOrderDate(transferSuccessEvent.orderId, transferSuccessEvent.sendWorkTime, transferSuccessEvent.accState);
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStatusEvent("1"));
            }
        } else if (transferSuccessEvent.success && transferSuccessEvent.code == 10001) {
            PreferenceUtils2.setSendLocation(false);
        } else if (transferSuccessEvent.success) {
            // new Handler() uses the current thread's looper, the main thread here because the
            // subscriber uses ThreadMode.MAIN; the delayed reload reads the ids from preferences
            // again rather than from the cached fields.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((AccOrderPresenter) presenter).loadDate(PreferenceUtils2.getUserId(), TimeUtils.getCurrentDate(), PreferenceUtils2.getType());
                }
            }, 2000);
        } else if (transferSuccessEvent.code == 1) {
            PreferenceUtils2.getHeadIconUrl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each badge may still be null here, so each one is checked before it is hidden.
        if (historyBadge != null) {
            historyBadge.setVisibility(View.GONE);
        }
        if (weekBadge != null) {
            weekBadge.setVisibility(View.GONE);
        }
        if (monthBadge != null) {
            monthBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the unknown-sources settings screen opened by the update dialog; the
        // download is retried without checking resultCode, and downloadApk still asks for storage
        // permission first.
        if (requestCode == 1) {
            downloadApk();
        }
    }
}
