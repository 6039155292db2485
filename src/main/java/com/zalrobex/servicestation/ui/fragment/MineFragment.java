/*
 * Shows the user's profile screen: it loads profile data through the presenter, fills the views on
 * success, and lets the user call the listed number, add specialty tags, log out or change the
 * head icon. initView first checks the stored user id and login flag, and either sends the user to
 * the login screen or starts the load. Changing the icon runs a chain of results: permission
 * check, photo popup, camera or gallery, system crop into a temporary file, decode, then an
 * encrypted upload on a background thread. A RefreshEvent from the bus reloads the profile, and
 * both popups dim the window through setWindowAlpha until they are dismissed.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.lujun.androidtagview.TagContainerLayout;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.netbean.CallbackImageBean;
import com.zalrobex.servicestation.bean.otherbean.SpecialBean;
import com.zalrobex.servicestation.event.RefreshEvent;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.mine.MineModel;
import com.zalrobex.servicestation.mvp.mine.MinePresenter;
import com.zalrobex.servicestation.mvp.mine.MineView;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.activity.AboutActivity;
import com.zalrobex.servicestation.ui.activity.ImagePickerActivity;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.adapter.SpecialtyAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.ui.widget.RoundImageView;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.CacheUtils;
import com.zalrobex.servicestation.utils.CryptoUtil;
import com.zalrobex.servicestation.utils.ImageLoader;
import com.zalrobex.servicestation.utils.ImageUploadUtils;
import com.zalrobex.servicestation.utils.JsonUtils;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.SocketMessages;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the MineView callbacks (getDataSuccess, getDataFail, showLoading, hideLoading,
 * addTag), which the presenter created in createPresenter calls back into.
 */
public class MineFragment extends LazyFragment implements MineView {
    /**
     * Request codes for startActivityForResult, used by onActivityResult to route results: gallery
     * 0, camera 2, crop 3. They are separate from the permission request codes 1001 and 2018.
     */
    static final int REQUEST_CAMERA = 2;
    static final int REQUEST_GALLERY = 0;
    static final int REQUEST_PHOTO_CUT = 3;
    /**
     * viewUnbinder comes from binding the success view and fragmentUnbinder from binding the view
     * onCreateView returns. onDestroyView releases viewUnbinder.
     */
    Unbinder viewUnbinder;
    Unbinder fragmentUnbinder;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.iv_headIcon)
    RoundImageView ivHeadIcon;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_nickName)
    LinearLayout llNickName;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tclContent)
    TagContainerLayout tclContent;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_ascriptionStation)
    TextView tvAscriptionStation;
    @BindView(R.id.tv_joinWedo)
    TextView tvJoinWedo;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_specialty)
    TextView tvSpecialty;
    @BindView(R.id.tv_userType)
    TextView tvUserType;
    /**
     * Decoded crop result, set on the main thread in handleCropResult and read by the upload
     * thread that method starts.
     */
    private Bitmap headBitmap;
    /**
     * Parsed upload response, written on the upload thread.
     */
    private CallbackImageBean imageResult;
    /**
     * Set only when the camera is launched with storage mounted, and read when the camera result
     * arrives; it stays null if storage was not mounted at the first launch.
     */
    private Uri cameraUri;
    /**
     * Fixed list rebuilt in initView and shared by the tag container and the specialty adapter.
     */
    private ArrayList<SpecialBean> specialBeans = new ArrayList<>();
    private PopupWindow specialtyPopup;
    private PopupWindow photoPopup;
    private SpecialtyAdapter specialtyAdapter;
    /**
     * The camera writes its full photo here, at the root of external storage, and each capture
     * overwrites the previous one.
     */
    private File faceImageFile = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
    /**
     * Output file of the crop step, read back by handleCropResult.
     */
    private File tempImageFile = new File(Environment.getExternalStorageDirectory(), "faceImage_temp.jpg");
    /**
     * Built once from tempImageFile when the fragment is constructed, so the crop request and the
     * decode both use the same file URI.
     */
    private Uri tempImageUri = Uri.fromFile(tempImageFile);
    private String[] photoOptions = new String[]{"选择本地图片", "拍照"};
    /**
     * Read in initView and again in uploadHeadIcon; setRetryListener reloads with whatever value
     * it holds at retry time.
     */
    private String userId;

    /**
     * Delegates to the protected newMinePresenter so a subclass can supply the presenter; the
     * casts to MinePresenter elsewhere rely on it returning a MinePresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newMinePresenter();
    }

    @Override
    public View createContentView() {
        // Inflates the content layout, binds the annotated fields to it, then registers for bus
        // events; onDestroyView undoes the binding and the registration.
        View view = AppUtils.inflateView(R.layout.fragment_main_mine);
        viewUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    protected MinePresenter newMinePresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void initView() {
        // Login gate: an empty stored id or a cleared login flag opens LoginActivity and skips the
        // load, the tag setup and the adapter creation.
        userId = PreferenceUtils2.getUserId();
        if (TextUtils.isEmpty(userId) || !PreferenceUtils2.isLogin()) {
            AppUtils.openActivity(getActivity(), LoginActivity.class);
        } else {
            ((MinePresenter) presenter).loadDate(userId);
            // Clearing first keeps the list at five entries when initView runs again, instead of
            // appending duplicates.
            specialBeans.clear();
            specialBeans.add(new SpecialBean("0", "报工时操作系统"));
            specialBeans.add(new SpecialBean("1", "电脑维修"));
            specialBeans.add(new SpecialBean("2", "门磁报警"));
            specialBeans.add(new SpecialBean("3", "网络设备"));
            specialBeans.add(new SpecialBean("4", "无线终端"));
            // The tag container shows the names in list order, which is the order of ids "0" to
            // "4".
            tclContent.setTags(getSpecialtyNames(specialBeans));
            // The adapter shares specialBeans and the presenter; showSpecialtyPopup sets it on its
            // list.
            specialtyAdapter = new SpecialtyAdapter(getActivity(), (MinePresenter) presenter, specialBeans);

            // The stored path is relative, so the full URL is ServerConfig.pictureUrl followed by
            // it, with icon_default_head as the placeholder. With no stored path the layout's own
            // image stays.
            if (!TextUtils.isEmpty(PreferenceUtils2.getHeadIconUrl())) {
                ImageLoader.loadImageWithPlaceholder(getActivity(),
                        ServerConfig.pictureUrl + PreferenceUtils2.getHeadIconUrl(),
                        ivHeadIcon, R.drawable.icon_default_head);
            }
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the view, then the annotated fields are bound again against that returned
        // view, and the unbinder is kept in fragmentUnbinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragmentUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Delivered on the main thread; removing any sticky copy keeps it from being delivered
        // again on a later register, such as when the view is recreated.
        EventBus.getDefault().removeStickyEvent(event);
        // Only a true refresh flag reloads, and the reload uses the id currently stored in
        // preferences rather than the userId field.
        if (event.refresh) {
            ((MinePresenter) presenter).loadDate(PreferenceUtils2.getUserId());
        }
    }

    /**
     * Maps each bean to its name, keeping the order; an empty list gives an empty list.
     */
    public ArrayList<String> getSpecialtyNames(ArrayList<SpecialBean> beans) {
        ArrayList<String> names = new ArrayList<>();
        names.clear();
        for (int i = 0; i < beans.size(); i++) {
            names.add(beans.get(i).getName());
        }
        return names;
    }

    /**
     * tv_phone uses the number that getDataSuccess put in the view; btn_logout asks for
     * confirmation before logging out, while tv_logout opens the image picker screen.
     */
    @OnClick({R.id.tv_phone, R.id.ll_about, R.id.btn_logout, R.id.tv_logout,
            R.id.tv_specialty, R.id.iv_headIcon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                String number = tvPhone.getText().toString();
                showCallDialog(number);
                break;
            case R.id.ll_about:
                AppUtils.openActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.tv_logout:
                AppUtils.openActivity(getActivity(), ImagePickerActivity.class);
                break;
            case R.id.tv_specialty:
                showSpecialtyPopup();
                break;
            case R.id.iv_headIcon:
                pickHeadIcon();
                break;
        }
    }

    /**
     * Builds a dialog from a custom layout that shows the number; confirming checks the call
     * permission and dials, and either button dismisses it. Listeners are attached after show,
     * which works because clicks are handled on the main thread only after this method returns.
     */
    public void showCallDialog(final String phone) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext()).create();
        View view = View.inflate(getContext(), R.layout.my_dialog, null);
        dialog.setView(view);
        TextView ok = view.findViewById(R.id.my_dialog_ok);//确定按钮
        TextView cancel = view.findViewById(R.id.my_dialog_cancel);//取消按钮
        TextView tip = view.findViewById(R.id.my_dialog_tip);
        TextView content = view.findViewById(R.id.my_dialog_content);
        ok.setText("拨打");
        ok.setTextColor(getResources().getColor(R.color.them_color));
        cancel.setText("取消");
        cancel.setTextColor(getResources().getColor(R.color.them_color));
        content.setText(phone);
        tip.setText("联系用户");
        content.setText(phone);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWithPermission(phone);
                dialog.dismiss();
            }
        });
    }

    /**
     * Runtime permissions exist from API 23 (M); on earlier versions CALL_PHONE is granted at
     * install, so the call goes straight through. When the permission is missing, it is requested
     * with code 1001 and no call is placed in this pass.
     */
    private void callWithPermission(String phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        android.Manifest.permission.CALL_PHONE}, 1001);
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }

    /**
     * ACTION_CALL dials at once, without the dialer's confirmation, and needs CALL_PHONE; for
     * example "12345" becomes the URI tel:12345.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Follows the same pattern as callWithPermission, but for the camera permission with code
     * 2018, and it gates both the gallery and the camera options. A grant comes back through
     * onRequestPermissionsResult, which then opens the popup.
     */
    public void pickHeadIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 2018);
            } else {
                showPhotoPopup();
            }
        } else {
            showPhotoPopup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 2018 is handled here; any other code, including 1001 from callWithPermission,
        // passes through with no action.
        switch (requestCode) {
            case 2018:
                // A cancelled request brings empty arrays and counts as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPhotoPopup();
                } else {
                    ToastUtils.showToast("获取相机权限失败，请手动开启");
                }
                break;
        }
    }

    private void sendSocketMessage() {
        // Sends only when both the static client and the socket are set; the send runs on a new
        // thread so it stays off the main thread, and logout does not wait for it.
        if (SocketClient.client != null && SocketClient.socket != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The username is read inside the thread, at send time.
                    SocketClient.socket.send(SocketMessages.buildLogoutMessage(PreferenceUtils2.getUsername()));
                }
            }).start();
        }
    }

    /**
     * True only for MEDIA_MOUNTED, so a read-only, removed or unmounted card gives false.
     */
    private boolean isSdCardMounted() {
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED goes on, including custom result codes.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // The camera was told to write to cameraUri, so its result intent is not used;
                // storage is checked again before cropping.
                case REQUEST_CAMERA:
                    if (isSdCardMounted()) {
                        cropImage(cameraUri);
                    } else {
                        ToastUtils.showToast("未找到存储卡，无法存储照片！");
                    }
                    break;
                // The gallery returns the chosen image's URI in the result intent.
                case REQUEST_GALLERY:
                    cropImage(data.getData());
                    break;
                // The crop wrote its output to tempImageUri; a null result intent is skipped.
                case REQUEST_PHOTO_CUT:
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1 square scaled to 150 by 150 pixels, as JPEG written
     * to tempImageUri. With return-data false the image is not put into the result intent, so
     * handleCropResult reads the file instead. A null uri is only logged before the intent is
     * sent.
     */
    public void cropImage(Uri uri) {
        if (uri == null) {
            Log.i("tag", "========The uri is not exist.");
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_PHOTO_CUT);
    }

    /**
     * The intent argument is not read; the cropped image is decoded from tempImageUri.
     */
    private void handleCropResult(Intent data) {
        try {
            headBitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(tempImageUri));
            Log.d("size", headBitmap.getByteCount() + "");
            // The view gets a round copy, while the upload thread gets the square bitmap held in
            // headBitmap.
            ivHeadIcon.setImageBitmap(UiUtils.toRoundBitmap(headBitmap));
            // The upload is a blocking network call, so it runs on its own thread; its exceptions
            // are printed and dropped.
            new Thread() {
                @Override
                public void run() {
                    try {
                        uploadHeadIcon(headBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            // Failures opening or decoding the file land here, including a null bitmap from
            // decodeStream reaching getByteCount, and the previous icon stays in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in createContentView.
        viewUnbinder.unbind();
        // Unregistering pairs with the register in createContentView; EventBus rejects a second
        // register of the same subscriber, so a recreated view needs this to have run first.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_phone)
    public void onViewClicked() {
    }

    /**
     * Sends the new icon and stores the returned path. The request carries the encrypted JSON
     * {"eid": userId} under "data" and the compressed bitmap under "file", posted to
     * engineerApiUrl followed by "/updateImg".
     */
    public void uploadHeadIcon(Bitmap bitmap) throws Exception {
        userId = PreferenceUtils2.getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("data", CryptoUtil.encrypt(jsonObject.toString()));

        Map<String, Bitmap> files = new HashMap<String, Bitmap>();
        files.put("file", ImageUploadUtils.compressBitmap(bitmap));

        // The reply comes back as text, which the following steps unwrap and parse.
        String callback = ImageUploadUtils.upload(ServerConfig.engineerApiUrl + "/updateImg", params, files);
        try {
            // The reply's "data" field holds the encrypted payload; on a JSON error the raw reply
            // goes on to fromJson unchanged.
            callback = new JSONObject(callback).getString("data");
            callback = CryptoUtil.decrypt(callback);
            com.lidroid.xutils.util.c.b(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null result takes the failure branch at the end.
        imageResult = JsonUtils.fromJson(callback, CallbackImageBean.class);
        if (imageResult != null) {
            // Type 200 means success; only the stored path is updated, because the view already
            // shows the new round bitmap.
            if (imageResult.getType() == 200) {
                PreferenceUtils2.setHeadIconUrl(imageResult.getData().getPng());
            } else {
                // On failure the view is reset to the last stored icon, and the server's message
                // is shown as a second toast.
                showToast("修改头像失败");
                if (!TextUtils.isEmpty(PreferenceUtils2.getHeadIconUrl())) {
                    ImageLoader.loadImageWithPlaceholder(getActivity(),
                            ServerConfig.pictureUrl + PreferenceUtils2.getHeadIconUrl(),
                            ivHeadIcon, R.drawable.icon_default_head);
                }
                ToastUtils.showToast(imageResult.getMsg());
            }
        } else {
            showToast("修改头像失败");
            if (!TextUtils.isEmpty(PreferenceUtils2.getHeadIconUrl())) {
                ImageLoader.loadImageWithPlaceholder(getActivity(),
                        ServerConfig.pictureUrl + PreferenceUtils2.getHeadIconUrl(),
                        ivHeadIcon, R.drawable.icon_default_head);
            }
        }
    }

    @Override
    public void getDataSuccess(MineModel model) {
        // The loading dialog is hidden on every result.
        hideLoading();
        // A null model or any type other than 200 shows the error page and arms retry.
        if (model != null && model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            if (model.getData() != null) {
                // Stores the server's icon path so that initView and a failed upload can reload
                // it.
                PreferenceUtils2.setHeadIconUrl(model.getData().getImg());
                tvPhone.setText(model.getData().getTel());
                tvNickName.setText(model.getData().getName());
                // Set to a fixed string, not a value from the model.
                tvAscriptionStation.setText("未知服务站");
                // establish is parsed with Long.valueOf, so a value that is not a base-10 long
                // throws NumberFormatException.
                String date = TimeUtils.formatDate(Long.valueOf(model.getData().getEstablish()));
                tvJoinWedo.setText(date);
                // Only state 1 sets the type label; other states keep the layout's text.
                if (model.getData().getState() == 1) {
                    tvUserType.setText("普通员工");
                }
            }
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setRetryListener();
        }
    }

    /**
     * Shows the error page with the message, arms retry, and shows the same message in a toast.
     */
    @Override
    public void getDataFail(String msg) {
        showPageWithError(LoadingPager.PageState.STATE_ERROR, msg);
        setRetryListener();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void addTag(SpecialBean bean) {
        // Presenter callback after a specialty is chosen: a null bean is ignored; otherwise its
        // name is appended to the tags and an open list popup is closed, with the dimming undone.
        if (bean == null) return;
        tclContent.addTag(bean.getName());
        if (specialtyPopup.isShowing()) {
            specialtyPopup.dismiss();
            setWindowAlpha(1f);
        }
    }

    /**
     * Retry shows the loading state and reloads with the userId field.
     */
    public void setRetryListener() {
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((MinePresenter) presenter).loadDate(userId);
            }
        });
    }

    /**
     * An alpha of 0.5 lowers the whole activity window to half opacity behind a popup, and 1f
     * restores it; FLAG_DIM_BEHIND is added on every call, including the restore.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The popup is built once and reused. It drops down under tvSpecialty, and because it is
     * focusable with a background set, a touch outside dismisses it; the dismiss listener restores
     * full alpha.
     */
    private void showSpecialtyPopup() {
        View view = View.inflate(getActivity(), R.layout.pop_window_list_layout_mine, null);
        if (specialtyPopup == null) {
            // Half the screen width, so a 1080-pixel screen gives 540.
            specialtyPopup = new PopupWindow(view, AppUtils.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        specialtyPopup.setBackgroundDrawable(new BitmapDrawable());
        specialtyPopup.setOutsideTouchable(true);
        specialtyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        specialtyPopup.setTouchable(true);
        setWindowAlpha(0.5f);
        specialtyPopup.setBackgroundDrawable(new BitmapDrawable());
        specialtyPopup.showAsDropDown(tvSpecialty, 0, 0);
        ListView lvTitleList = view.findViewById(R.id.lv_pop_list);
        lvTitleList.setAdapter(specialtyAdapter);
        specialtyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Uses the same dialog layout as showCallDialog with logout wording; confirming runs logout,
     * then dismisses.
     */
    public void showLogoutDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.my_dialog, null);
        dialog.setView(view);
        TextView ok = view.findViewById(R.id.my_dialog_ok);//确定按钮
        TextView cancel = view.findViewById(R.id.my_dialog_cancel);//取消按钮
        TextView tip = view.findViewById(R.id.my_dialog_tip);
        TextView content = view.findViewById(R.id.my_dialog_content);
        ok.setText("退出");
        ok.setTextColor(getResources().getColor(R.color.them_color));
        cancel.setText("取消");
        cancel.setTextColor(getResources().getColor(R.color.them_color));
        content.setText("确定退出登录吗？");
        tip.setText("退出登录");
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears the stored id, login flag and login info, then sends the logout message and clears
     * the cache before opening the login screen. The next initView sees no id and redirects to
     * login.
     */
    private void logout() {
        PreferenceUtils2.setUserId(null);
        PreferenceUtils2.setLogin(false);
        PreferenceUtils2.setLoginInfo(null);
        sendSocketMessage();
        CacheUtils.clearCache(getActivity());
        AppUtils.openActivity(getActivity(), LoginActivity.class);
    }

    private void showPhotoPopup() {
        // Closes the specialty popup first, so only one popup dims the window at a time.
        if (specialtyPopup != null && specialtyPopup.isShowing()) {
            specialtyPopup.dismiss();
            setWindowAlpha(1f);
        }

        View view = View.inflate(getActivity(), R.layout.list_photo_layout, null);
        if (photoPopup == null) {
            // Nearly full width: the screen width minus 24 pixels, so 1080 gives 1056; it is shown
            // at the bottom of the decor view with the popup animation.
            photoPopup = new PopupWindow(view, AppUtils.getScreenWidth() - 24, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setOutsideTouchable(true);
        photoPopup.setAnimationStyle(R.style.anim_popup_window);
        photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPopup.setTouchable(true);
        setWindowAlpha(0.5f);
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        TextView chooseLocate = view.findViewById(R.id.tv_location);
        TextView takePhoto = view.findViewById(R.id.tv_takePhoto);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        chooseLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks from external images; the result comes back under REQUEST_GALLERY.
                Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
                getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(getAlbum, REQUEST_GALLERY);
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If storage is mounted, the camera writes to faceImageFile through cameraUri;
                // otherwise no output is requested, and onActivityResult checks storage again
                // before cropping.
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                if (isSdCardMounted()) {
                    getImageByCamera.putExtra("return-data", false);
                    cameraUri = Uri.fromFile(faceImageFile);
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    getImageByCamera.putExtra("noFaceDetection", true);
                }
                startActivityForResult(getImageByCamera, REQUEST_CAMERA);
                setWindowAlpha(1f);
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup; both this call and the dismiss listener restore
                // alpha.
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
    }
}
