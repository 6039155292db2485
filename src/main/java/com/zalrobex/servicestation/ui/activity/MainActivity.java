/*
 * Hosts the app's main screen: a bottom bar of five tabs whose fragments, taken from
 * FragmentFactory by index, are swapped inside layFrame. It also keeps a binding to PushService,
 * runs continuous AMap location, and hands each accepted fix to preferences, the
 * SaveLocationPresenter and an EventBus LocationEvent. EventBus subscriptions react to
 * login-status events (order badge, location restart, jumping to the task tab, socket re-login)
 * and to logout. onCreate sets all of this up in order: views, the first fragment, the service
 * binding, location, the storage permission request and the network receiver. onDestroy releases
 * the binding, the location client, the receiver, the EventBus registration and the fragment
 * cache.
 */
package com.zalrobex.servicestation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.LocationEvent;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.event.LogoutEvent;
import com.zalrobex.servicestation.event.OrderCountEvent;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.mvp.savelocation.SaveLocationModel;
import com.zalrobex.servicestation.mvp.savelocation.SaveLocationPresenter;
import com.zalrobex.servicestation.mvp.savelocation.SaveLocationView;
import com.zalrobex.servicestation.socket.PushService;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.ui.fragment.AccOrderFragment;
import com.zalrobex.servicestation.ui.fragment.FragmentFactory;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.ui.widget.ConnectionChangeReceiver;
import com.zalrobex.servicestation.utils.AppManager;
import com.zalrobex.servicestation.utils.CacheUtils;
import com.zalrobex.servicestation.utils.NetworkUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ServiceUtils;
import com.zalrobex.servicestation.utils.SocketMessages;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends MvpActivity implements View.OnClickListener, AMapLocationListener, SaveLocationView {

    /**
     * Container that switchFragment and initFirstFragment add, show, hide and replace tab
     * fragments in.
     */
    @BindView(R.id.layFrame)
    FrameLayout layFrame;

    @BindView(R.id.iv_accOrder)
    ImageView ivAccOrder;
    @BindView(R.id.tv_accOrder)
    TextView tvAccOrder;
    @BindView(R.id.rl_accOrder)
    RelativeLayout rlAccOrder;
    @BindView(R.id.bg_tab_order)
    ImageView bgTabOrder;
    @BindView(R.id.act_home_tv_order)
    TextView actHomeTvOrder;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.bg_tab_task)
    ImageView bgTabTask;
    @BindView(R.id.act_home_tv_task)
    TextView actHomeTvTask;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;
    @BindView(R.id.bg_tab_search)
    ImageView bgTabSearch;
    @BindView(R.id.act_home_tv_search)
    TextView actHomeTvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.bg_tab_station)
    ImageView bgTabStation;
    @BindView(R.id.act_home_tv_station)
    TextView actHomeTvStation;
    @BindView(R.id.rl_station)
    RelativeLayout rlStation;
    @BindView(R.id.bg_tab_mine)
    ImageView bgTabMine;
    @BindView(R.id.act_home_tv_mine)
    TextView actHomeTvMine;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_inner)
    LinearLayout llInner;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;

    private TextView[] tabTextViews; //五个标签tab
    /**
     * Scratch array, overwritten for each tab in onCreate's loop; index 1 holds the text view's
     * top compound drawable.
     */
    private Drawable[] tabDrawables;
    private ImageView[] tabIcons;//图标
    private int currentTab; //0:开工工单，1：托管工单，2:货源查询 3:站务管理 4：个人中心

    /**
     * Set in onCreate before any switchFragment call, which relies on it being non-null.
     */
    private FragmentManager fragmentManager;
    private Fragment currentFragment; // 当前正在用的Fragment

    /**
     * Zero means no earlier press has been recorded, so the next back press only shows the exit
     * tip.
     */
    private long lastBackPressTime; // 上次按下返回键的时间

    /**
     * Null until onServiceConnected runs; it is assigned there and keepAlive is called on it
     * immediately.
     */
    private PushService.LocalBinder pushBinder;
    /**
     * The same intent is used for binding, re-binding in the login-status handler, and the stop
     * and start in onServiceDisconnected.
     */
    private Intent pushIntent;

    /**
     * Both coordinates are assigned before the filter in onLocationChanged, so they can hold a fix
     * that was then rejected.
     */
    private double latitude;
    private double longitude;

    /**
     * Created in initLocation during onCreate; the login-status handler and onDestroy dereference
     * it without a null check.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * Lazily created by showBadge on the first order count and reused for every later count.
     */
    private BadgeView badgeView;

    /**
     * The presenter built here is cast to SaveLocationPresenter in onLocationChanged, so both must
     * stay the same type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newSaveLocationPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bound views are null until this call, so the tab arrays below must be built after
        // it.
        ButterKnife.bind(this);

        // EventBus throws if a subscriber registers twice, so registration only happens when it is
        // not already present.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Index order sets the meaning of currentTab: 0 order, 1 task, 2 the accOrder text paired
        // with the search icon, 3 station, 4 mine.
        tabTextViews = new TextView[]{actHomeTvOrder, actHomeTvTask, tvAccOrder, actHomeTvStation, actHomeTvMine};
        tabIcons = new ImageView[]{bgTabOrder, bgTabTask, bgTabSearch, bgTabStation, bgTabMine};

        for (int i = 0; i < tabTextViews.length; i++) {
            tabDrawables = tabTextViews[i].getCompoundDrawables();
            // Multiplying by 3 and dividing by 3 leaves the values unchanged, so a 48x48 minimum
            // gives bounds (0,0,48,48); setCompoundDrawables draws nothing without bounds.
            Rect r = new Rect(0, 0, tabDrawables[1].getMinimumWidth() * 3 / 3, tabDrawables[1].getMinimumHeight() * 3 / 3);
            tabDrawables[1].setBounds(r);
            // Only the top drawable is put back, so any left, right or bottom drawable from the
            // layout is dropped.
            tabTextViews[i].setCompoundDrawables(null, tabDrawables[1], null, null);
        }

        //初始化fragment
        fragmentManager = getSupportFragmentManager();
        // currentFragment must hold tab 0's fragment so that the first switchFragment call hides
        // it.
        currentFragment = FragmentFactory.getFragment(0);
        initFirstFragment();
        // Marks tab 0 as selected in the same way updateTabState(0) would.
        tabIcons[0].setVisibility(View.GONE);
        tabTextViews[0].setEnabled(false);

        // 绑定推送服务
        pushIntent = new Intent(this, PushService.class);
        // BIND_AUTO_CREATE starts PushService if it is not running; pushConnection then receives
        // the binder.
        bindService(pushIntent, pushConnection, Context.BIND_AUTO_CREATE);

        //初始化定位
        initLocation();
        //获取授权
        checkStoragePermission(this);

        // The builder has no detections enabled, so on API 24 and above the installed VM policy
        // replaces any earlier one with an empty one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // The receiver registered here is unregistered in onDestroy.
        registerNetworkReceiver();
    }

    /**
     * Kept separate from createPresenter so that a subclass can supply another presenter.
     */
    protected SaveLocationPresenter newSaveLocationPresenter() {
        return new SaveLocationPresenter(this);
    }

    private void initFirstFragment() {
        // replace removes whatever is already in layFrame, so only this fragment is left in the
        // container.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        AccOrderFragment accOrderFragment = (AccOrderFragment) FragmentFactory.getFragment(0);
        fragmentTransaction.replace(R.id.layFrame, accOrderFragment);
        fragmentTransaction.show(accOrderFragment);
        fragmentTransaction.commit();
        // Starting from tab 0 keeps onClick's "already selected" checks consistent with what is
        // shown.
        currentTab = 0;
    }


    // 用于切换fragment
    public void switchFragment(Fragment from, Fragment to) {
        // A transaction is opened on every call, but on the early-return path nothing is
        // committed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Switching to a new target hides the old one and either adds the target the first time or
        // shows it if it is already attached.
        if (currentFragment != to) {
            currentFragment = to;
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.layFrame, to).commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(from).show(to).commit();
            }
        } else if (!to.isAdded()) {
            // The target is already current but not attached, which can happen with the fragment
            // from onCreate; it is added without hiding anything.
            transaction.add(R.id.layFrame, to).commit();
        } else {
            // Re-selecting the visible fragment does nothing.
            if (from == to) {
                return;
            }
            // 隐藏当前的fragment，显示下一个
            transaction.hide(from).show(to).commit();
        }
    }

    // 按钮点击事件
    @OnClick({R.id.rl_order, R.id.rl_task, R.id.rl_mine, R.id.rl_station, R.id.rl_accOrder})
    @Override
    public void onClick(View view) {

        // Each case switches only when its tab differs from currentTab, but the status-bar colours
        // are applied again even on a repeat tap.
        switch (view.getId()) {
            case R.id.rl_order:
                if (currentTab != 0) {
                    currentTab = 0;
                    updateTabState(currentTab);
                    switchFragment(currentFragment, FragmentFactory.getFragment(currentTab)); //切换fragment
                }
                // This tab uses a hex string for the status bar, while the other tabs use colour
                // resources.
                immersionBar.statusBarColor("#1A5CE8").navigationBarColor(R.color.black).init();
                break;

            case R.id.rl_task:
                if (currentTab != 1) {
                    currentTab = 1;
                    updateTabState(currentTab);
                    // Posted before the switch, so the task fragment's subscribers get the refresh
                    // whether or not the fragment is already attached.
                    EventBus.getDefault().post(new RefreshEvent2(true));
                    switchFragment(currentFragment, FragmentFactory.getFragment(currentTab)); //切换fragment
                }
                immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
                break;

            case R.id.rl_mine: // 我的
                if (currentTab != 4) {
                    currentTab = 4;
                    updateTabState(currentTab);
                    switchFragment(currentFragment, FragmentFactory.getFragment(currentTab)); //切换fragment
                }
                immersionBar.statusBarColor(R.color.bg_mine).navigationBarColor(R.color.black).init();
                break;

            case R.id.rl_station:
                if (currentTab != 3) {
                    currentTab = 3;
                    updateTabState(currentTab);
                    switchFragment(currentFragment, FragmentFactory.getFragment(currentTab)); //切换fragment
                }
                immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
                break;

            case R.id.rl_accOrder:
                if (currentTab != 2) {
                    currentTab = 2;
                    updateTabState(currentTab);
                    switchFragment(currentFragment, FragmentFactory.getFragment(currentTab));
                }
                immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
                break;

            default:
                break;
        }
    }

    //根据当前的点击的btn改变图标
    public void updateTabState(int currentTab) {
        // Every icon ends up hidden whichever branch runs; the selected tab differs only in having
        // its text view disabled.
        for (int i = 0; i < tabTextViews.length; i++) {
            if (i == currentTab) {
                tabIcons[i].setVisibility(View.GONE);
                tabTextViews[i].setEnabled(false);//当前选中的tab不可点击
            } else {
                tabIcons[i].setVisibility(View.GONE);
                tabTextViews[i].setEnabled(true);
            }
        }
    }

    // 10秒内再按一次返回键退出
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here; every other key event goes to the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=0 shows the tip, and a press at t=4000 ms exits; if the second
            // press comes at t=12000 ms, it is over 10000 ms, so it only restarts the window.
            if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 10 * 1000) {
                lastBackPressTime = currentTime;
                ToastUtils.showToast(getString(R.string.app_logout_tip));
                return true;
            } else {
                AppManager.getInstance().finishActivitiesAbove(null);
                MainActivity.this.finish();
            }

            // The back press is consumed in both branches, so the default back handling never
            // runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * socket链接
     */
    private ServiceConnection pushConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Stopping and then starting with the same intent relaunches PushService; the existing
            // bind call was made with BIND_AUTO_CREATE.
            stopService(pushIntent);
            startService(pushIntent);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes PushService returns its LocalBinder from onBind.
            pushBinder = (PushService.LocalBinder) service;
            pushBinder.keepAlive();
        }
    };


    /**
     * eventBus-socket连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStatusEvent event) {
        // 取消粘性, 剔除之前的事件
        EventBus.getDefault().removeStickyEvent(event);
        // 订单数量
        if (event.hasOrderCount) {
            // The order count is shown only when it is non-empty; it is then parsed as an integer
            // in showBadge.
            if (!TextUtils.isEmpty(event.orderCount)) {
                // 主页样式
                showBadge(this, badgeView, llInner, event.orderCount, Gravity.CENTER_HORIZONTAL, 12);
            }

        } else if (event.isLocation && event.restartLocation) {

            // A running client is stopped first, so startLocation begins a fresh request cycle.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            //开启定位
            locationClient.startLocation();

            // 工单
        } else if (event.isTask && (event.taskType == 1 || event.taskType == 2)) {
            // Forces the task tab even when it is already selected; switchFragment leaves an
            // already-current fragment untouched.
            currentTab = 1;
            updateTabState(currentTab);
            switchFragment(currentFragment, FragmentFactory.getFragment(currentTab)); //切换fragment
            // Passes the task type (1 or 2) on to the order fragment once it is shown.
            EventBus.getDefault().post(new OrderCountEvent(true, event.taskType));
            // 标题之色
            immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();

        } else {

            // Only state "1" triggers the reconnect and re-login logic; any other value is
            // ignored.
            if (event.socketState.equals("1")) {
                // socket连接
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showToast("网络已断开，将无法获取消息");
                    return;
                }
                // 不存在
                if (!ServiceUtils.isServiceRunning(this, "PushService")) {
                    // The shared client is cleared before re-binding, so the new service instance
                    // starts without the stale one.
                    SocketClient.client = null;
                    bindService(pushIntent, pushConnection, Context.BIND_AUTO_CREATE);
                    // 存在
                } else {
                    // Sending happens on a new thread because network I/O on the main thread
                    // raises NetworkOnMainThreadException.
                    Runnable loginRunnable = new Runnable() {
                        @Override
                        public void run() {
                            SocketClient.socket.send(SocketMessages.buildLogonMessage(PreferenceUtils2.getUsername()));// 发送登陆信息包
                        }
                    };
                    new Thread(loginRunnable).start();
                }
            }
        }
    }

    /**
     * eventBus-退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        // 置空
        PreferenceUtils2.setUserId(null);
        // 是否登陆
        PreferenceUtils2.setLogin(false);
        // loginInfo
        PreferenceUtils2.setLoginInfo(null);
        // 清除缓存
        CacheUtils.clearCache(this);
        // 去登陆页面
        Intent intent = new Intent(this, LoginActivity.class);
        // Passes type 1 to LoginActivity along with the redirect.
        intent.putExtra("type", 1);
        startActivity(intent);
        // This screen is finished after the user data and cache have been cleared.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tears down in the reverse of onCreate's setup: service binding, location client, network
        // receiver, then EventBus and the cached fragments.
        super.onDestroy();
        unbindService(pushConnection);
        locationClient.stopLocation();
        locationClient.onDestroy();//销毁定位客户端。

        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        // Unregistering here stops EventBus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        // Clearing the cache means a new MainActivity gets fresh fragment instances from
        // FragmentFactory.
        FragmentFactory.clearCache();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the intent the activity was
        // created with.
        super.onNewIntent(intent);
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置需要返回地址信息
        locationOption.setNeedAddress(true);
        //设置为连续定位
        locationOption.setOnceLocation(false);
        //设置是否开启wifi扫描
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(5 * 60 * 1000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // Prevents a second start if the client is already running.
        if (!locationClient.isStarted()) {
            //启动定位
            locationClient.startLocation();
        }
    }


    /**
     * A type of 200 counts as success and shows nothing; any other type shows the server's msg.
     */
    @Override
    public void getDataSuccess(SaveLocationModel saveLocationModel) {
        hideLoading();
        int type = saveLocationModel.getType();
        if (type != 200) {
            ToastUtils.showToast(saveLocationModel.getMsg());
        }
    }

    @Override
    public void getDataFail(String msg) {
        hideLoading();
        // The failure message is only passed on to this logging call; the user is shown nothing.
        com.lidroid.xutils.util.c.c(msg);
    }

    @Override
    public void showLoading() {
        // Shows the loading dialog with a fixed title.
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    /**
     * 需要请求的存储权限
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 检查是否有SD卡存储的权限
     */
    public boolean checkStoragePermission(Activity context) {
        //6.0以下无需动态申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the manifest grants the permission at install time, so it is reported
            // as granted.
            return true;
        }
        // Only the read permission is checked, although both read and write are requested.
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {// 没有读文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
            // Request code 1 is handled by the matching case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(context, PERMISSIONS, 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment list is needed only for request code 2018.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        switch (requestCode) {
            // The result of the storage request made in checkStoragePermission; only the first
            // result (read storage) decides which message is shown.
            case 1: {
                // A cancelled request brings empty arrays and counts as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast("授权成功");
                } else {
                    ToastUtils.showToast("授权失败,请去设置打开权限");
                }
            }
            break;
            // Results for code 2018 are passed on to every attached fragment, so a fragment that
            // asked through this activity receives its answer.
            case 2018:
                // getFragments can return null on older support libraries; in that case the result
                // is dropped.
                if (fragments == null) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }

                }
                break;
        }
    }



    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored entirely.
        if (null != location) {
            if (location.getErrorCode() == 0) {
                //errCode等于0代表定位成功，其他的为定位失败
                // Only a successful fix reaches this point. If either coordinate's string form
                // contains "e" or "-" (for example 1.0E-5 or -33.9), nothing is stored, sent or
                // posted.
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // 忽略科学计数法或负值的经纬度
                if (String.valueOf(latitude).contains("e") || String.valueOf(latitude).contains("-") ||
                        String.valueOf(longitude).contains("e") ||
                        String.valueOf(longitude).contains("-")) {
                    return;
                }

                // Coordinates are stored as strings and sent, then a
                // LocationEvent is posted. The event is not posted if the filter above returns.
                PreferenceUtils2.setLocationLat(latitude + "");
                // Stored as text through string concatenation, for example "31.23".
                PreferenceUtils2.setLocationLon(longitude + "");
                // 网络请求
                ((SaveLocationPresenter) presenter).saveLocationDate(latitude, longitude);
                EventBus.getDefault().post(new LocationEvent(location));
            } else {
                //定位失败
                switch (location.getErrorCode()) {
                    case 1:
                        Log.e("--->定位失败", "重要参数为空");
                        break;
                    case 2:
                        Log.e("--->定位失败", "WIFI信息不足");
                        break;
                    case 3:
                        Log.e("--->定位失败", "请求参数获取出现异常");
                        break;
                    case 4:
                        Log.e("--->定位失败", "网络连接异常");
                        break;
                    case 5:
                        Log.e("--->定位失败", "解析XML出错");
                        break;
                    case 6:
                        Log.e("--->定位失败", "定位结果错误");
                        break;
                    case 7:
                        Log.e("--->定位失败", "KEY错误");
                        break;
                    case 8:
                        Log.e("--->定位失败", "其他错误");
                        break;
                    case 9:
                        Log.e("--->定位失败", "初始化异常");
                        break;
                    case 10:
                        Log.e("--->定位失败", "定位服务启动失败");
                        break;
                    case 11:
                        Log.e("--->定位失败", "错误的基站信息，请检查是否插入SIM卡");
                        break;
                    case 12:
                        Log.e("--->定位失败", "您未开启定位权限");
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 注册监听网络状态的广播接收者
     */
    private void registerNetworkReceiver() {
        // The broadcast action string for connectivity changes is hard-coded here.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, filter);
    }

    /**
     * 角标设置
     */
    private synchronized void showBadge(Context context, BadgeView badge,
                                        View targetView, String tabContent, int gravity,
                                        int tabTextSize) {
        // A null badge means the first call; the new view is stored in badgeView so later calls
        // reuse it.
        if (badge == null) {
            badge = badgeView = new BadgeView(context);
        }
        badge.setIncludeFontPadding(false);
        badge.setGravity(gravity);
        // Background radius 12 in orange (255,165,0) with white text.
        badge.setBackground(12, Color.rgb(255, 165, 0));
        badge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badge.setTextSize(tabTextSize);
        badge.setTextColor(Color.WHITE);
        // parseInt throws NumberFormatException if the count is not an integer string; the caller
        // only filters out empty strings.
        badge.setBadgeCount(Integer.parseInt(tabContent));
        // Attaching the badge to llInner places it over that view's top-right corner.
        badge.setTargetView(targetView);
    }
}
