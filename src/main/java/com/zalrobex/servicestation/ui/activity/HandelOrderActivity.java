/*
 * Screen for working one service order: it loads the order through the presenter, fills in the
 * order, contact and timeline views, pins the destination on an AMap map, and offers navigation,
 * phone calls, step changes and transfer to another engineer. Startup waits for the first idle
 * moment of the main thread. It then passes through storage and location permission checks before
 * the map is set up and the details request goes out, and a refusal still sends the request.
 * Button labels written by bindOrderData decide which state and subState a click picks.
 * showFeedbackPopup collects text and photos, which submitOrder sends either as a step change or,
 * when the engineer picker has set transferMode, as a transfer. The resolve step first goes
 * through a signature screen whose returned URL submitOrder needs before it sends anything.
 */
package com.zalrobex.servicestation.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.event.LocationEvent;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.global.BaseApplication;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.mvp.handleorder.HandleOrderPresenter;
import com.zalrobex.servicestation.mvp.handleorder.HandleOrderView;
import com.zalrobex.servicestation.ui.adapter.TimeTreeAdapter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.ui.widget.ImageTransformation;
import com.zalrobex.servicestation.ui.widget.MyListView;
import com.zalrobex.servicestation.ui.widget.MyScrollview;
import com.zalrobex.servicestation.utils.StringUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.zalrobex.servicestation.utils.FileUtils;
import com.zalrobex.servicestation.utils.NavigationUtils;
import com.zalrobex.servicestation.utils.PermissionUtils;
import com.zalrobex.servicestation.utils.CryptoUtil;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import compress.image.core.ImageCompressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理工单。导航。
 */
public class HandelOrderActivity extends MvpActivity<HandleOrderPresenter> implements AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, HandleOrderView {


    /**
     * ButterKnife.bind in onCreate fills every bound view below, so they are null in any code that
     * runs before that call.
     */
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_eventType)
    TextView tvEventType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_ownerPhone)
    TextView tvOwnerPhone;
    @BindView(R.id.tv_engineerName)
    TextView tvEngineerName;
    @BindView(R.id.tv_engineerPhone)
    TextView tvEngineerPhone;
    @BindView(R.id.tv_ownerName)
    TextView tvOwnerName;
    @BindView(R.id.tv_ownerContact)
    TextView tvOwnerContact;
    /**
     * Tapping this finishes the screen through onClick.
     */
    @BindView(R.id.iv_title_finish)
    ImageView ivTitleFinish;
    /**
     * onCreate, onResume, onPause, onSaveInstanceState and onDestroy each forward to this view.
     * onDestroy clears the field afterwards.
     */
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.ll_orderInfo)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_endPosition)
    TextView tvEndPosition;
    @BindView(R.id.tv_startPosition)
    TextView tvStartPosition;
    @BindView(R.id.tv_navigation)
    TextView tvNavigation;
    @BindView(R.id.rl_orderDetails)
    RelativeLayout rlOrderDetails;
    @BindView(R.id.ll_timeTree)
    LinearLayout llTimeTree;
    @BindView(R.id.lv_timeTree)
    MyListView lvTimeTree;
    @BindView(R.id.scrollView)
    MyScrollview scrollView;
    @BindView(R.id.ll_click)
    LinearLayout llClick;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    /**
     * onClick reads this label to choose a branch. bindOrderData sets it to "远程解决" in state 3
     * substep 0 and to "转单" in state 3 substep 3.
     */
    @BindView(R.id.tv_quickDeal)
    Button tvQuickDeal;
    @BindView(R.id.ll_step)
    LinearLayout llStep;
    /**
     * The label decides the click: "即将上门" picks state 3 substep 2 and "解决" picks state 4 substep
     * 3. Both labels come from bindOrderData.
     */
    @BindView(R.id.tv_stepDeal)
    Button tvStepDeal;
    /**
     * Part of rlBody1, the error layout that getOrderDataFail shows in place of rlBody.
     */
    @BindView(R.id.tv_errorTips)
    TextView tvErrorTips;
    /**
     * Sends the order details request again for the same orderId.
     */
    @BindView(R.id.btn_reload)
    Button btnReload;
    /**
     * getOrderDataFail shows this layout and getOrderDataSuccess hides it, so exactly one of
     * rlBody1 and rlBody is visible after a response.
     */
    @BindView(R.id.rl_body1)
    RelativeLayout rlBody1;
    @BindView(R.id.rl_body)
    RelativeLayout rlBody;
    @BindView(R.id.rl_orderNum_doing)
    RelativeLayout rlOrderNumDoing;
    @BindView(R.id.rl_navigation)
    RelativeLayout rlNavigation;
    /**
     * Shows "已经上门" in state 3 substep 2 and "查看工单详情" in state 4. onClick compares against these
     * texts.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;

    /* *** 定义地图 *** */
    private AMap aMap;
    //是否开启跟随
    private boolean followLocation = true;
    int lastPosition = -1;
    /**
     * initMap fills this with the map view's x and y on screen.
     */
    int[] mapLocation = new int[2];
    /**
     * bindOrderData writes this from the order location and the navigation options read it. Being
     * static, it belongs to the class rather than to one screen instance.
     */
    private static double destLatitude;
    private static double destLongitude;

    // 订单id
    private int orderId;
    /*弹出提示框*/
    private PopupWindow feedbackPopup;
    /**
     * Created lazily. The same list object is handed to PhotoAdapter, so edits here show in the
     * grid after notifyDataSetChanged. The add and camera buttons stop at 6 entries.
     */
    private ArrayList<String> selectedPhotos = null;
    // 时间轴
    private List<OrderMsgModel.DataBean.TworkOderTimesBean> timeNodes;
    private List<OrderMsgModel.DataBean.TworkOrderCommentsBean> comments;
    private TimeTreeAdapter timeAdapter;
    /**
     * Set by showOwnerMarker or by a marker tap. onMapClick toggles this marker's info window.
     */
    private Marker selectedMarker;
    /**
     * Replaced each time the popup opens. The signature result in onActivityResult reads it again
     * to submit the typed text.
     */
    private EditText feedbackInput;
    /**
     * Kept across submissions. submitOrder overwrites its "data" entry with the latest encrypted
     * JSON before each step request.
     */
    private ArrayMap<String, RequestBody> formData = new ArrayMap<>();
    // 状态码
    private int orderState;
    // 子状态码
    private int subState;
    /**
     * Reset to null whenever the popup opens, then rebuilt from selectedPhotos by addPhotos and by
     * the grid's delete button. A step submit that is not a transfer needs at least one part.
     */
    private MultipartBody.Part[] photoParts;
    /**
     * Filled from the signature screen's "url" extra. submitOrder refuses state 4 substep 3 while
     * it is empty.
     */
    private String signatureUrl;
    /**
     * Last order data received. The transfer branch in onClick needs it for the other engineers
     * and does nothing while it is null.
     */
    private OrderMsgModel.DataBean orderData;
    /**
     * Created on first use in takePhoto and kept, so the camera result in onActivityResult reads
     * from the same object that built the capture intent.
     */
    private ImageCaptureManager camera;
    // 是否是转单模式
    private boolean transferMode = false;
    /**
     * Chosen in the transfer picker and sent with loadTransferData.
     */
    private int engineerId;
    /**
     * Points at the grid of the most recent popup. addPhotos sets its adapter only when no adapter
     * exists yet.
     */
    private GridView photoGrid;
    private PhotoAdapter photoAdapter;
    /**
     * Side length in pixels of each grid thumbnail, computed by initPhotoGrid and applied in
     * PhotoAdapter.getView.
     */
    private int photoSize;


    @Override
    protected HandleOrderPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can override that protected method to supply
        // another presenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handel_order);
        // Must come before anything touches the bound views, including the map view used two steps
        // later.
        ButterKnife.bind(this);

        //状态栏深色字体
        immersionBar.statusBarDarkFont(true, 0.2f).init();
        // Needed for onEvent to receive LocationEvent. It is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);

        //检查权限
        permissionState = ActivityCompat.checkSelfPermission(HandelOrderActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //获取地图控件引用
        mMapView.onCreate(savedInstanceState);

        // Created before any details can arrive, because bindOrderData clears and refills this
        // list.
        timeNodes = new ArrayList<>();
        // Defers setup until the main message queue first goes idle, after the work queued by
        // onCreate. Returning false removes the handler, so initLocation runs once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initLocation();
                return false;
            }
        });

    }

    private void initLocation() {
        // Defaults to 0 when the launching intent carries no "orderId". The value is later sent as
        // text, for example "0".
        orderId = getIntent().getIntExtra("orderId", 0);
        ivTitleFinish.setBackgroundResource(R.drawable.default_shape_cirle_acc);
        // 6.0及以上版本先检测权限，通过后才初始化地图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, the permission checks decide whether initMap runs. Below that,
            // permissions are granted at install, so the map is set up at once.
            checkLocationPermission();
        } else {
            initMap();
        }

    }

    /**
     * Builds the presenter with this activity as its HandleOrderView, which lets presenter results
     * come back through the get...Success and get...Fail methods.
     */
    protected HandleOrderPresenter newPresenter() {
        return new HandleOrderPresenter(this);
    }

    /**
     * 初始化地图相关的属性定义
     */
    private void initMap() {
        // Reuses the map object when initMap runs a second time, for example after a second
        // permission grant.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle locationStyle = new MyLocationStyle();

        // This location type leaves the camera where it is. Re-centring is done by hand in
        // onMyLocationChange while followLocation is true.
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //隐藏定位精度圈
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(locationStyle);
        //普通地图模式，显示卫星地图就是：MAP_TYPE_SATELLITE
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Writes the map view's screen x into index 0 and y into index 1 of mapLocation.
        mMapView.getLocationOnScreen(mapLocation);
        //开启交通拥堵显示
        aMap.setTrafficEnabled(true);
        // These three listeners route marker taps, map taps and touches to the callbacks near the
        // end of this class.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(this);
        //设置默认的缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        // A negative bottom margin moves the logo downward, below where it would normally sit.
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        // The listener is set before location is enabled, so the first fix already reaches
        // onMyLocationChange.
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationEnabled(true);
        // The details request goes out only after aMap exists, so showOwnerMarker can place the
        // destination marker once the data arrives.
        presenter.loadOrderDetails(orderId + "");

    }


    /**
     * One handler serves every listed view. Several branches choose their action from the current
     * button text, not from the view alone.
     */
    @OnClick({R.id.iv_title_finish, R.id.tv_engineerPhone, R.id.tv_navigation, R.id.tv_ownerPhone, R.id.tv_ownerContact, R.id.tv_quickDeal, R.id.tv_stepDeal, R.id.btn_reload, R.id.tv_next})
    public void onClick(View view) {
        // Cleared on every click, so only a selection in the transfer picker turns transfer mode
        // on before the popup opens.
        transferMode = false;
        switch (view.getId()) {
            case R.id.iv_title_finish:
                finish();
                break;
            case R.id.tv_engineerPhone:
                showCallDialog(tvEngineerPhone.getText().toString().trim());
                break;
            case R.id.tv_ownerContact: // 工程的电话，多个
                showCallDialog(tvOwnerContact.getText().toString().trim());
                break;
            case R.id.tv_ownerPhone:  // 用户电话
                showCallDialog(tvOwnerPhone.getText().toString().trim());
                break;

            case R.id.tv_navigation:  //导航
                showNavigationDialog();
                break;

            case R.id.tv_quickDeal:
                // 远程解决
                if (tvQuickDeal.getText().toString().contains("远程解决")) {
                    // The remote-resolve path uses state 4 substep 1. Success with state 4 closes
                    // the screen.
                    orderState = 4;
                    subState = 1;
                    showFeedbackPopup();
                    // 转单
                } else if ((tvQuickDeal.getText().toString().contains("转单"))) {
                    // Before the details arrive there is no engineer list, so the click is
                    // ignored.
                    if (orderData != null) {
                        //转单列表
                        showTransferPicker(
                                getEngineerNames(orderData.getOtherEngineers()), orderData.getOtherEngineers(), orderId);
                    }
                }
                break;
            case R.id.tv_stepDeal:
                //   即将上门:响应失败
                if (tvStepDeal.getText().toString().contains("即将上门")) {
                    // The "coming soon" path uses state 3 substep 2. On success the details reload
                    // and show "已经上门".
                    orderState = 3;
                    subState = 2;
                    showFeedbackPopup();
                    // 解决
                } else if (tvStepDeal.getText().toString().contains("解决")) {
                    // State 4 substep 3 makes the popup's submit button open SignatureActivity
                    // before anything is sent.
                    orderState = 4;
                    subState = 3;
                    showFeedbackPopup();
                }
                break;

            case R.id.btn_reload:
                // Reload from the error layout. A success swaps back to rlBody.
                presenter.loadOrderDetails(orderId + "");
                break;

            case R.id.tv_next:
                if (tvNext.getText().toString().contains("已经上门")) {
                    // State 3 substep 3 is the arrived step. After it, bindOrderData shows "转单"
                    // and "解决".
                    orderState = 3;
                    subState = 3;
                    showFeedbackPopup();
                } else if (tvNext.getText().toString().contains("查看工单详情")) {//  查看工单详情
                    // Opens the order details under the key "oid" and closes this screen.
                    Bundle b = new Bundle();
                    b.putInt("oid", orderId);
                    AppUtils.openActivity(HandelOrderActivity.this, OrderDetailsActivity.class, b);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a two-level picker of service stations and their engineers. names is used only to
     * detect an empty list. Picking an entry sets transferMode and engineerId and then opens the
     * feedback popup.
     */
    public void showTransferPicker(
            final ArrayList<String> names,
            final List<OrderMsgModel.DataBean.OtherEngineersBean> engineers, final int orderId) {
        // An empty engineer list ends here with a toast, and transfer mode stays off.
        if (names.size() == 0) {
            ToastUtils.showToast("获取工程师列表失败");
            transferMode = false;
            return;
        }

        //所属区域
        List<String> sdNames = new ArrayList<>();
        //获取所属区域的具体工程师
        final List<List<String>> erNamesByGroup = new ArrayList<>();

        // Collects distinct station names in order of first appearance. For engineers A in S1, B
        // in S2 and C in S1 this gives [S1, S2].
        for (int i = 0; i < engineers.size(); i++) {
            OrderMsgModel.DataBean.OtherEngineersBean bean = engineers.get(i);
            boolean hasAdded = false;
            for (int j = 0; j < sdNames.size(); j++) {
                if (sdNames.get(j).equals(bean.getSdName())) {
                    hasAdded = true;
                    break;
                }
            }
            if (!hasAdded) {
                sdNames.add(bean.getSdName());
            }
        }

        // For each station, lists its engineers in input order. The example above gives [[A, C],
        // [B]], so the second level lines up with sdNames by index.
        for (int i = 0; i < sdNames.size(); i++) {
            List<String> erNames = new ArrayList<>();
            for (int j = 0; j < engineers.size(); j++) {
                if (sdNames.get(i).equals(engineers.get(j).getSdName())) {
                    erNames.add(engineers.get(j).getEr_name());
                }
            }
            erNamesByGroup.add(erNames);
        }

        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是二个级别的选中位置
                // Set before the popup is built: in transfer mode the popup hides its bottom
                // controls and submit does not require photos.
                transferMode = true;
                //按所选服务站里的位置找到工程师id，同名的工程师不会混淆
                for (int i = 0, n = 0; i < engineers.size(); i++) {
                    // Counts only the engineers of the chosen station, since && skips n++ for
                    // others. Picking (0, 1) in the example skips A at n=0, skips B without
                    // counting, and matches C at n=1.
                    if (sdNames.get(options1).equals(engineers.get(i).getSdName()) && n++ == option2) {
                        engineerId = engineers.get(i).getEr_id();
                    }
                }
                // The popup is built with transferMode already true, so it hides the bottom photo
                // controls.
                showFeedbackPopup();
            }
        }).a("转单列表")
                .a(AppUtils.getColor2(R.color.them_color))
                .c(AppUtils.getColor2(R.color.them_color))
                .b(20)
                .d(AppUtils.getColor2(R.color.them_color))
                .build();
        // The first level is station names and the second is the name lists at the same index.
        pickerView.setPicker(sdNames, erNamesByGroup);
        pickerView.e();
    }

    /**
     * Returns the engineer names in list order, one per engineer, duplicates kept. The result's
     * size equals the input's size.
     */
    public ArrayList<String> getEngineerNames(List<OrderMsgModel.DataBean.OtherEngineersBean> engineers) {
        ArrayList<String> names = new ArrayList<>();
        names.clear();
        for (int i = 0; i < engineers.size(); i++) {
            names.add(engineers.get(i).getEr_name());
        }
        return names;
    }

    /**
     * 设置地图导航
     */
    private void showNavigationDialog() {
        // The popup is 24 px narrower than the screen and sits at the bottom of the decor view.
        View dialogView = View.inflate(HandelOrderActivity.this, R.layout.list_map_layout, null);
        final PopupWindow popupWindow = new PopupWindow(dialogView, AppUtils.getScreenWidth() - 24, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_popup_window);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        // Dims the activity while the popup is open. The dismiss listener and each option restore
        // alpha 1.
        setWindowAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        //百度地图
        TextView tvBaidu = dialogView.findViewById(R.id.tv_baidu);
        //高德地图
        TextView tvGaode = dialogView.findViewById(R.id.tv_gaode);
        //谷歌地图
        TextView tvGoogle = dialogView.findViewById(R.id.tv_google);
        TextView tvGoogleWeb = dialogView.findViewById(R.id.tv_googleWeb);
        //取消
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        // Each map app option passes the coordinates that bindOrderData stored. tvNavigation is
        // visible only when the order has a location.
        tvBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openBaiduMap(HandelOrderActivity.this, destLatitude, destLongitude);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
        tvGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openGaodeMap(HandelOrderActivity.this, destLatitude, destLongitude);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
        tvGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openGoogleMap(HandelOrderActivity.this, destLatitude, destLongitude);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
        tvGoogleWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openGoogleWebMap(HandelOrderActivity.this, destLatitude, destLongitude);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the map view. The null check covers the field being cleared in
        // onDestroy.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle that onCreate hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Hides any loading dialog when the screen leaves the foreground.
        hideLoadingDialog();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the screen while it is being torn down.
        EventBus.getDefault().unregister(this);

        if (aMap != null) {
            // Turns off location updates before the map view is destroyed.
            aMap.setMyLocationEnabled(false);
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }

        mMapView = null;

        hideLoadingDialog();

        super.onDestroy();
    }

    /**
     * 检查位置权限
     */
    private static String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Status of READ_EXTERNAL_STORAGE, read once in onCreate and not read again.
     * checkLocationPermission decides from this stored value.
     */
    int permissionState;

    /**
     * Runs in two stages: storage permissions under request code 1 first, then coarse location,
     * fine location and phone state under code 100. initMap runs only once all three of the latter
     * are granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkLocationPermission() {
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            //先请求外部存储读写权限
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            //请求精确位置信息权限
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                initMap();
            } else {
                ToastUtils.showToast("没有权限,请手动开启定位权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 100);
            }
        }
    }

    /**
     * Code 2019 continues to the camera, code 1 is the storage step of checkLocationPermission,
     * and code 100 is the location step. Each case looks only at the first result, which for code
     * 100 is coarse location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2019:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ToastUtils.showToast("获取相机权限失败，请手动开启");
                }
                break;

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage is granted here, so the location set is checked again. It is
                    // requested under code 100 if any part is missing.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showToast("没有权限,请手动开启定位权限");
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 100);
                    } else {
                        initMap();
                    }
                } else {
                    ToastUtils.showToast("您拒绝开启此权限，将无法使用地图部分功能");
                    // Without the map, only the details are loaded. aMap stays null, so
                    // showOwnerMarker adds no marker.
                    presenter.loadOrderDetails(orderId + "");
                }
                break;

            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initMap();
                } else {
                    ToastUtils.showToast("获取位置权限失败，地图将无法正常展示");
                    // Same fallback as above: the order data still loads but no marker is drawn.
                    presenter.loadOrderDetails(orderId + "");
                }
                break;
            default:
                break;
        }
    }

    private boolean firstEvent = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        // Removes the sticky copy on delivery, so a later subscriber does not receive the same
        // location again.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null) {
            if (firstEvent) {
                firstEvent = false;
            }
        }
    }

    /* ***** 转单 ***** */
    @Override
    public void getTransferDataSuccess(TransferModel model) {
        // A type of 200 means success. It clears the action rows, posts both refresh events,
        // closes the popup and finishes the screen.
        hideLoading();
        if (model.getType() == 200) {
            ToastUtils.showToast(model.getMsg());
            llClick.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);
            EventBus.getDefault().post(new TransferSuccessEvent(true));
            EventBus.getDefault().post(new RefreshEvent2(true));
            if (feedbackPopup != null) {
                if (feedbackPopup.isShowing()) {
                    feedbackPopup.dismiss();
                }
            }
            finish();
        } else {
            // Any other type keeps the screen open with transfer mode off, so the next popup shows
            // the photo controls again.
            transferMode = false;
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getTransferDataFail(String msg) {
        transferMode = false;
        ToastUtils.showToast(msg);
        hideLoading();
    }

    /* ******** 状态 ****** */
    @Override
    public void getStepsDataSuccess(ChangeStepsModel model) {
        // On type 200 with state 4 the screen closes. Other states reload the details so
        // bindOrderData relabels the buttons for the new substep. Other types only hide the
        // loading dialog.
        hideLoading();
        if (model.getType() == 200) {
            // 解决
            if (4 == orderState) {
                EventBus.getDefault().post(new TransferSuccessEvent(true));
                EventBus.getDefault().post(new RefreshEvent2(true));
                if (feedbackPopup != null) {
                    if (feedbackPopup.isShowing()) {
                        feedbackPopup.dismiss();
                    }
                }
                finish();
            } else {
                presenter.loadOrderDetails(orderId + "");
                EventBus.getDefault().post(new RefreshEvent2(true));
            }
        }
    }

    @Override
    public void getStepsDataFail(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    /* ******** 工单详情和步骤状态 ****** */
    @Override
    public void getOrderDataSuccess(OrderMsgModel model) {
        hideLoading();
        // Only type 200 swaps from the error layout to the body. A null data field leaves the
        // views as they were.
        if (model.getType() == 200) {
            rlBody1.setVisibility(View.GONE);
            rlBody.setVisibility(View.VISIBLE);

            if (model.getData() != null) {
                // Kept for the transfer picker and used by bindOrderData for the location.
                orderData = model.getData();
                bindOrderData(model.getData());
            }
        } else {
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getOrderDataFail(String msg) {
        hideLoading();
        // Shows the error layout, whose reload button requests the details again.
        rlBody.setVisibility(View.GONE);
        rlBody1.setVisibility(View.VISIBLE);
        ToastUtils.showToast(msg);
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        // Both loading methods map the view interface onto the base activity's dialog.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    //拨打电话
    public void dialPhone(String phone) {
        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE, which callPhone
        // checks first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void callPhone(String phone) {
        // From API 23 on, a missing CALL_PHONE permission triggers a request with code 1001
        // instead of dialling, so the tap does not place a call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否获得了权限（Android6.0运行时权限）
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                //没有权限，去申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1001);
            } else {
                // 有权限直接拨出电话
                dialPhone(phone);
            }
        } else {
            // 直接拨出电话
            dialPhone(phone);
        }
    }

    public void showCallDialog(final String phone) {
        // Empty numbers, for example a text view not yet filled by bindOrderData, open no dialog.
        if (TextUtils.isEmpty(phone)) return;

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = View.inflate(this, R.layout.my_dialog, null);
        dialog.setView(inflate);

        TextView tv_ok = inflate.findViewById(R.id.my_dialog_ok);
        TextView tv_cancel = inflate.findViewById(R.id.my_dialog_cancel);
        TextView tv_tip = inflate.findViewById(R.id.my_dialog_tip);
        TextView tv_content = inflate.findViewById(R.id.my_dialog_content);

        tv_ok.setText("拨打");
        tv_ok.setTextColor(getResources().getColor(R.color.them_color));
        tv_cancel.setText("取消");
        tv_cancel.setTextColor(getResources().getColor(R.color.them_color));
        tv_content.setText(phone);
        tv_tip.setText("联系用户");
        tv_content.setText(phone);
        // Listeners are attached after show. Both buttons dismiss the dialog, and "拨打" passes the
        // same number on to callPhone.
        dialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phone);
                dialog.dismiss();
            }
        });
    }

    /*****  反馈界面 ******/
    private void showFeedbackPopup() {
        // Clears the parts from any earlier popup so a new submission cannot resend old photos
        // before addPhotos rebuilds them.
        photoParts = null;
        View dialogView = View.inflate(this, R.layout.pop_handle_feedback, null);
        if (feedbackPopup != null) {
            feedbackPopup = null;
        }
        // The popup takes four fifths of the screen height, for example 1536 px on a 1920 px
        // screen. Integer division rounds down.
        feedbackPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ((AppUtils.getScreenHeight()) * 4 / 5), true);

        feedbackInput = dialogView.findViewById(R.id.et_content);
        feedbackPopup.setBackgroundDrawable(new BitmapDrawable());
        feedbackPopup.setOutsideTouchable(true);
        feedbackPopup.setAnimationStyle(R.style.anim_popup_window);
        feedbackPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        feedbackPopup.setTouchable(true);
        setWindowAlpha(0.5f);
        feedbackPopup.setBackgroundDrawable(new BitmapDrawable());
        feedbackPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        Button btnSubmit = dialogView.findViewById(R.id.btn_submit);
        ImageView ivTake = dialogView.findViewById(R.id.iv_takePhoto);
        ImageView ivAdd = dialogView.findViewById(R.id.iv_addPhoto);

        feedbackInput.setText("");
        //底部按钮的布局
        RelativeLayout rl_bottom = dialogView.findViewById(R.id.rl_bottom);

        photoGrid = null;
        photoGrid = dialogView.findViewById(R.id.gv);

        // The adapter is created once over selectedPhotos. Later popups reuse it, and because the
        // list is cleared rather than replaced, the adapter keeps tracking it.
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(selectedPhotos);
        }
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();

        // In transfer mode the photo controls are hidden and submit does not ask for photos.
        if (transferMode) {//转单模式
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }

        /* 禁止emoji输入,限制输入框字数 */
        InputFilter inputFilter = new InputFilter() {
            // Any inserted text that contains a character in these ranges is refused.
            Pattern pattern = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // In the InputFilter contract, returning "" drops the whole inserted chunk and
                // returning null accepts it unchanged. A paste with one match therefore loses all
                // its text.
                Matcher matcher = pattern.matcher(charSequence);
                if (matcher.find()) {
                    ToastUtils.showToast("暂不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        final TextView countView = dialogView.findViewById(R.id.tv_count);
        //限制字数
        TextWatcher watcher = new TextWatcher() {
            // onTextChanged stores the full text so afterTextChanged can measure it.
            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                text = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = feedbackInput.getSelectionStart();
                selectionEnd = feedbackInput.getSelectionEnd();
                // Shows the count against the 500 limit, for example "37/500", even when the text
                // is already over the limit.
                countView.setText(text.length() + "/500");
                if (text.length() > 500) {
                    ToastUtils.showToast("你输入的字数已经超过了限制");
                    // Removes the overflow just before the cursor in one pass. Example: typing a
                    // 501st character at the end deletes range [500, 501) and leaves the cursor at 500.
                    editable.delete(selectionStart - (text.length() - 500), selectionEnd);
                    // Moves the cursor to where the deletion left it.
                    int tempSelection = feedbackInput.getSelectionStart();
                    feedbackInput.setSelection(tempSelection);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        };

        // setFilters replaces the view's filter array with this single filter.
        feedbackInput.setFilters(new InputFilter[]{inputFilter});
        feedbackInput.setHorizontallyScrolling(false);
        feedbackInput.setSingleLine(false);
        // A new EditText comes with each popup, so each watcher belongs to one popup.
        feedbackInput.addTextChangedListener(watcher);

        //清空照片数组
        if (selectedPhotos != null) {
            // Starts each popup with no photos. The adapter sees the cleared list once
            // initPhotoGrid and the next notify run.
            selectedPhotos.clear();
        }

        //照片预览
        initPhotoGrid();

        //拍照上传
        ivTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for camera and both storage permissions. Only a grant continues to
                // takePhoto, and a denial does nothing.
                PermissionUtils.requestPermissions(HandelOrderActivity.this, new PermissionUtils.PermissionCallback() {
                                                       @Override
                                                       public void onGranted() {
                                                           takePhoto();
                                                       }

                                                       @Override
                                                       public void onDenied() {

                                                       }
                                                   }, android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        // 增加照片
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Six photos is the cap, checked before the picker opens.
                if (selectedPhotos != null && selectedPhotos.size() >= 6) {
                    ToastUtils.showToast("上传图片数量上限");
                    return;
                }

                /* *** 图片相关 *** */
                PhotoPickerIntent intent = new PhotoPickerIntent(HandelOrderActivity.this);
                intent.a(SelectModel.MULTI);
                intent.a(true);
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    // The value passed is the number of slots left under the cap of 6. For
                    // example, 2 photos already chosen gives 4.
                    intent.a(6 - selectedPhotos.size());
                } else {
                    intent.a(6);
                }
                // The result returns under code 11, where onActivityResult appends the
                // "select_result" paths.
                startActivityForResult(intent, 11);
            }
        });

        //弹出监听
        feedbackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the text on dismiss also runs the watcher once more on this popup's
                // input.
                feedbackInput.setText("");
                setWindowAlpha(1f);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so input made only of spaces counts as empty.
                String content = feedbackInput.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.showToast("请输入解决方案");
                    return;
                }
                if (!transferMode) {
                    if ((selectedPhotos == null) || (selectedPhotos.size() == 0)) {
                        ToastUtils.showToast("请选择图片");
                        return;
                    }
                }
                //解决时先跳转到签字页面
                if (4 == orderState && subState == 3) {
                    Intent intent = new Intent(HandelOrderActivity.this, SignatureActivity.class);
                    intent.putExtra("oid", orderId);
                    intent.putExtra("title", "");
                    intent.putExtra("content", content);
                    intent.putExtra("imgs", selectedPhotos);
                    startActivityForResult(intent, 0);
                } else {
                    // A true result means submitOrder stopped with a toast. The popup then stays
                    // open so the user can correct the input.
                    if (submitOrder(content)) return;
                    //关闭弹窗
                    if (feedbackPopup.isShowing()) {
                        feedbackPopup.dismiss();
                        setWindowAlpha(1f);
                    }
                }
            }
        });
    }

    /**
     * Returns true when it refuses to send (no signature for state 4 substep 3, or no photo parts
     * outside transfer mode) and false once a request is issued. The JSON holds the numbers as
     * strings and is encrypted with CryptoUtil under the multipart field "data".
     */
    private boolean submitOrder(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("eid", PreferenceUtils2.getUserId());
            json.put("orderId", orderId + "");
            json.put("state", orderState + "");
            json.put("subState", subState + "");
            json.put("content", content);
            // 当前位置
            json.put("longitude", AppUtils.stringToDouble(PreferenceUtils2.getLocationLon()) + "");
            json.put("latitude", AppUtils.stringToDouble(PreferenceUtils2.getLocationLat()) + "");
            // Only the resolve step needs the signature. Its URL goes into the JSON as "url".
            if ((4 == orderState) && (subState == 3)) {
                if (StringUtils.isEmpty(signatureUrl)) {
                    ToastUtils.showToast("请签名后提交");
                    return true;
                } else {
                    json.put("url", signatureUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), CryptoUtil.encrypt(json.toString()));
        formData.put("data", data);

        // Step changes send formData plus the photo parts. A transfer sends only the engineer id,
        // the text and the order id, so formData is not used there.
        if (!transferMode) {//非转单模式
            if ((photoParts == null) || photoParts.length <= 0) {
                ToastUtils.showToast("请上传图片");
                return true;
            }
            presenter.loadStepsDate(orderId, orderState, formData, photoParts);
        } else {
            presenter.loadTransferData(engineerId, content, orderId);
        }
        return false;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        // The dim-behind flag is added on every call, including when alpha goes back to 1.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker, preview, signature or camera screen
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11://选择图片
                    // Appends the newly picked paths to the ones already chosen.
                    addPhotos(data.getStringArrayListExtra("select_result"));
                    break;

                // The preview hands back the whole kept list, which replaces the current one.
                case 22:
                    // Clearing first keeps photos removed in the preview from coming back.
                    selectedPhotos.clear();
                    addPhotos(data.getStringArrayListExtra("preview_result"));
                    break;

                case 0:
                    // After signing, the stored URL lets submitOrder pass its signature check and
                    // send the step.
                    signatureUrl = data.getStringExtra("url");
                    submitOrder(feedbackInput.getText().toString());
                    break;

                case 1://拍照
                    // When camera.c() is not null, its value is added as one more path through
                    // addPhotos.
                    if (camera.c() != null) {
                        //将图片添加到相册
                        camera.b();
                        //添加到照片预览集合中
                        ArrayList<String> photoList = new ArrayList<String>();
                        photoList.add(camera.c());
                        addPhotos(photoList);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Appends the paths, refreshes the grid, then rebuilds photoParts from the full list. Each
     * part is a compressed copy of a file, sent under the form field "file".
     */
    private void addPhotos(ArrayList<String> photoList) {
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        // Refuses only when the list already holds more than 6. The add and camera buttons stop at
        // 6 before this runs.
        if (selectedPhotos.size() > 6) {
            ToastUtils.showToast("上传图片数量上限");
            return;
        }
        selectedPhotos.addAll(photoList);//添加列表
        // Normally the popup has already set the adapter. This branch also attaches a new adapter
        // to the current grid.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(selectedPhotos);
            photoGrid.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }

        // Parts are rebuilt from scratch, so index i matches list position. For example, three
        // photos give parts 0 to 2.
        if (selectedPhotos.size() > 0) {
            photoParts = new MultipartBody.Part[selectedPhotos.size()];
            int i = 0;
            for (String path : selectedPhotos) {
                File file = new File(path);
                // The rename target ends in "img" plus the index, so the third photo gets "img2"
                // under the image directory from TimeUtils.
                FileUtils.renameFile(path, file.getName(), TimeUtils.getImageDir() + "img" + i);
                // 压缩后上传
                RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"),
                        ImageCompressor.with(activity).compress(file));
                photoParts[i] = MultipartBody.Part.createFormData("file", file.getName(), photo);
                i++;
            }
        }
    }

    /*** ***********************地图监听方法 ************************* **/
    @Override
    public void onMyLocationChange(Location location) {
        // Keeps the camera on the device position until the first touch turns following off.
        if (followLocation) {
            //设置定位跟随
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // The first touch on the map stops following for the rest of this screen's life. Nothing
        // in the class turns it back on.
        if (followLocation) {
            //设置定位不跟随
            followLocation = false;
        }

    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, leaving the tap to the map's default marker handling.
        selectedMarker = marker;
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Toggles the info window of the last marker that was added or tapped.
        if (selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        } else {
            selectedMarker.showInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Hides a visible marker. A hidden one is shown again together with its info window.
        if (marker.isVisible()) {
            marker.setVisible(false);
        } else {
            marker.setVisible(true);
            marker.showInfoWindow();
        }
    }

    /*********** 照片选择预览 ************/
    private class PhotoAdapter extends BaseAdapter {

        /**
         * The same list object as selectedPhotos, so a delete here also removes the path from the
         * activity's list.
         */
        private ArrayList<String> photoPaths;

        public PhotoAdapter(ArrayList<String> photoPaths) {
            this.photoPaths = photoPaths;
        }

        @Override
        public Object getItem(int position) {
            return getPath(position);
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        public String getPath(int position) {
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, because the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view holder reuse: a row is inflated only when no recycled view comes in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.imageView);
                holder.deleteView = convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Makes each thumbnail a square of photoSize, as computed by initPhotoGrid.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoSize, photoSize);

            holder.imageView.setLayoutParams(layoutParams);

            // The listener captures this row's position. A new listener is set on every bind, so a
            // recycled row deletes its current item.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a position that no longer exists after an earlier delete.
                    if (position < photoPaths.size()) {
                        photoPaths.remove(position);

                    }
                    // Rebuilds the upload parts from the remaining paths, so a delete also changes
                    // what submitOrder sends. An empty list leaves photoParts null.
                    photoParts = null;
                    if (photoPaths.size() > 0) {
                        photoParts = new MultipartBody.Part[photoPaths.size()];
                        int i = 0;
                        for (String path : photoPaths) {
                            File file = new File(path);
                            RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"),
                                    ImageCompressor.with(activity).compress(file));
                            photoParts[i] = MultipartBody.Part.createFormData("file", file.getName(), photo);
                            i++;
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            // Loads from the file path with a centre crop followed by ImageTransformation. The
            // default image shows while loading and when loading fails.
            Glide.with(BaseApplication.getAppContext())
                    .load(new File(getPath(position)))
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(BaseApplication.getAppContext()),
                            new ImageTransformation(BaseApplication.getAppContext())})
                    .placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
                    .crossFade().into(holder.imageView);

            return convertView;
        }

        private class ViewHolder {
            private ImageView imageView;
            private ImageView deleteView;
        }
    }

    public void initPhotoGrid() {

        // Dividing pixels by dpi gives the screen width in whole inches. For example, 1080 px at
        // 480 dpi gives 2.
        int columnNum = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;

        // Fewer than three columns is raised to three, so the example above uses 3.
        if (columnNum < 3) { //密度比较小时，保留三列
            columnNum = 3;
        }

        photoGrid.setNumColumns(columnNum);

        // Shares the width minus the gaps between columns. If space_size were 10 px, then (1080 -
        // 10 * 2) / 3 = 353 px, with the remainder dropped.
        photoSize = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.space_size) * (columnNum - 1)) / columnNum;
        // Opens the preview at the tapped position with the whole list. The kept list returns
        // under code 22.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(HandelOrderActivity.this);
                intent.a(position);
                intent.a(selectedPhotos);
                startActivityForResult(intent, 22);
            }
        });
    }

    //根据获取的订单详情，填充控件的显示
    private void bindOrderData(OrderMsgModel.DataBean orderDetails) {
        // A new adapter is attached on each call over the shared timeNodes list, which is refilled
        // further down.
        timeAdapter = new TimeTreeAdapter(this, timeNodes);
        lvTimeTree.setAdapter(timeAdapter);

        if (orderDetails == null) {
            return;
        }
        //地图
        if (orderData.getLocation() != null) {
            // The navigation button appears only with a location. The marker goes to the parsed
            // coordinates with the address as its snippet.
            tvNavigation.setVisibility(View.VISIBLE);
            // 获取经纬度
            destLatitude = (AppUtils.stringToDouble(orderData.getLocation().getLat()));
            destLongitude = (AppUtils.stringToDouble(orderData.getLocation().getLon()));
            showOwnerMarker(new LatLng(destLatitude, destLongitude), orderData.getAddress());
        } else {
            tvNavigation.setVisibility(View.GONE);
        }
        //订单类别
        orderState = orderDetails.getState();
        // Server values overwrite the ones set by clicks, so a later submit without a new click
        // would reuse these.
        subState = orderDetails.getSubstepId();
        // Only state 3 substeps and state 4 change the action area. States 1 and 2, and substeps
        // not listed, leave it as it was.
        switch (orderDetails.getState()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                // For example, substep 3 labels the buttons "转单" and "解决", so tapping "解决" selects
                // state 4 substep 3.
                switch (orderDetails.getSubstepId()) {
                    case 0:  //工单已接受
                        llClick.setVisibility(View.VISIBLE);
                        tvQuickDeal.setText("远程解决");
                        tvStepDeal.setText("即将上门");
                        break;
                    case 1:  //远程解决，工单已转单(工单终态)
                        llClick.setVisibility(View.GONE);
                        break;
                    case 2:  //即将上门，点击已经上门
                        llClick.setVisibility(View.VISIBLE);
                        llStep.setVisibility(View.GONE);
                        tvNext.setVisibility(View.VISIBLE);
                        tvNext.setText("已经上门");
                        break;
                    case 3: //已经上门
                        llClick.setVisibility(View.VISIBLE);
                        llStep.setVisibility(View.VISIBLE);
                        tvNext.setVisibility(View.GONE);
                        tvQuickDeal.setText("转单");
                        tvStepDeal.setText("解决");
                        break;
                }
                break;
            case 4:
                // A finished order shows only the "查看工单详情" button, which opens
                // OrderDetailsActivity.
                llClick.setVisibility(View.VISIBLE);
                // 去完成，成功
                llStep.setVisibility(View.GONE);
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setText("查看工单详情");
                break;
        }

        //业主电话
        if (orderDetails.getTworkContacts() != null) {
            tvOwnerName.setText(orderDetails.getTworkContacts().getWorkContactsname());
        }
        // This number feeds the "工程的电话" call option in onClick.
        tvOwnerContact.setText(orderDetails.getTel());
        tvCommunity.setText(orderDetails.getCommunityAddress());
        tvOrderNum.setText(orderDetails.getId() + "");
        tvEventType.setText(orderDetails.getName());
        tvAddress.setText(orderDetails.getAddress());
        // The creation time is formatted by TimeUtils before display.
        tvCreateTime.setText(TimeUtils.formatTime(orderDetails.getEstablish()));
        //评论数据
        if (orderDetails.getTworkOrderComments() != null) {
            comments = orderDetails.getTworkOrderComments();
        }

        //用户和工程师数据
        if (orderDetails.getTcustomer() != null) {
            tvOwner.setText(orderDetails.getTcustomer().getName());
            tvOwnerPhone.setText(orderDetails.getTcustomer().getTel());
        }
        if (orderDetails.getTengineer() != null) {
            tvEngineerName.setText(orderDetails.getTengineer().getName());
            tvEngineerPhone.setText(orderDetails.getTengineer().getTel());
        }
        //时间轴
        List<OrderMsgModel.DataBean.TworkOderTimesBean> times = orderDetails.getTworkOderTimes();
        // A null time list keeps the nodes from the previous load.
        if (times != null) {
            timeNodes.clear();
            timeNodes.addAll(times);
            // Passes the order state along with the nodes, so the adapter can draw the timeline
            // for that state.
            timeAdapter.refreshData(timeNodes, orderDetails.getState());
        }
    }

    /**
     * 创建地图Marker
     */
    public void showOwnerMarker(LatLng latLng, String markerSnippet) {
        // The marker is draggable, flat and uses the icon_gcoding drawable. It is titled "住户位置"
        // with the address as its snippet.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.perspective(true);
        markerOption.title("住户位置").snippet("" + markerSnippet);
        markerOption.perspective(true);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                //获取一个图片
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_gcoding)));
        markerOption.setFlat(true);
        // With no map, for example after location permission was refused, no marker is added and
        // selectedMarker is not set here.
        if (aMap != null) {
            selectedMarker = aMap.addMarker(markerOption);
            // Lets a tap on the info window hide or reshow the marker through onInfoWindowClick.
            aMap.setOnInfoWindowClickListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The screen finishes and the Back key is reported as not handled.
            case KeyEvent.KEYCODE_BACK:
                if (this != null) {
                    finish();
                }
                return false;
        }
        // Keys other than Back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void takePhoto() {
        // The same six-photo cap as the add button, checked before the camera opens.
        if (selectedPhotos != null && selectedPhotos.size() >= 6) {
            ToastUtils.showToast("上传图片数量上限");
            return;
        }
        try {
            // The manager is kept between calls, so the result under code 1 reads from the object
            // that built the intent.
            if (camera == null) {
                camera = new ImageCaptureManager(this);
            }
            Intent intent = camera.a();
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            // An IOException from building the capture intent shows msg_no_camera and opens no
            // camera.
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
