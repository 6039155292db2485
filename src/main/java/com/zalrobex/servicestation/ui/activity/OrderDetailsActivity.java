/*
 * Shows a single work order. createContentView looks up the views, reads the order id from the
 * launching intent's "oid" extra and asks the presenter to load it. The presenter answers through
 * getDataSuccess or getDataFail. On success, fillData maps the order onto the header, status, type
 * badge, appointment, solution with attachment thumbnails, feedback list, contacts, signature and
 * timeline. Phone numbers open a confirm dialog that checks CALL_PHONE before dialing, and after
 * an error a retry listener re-issues the same load; orderId and imageUrls are shared between
 * loads, the history link and the click handlers.
 */
package com.zalrobex.servicestation.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dmcc.image_preview.ImagePreviewActivity;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.orderdetails.OrderDetailsPresenter;
import com.zalrobex.servicestation.mvp.orderdetails.OrderDetailsView;
import com.zalrobex.servicestation.ui.adapter.FeedBackAdapter;
import com.zalrobex.servicestation.ui.adapter.TimeTreeAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity2;
import com.zalrobex.servicestation.ui.widget.FlowLayout;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.ui.widget.MyListView;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ImageLoader;
import com.zalrobex.servicestation.utils.StringUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 工单详情
 */
public class OrderDetailsActivity extends MvpActivity2 implements View.OnClickListener, OrderDetailsView {

    /**
     * Views are looked up in createContentView, not in onCreate. Every field stays null until
     * that method runs, so fillData and all listeners depend on it having run first.
     */
    TextView titleText;
    TextView titleRightText;
    ImageView finishIcon;
    TextView orderNumText;
    TextView typeText;
    ImageView signatureImage;
    LinearLayout contentLayout;
    LinearLayout appointmentLayout;
    TextView statusText;
    TextView eventTypeText;
    TextView communityText;
    TextView addressText;
    TextView appraiseText;
    TextView appointmentText;
    TextView solutionText;
    ScaleRatingBar scoreBar;
    MyListView feedbackList;
    TextView ownerName;
    TextView ownerPhone;
    TextView engineerName;
    TextView engineerPhone;
    LinearLayout solutionLayout;
    LinearLayout signatureLayout;
    MyListView timeTreeList;
    TextView solutionTitle;
    TextView solutionContent;
    FlowLayout flowLayout;
    /**
     * Backs timeTreeList; it is recreated on every fillData call and then refreshed with the
     * order's time entries and state.
     */
    private TimeTreeAdapter timeTreeAdapter;
    private List<OrderMsgModel.DataBean.TworkOderTimesBean> orderTimes;
    private FeedBackAdapter feedBackAdapter;
    /**
     * Comments from the last loaded order; null until an order carrying comments arrives.
     */
    private List<OrderMsgModel.DataBean.TworkOrderCommentsBean> orderComments;
    /**
     * Order id from the "oid" intent extra, 0 when absent; it is reused for every reload and
     * passed on to the history screen.
     */
    private int orderId;
    /**
     * Full URLs of the attachment images in display order; each thumbnail's click handler indexes
     * into this list by its position, so it is rebuilt in the same loop as the thumbnails.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected BasePresenter createPresenter() {
        // The base class calls this; the presenter it returns is cast to OrderDetailsPresenter on
        // every load, so newPresenter must keep returning that type.
        return newPresenter();
    }

    @Override
    protected View createContentView() {
        // Binds every view field and starts the first load before the view is returned, so
        // fillData may only touch fields assigned here.
        View view = AppUtils.inflateView(R.layout.activity_order_details);
        titleText = view.findViewById(R.id.tv_title);
        titleRightText = view.findViewById(R.id.tv_title_right);
        finishIcon = view.findViewById(R.id.iv_title_finish);
        signatureImage = view.findViewById(R.id.iv_signature);
        orderNumText = view.findViewById(R.id.tv_orderNum);
        typeText = view.findViewById(R.id.tv_type);
        statusText = view.findViewById(R.id.tv_status);
        eventTypeText = view.findViewById(R.id.tv_eventType);
        communityText = view.findViewById(R.id.tv_community);
        addressText = view.findViewById(R.id.tv_address);
        appointmentLayout = view.findViewById(R.id.ll_appointment);
        appointmentText = view.findViewById(R.id.tv_appointment);
        solutionText = view.findViewById(R.id.tv_solution);
        scoreBar = view.findViewById(R.id.srb_score);
        feedbackList = view.findViewById(R.id.lv_feedback);
        ownerName = view.findViewById(R.id.tv_owner);
        ownerPhone = view.findViewById(R.id.tv_ownerPhone);
        engineerName = view.findViewById(R.id.tv_engineerName);
        engineerPhone = view.findViewById(R.id.tv_engineerPhone);
        timeTreeList = view.findViewById(R.id.lv_timeTree);
        appraiseText = view.findViewById(R.id.tv_appraise);
        solutionLayout = view.findViewById(R.id.ll_solution);
        contentLayout = view.findViewById(R.id.ll_layout);
        signatureLayout = view.findViewById(R.id.ll_signature);
        solutionTitle = view.findViewById(R.id.tv_soluton_title);
        solutionContent = view.findViewById(R.id.tv_content);
        flowLayout = view.findViewById(R.id.fl_inner);
        // A missing extra yields id 0, which is still sent to the presenter, as the string "0".
        orderId = getIntent().getIntExtra("oid", 0);
        ((OrderDetailsPresenter) presenter).loadOrderDetails(orderId + "");
        return view;
    }

    protected OrderDetailsPresenter newPresenter() {
        // Builds the presenter with this activity as its view.
        return new OrderDetailsPresenter(this);
    }


    /**
     * Renders one loaded order. It runs on every successful load, including retries, so it
     * rebuilds both adapters and clears the attachment row rather than adding to earlier results.
     * A section whose source object is null keeps whatever text it last held.
     */
    private void fillData(OrderMsgModel.DataBean data) {
        finishIcon.setOnClickListener(this);
        immersionBar.statusBarColor(R.color.them_color)
                .navigationBarColor(R.color.black).init();
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("工单详情");
        // A fresh empty list on each call; the order's own time list replaces it at the end if
        // present.
        orderTimes = new ArrayList<>();
        timeTreeAdapter = new TimeTreeAdapter(this, orderTimes);
        timeTreeList.setAdapter(timeTreeAdapter);
        feedBackAdapter = new FeedBackAdapter(this,orderComments);
        feedbackList.setAdapter(feedBackAdapter);
        // Measured against the adapter as built here, before the order's comments are pushed into
        // it further down.
        setListViewHeight(feedbackList);
        // States 2, 3 and 5 also reveal the history link, while 1 and 4 do not; any other state is
        // labelled like state 1 and gets no link.
        switch (data.getState()) {
            case 1:
                statusText.setText("创建");
                break;
            case 2:
                statusText.setText("分配");
                showHistoryButton();
                break;
            case 3:
                statusText.setText("受理");
                showHistoryButton();
                break;
            case 4:
                statusText.setText("未关闭");
                break;
            case 5:
                statusText.setText("关闭");
                showHistoryButton();
                break;
            default:
                statusText.setText("创建");
                break;
        }
        if (data != null) {
            // Attribute id 2 gets the theme-coloured "警" badge; any other id gets the grey "维"
            // badge.
            if (data.getT_workorderattribute_id() == 2) {
                typeText.setTextColor(getResources().getColor(R.color.them_color));
                typeText.setBackgroundResource(R.drawable.default_shape_normal_taskbg);
                typeText.setText("警");
            } else {
                typeText.setTextColor(getResources().getColor(R.color.order_circle_bg));
                typeText.setText("维");
                typeText.setBackgroundResource(R.drawable.default_shape_normal_gray);
            }
            communityText.setText(data.getCommunityAddress());
            orderNumText.setText(data.getId() + "");
            // The tag tests only for null, while the appointment row below uses TextUtils.isEmpty,
            // which also hides the row for an empty string.
            if (data.getAppointment() != null) {
                eventTypeText.setText(data.getName() + "     " + "预约");
            } else {
                eventTypeText.setText(data.getName());
            }
            addressText.setText(data.getAddress());
            //预约时间

            if (!TextUtils.isEmpty(data.getAppointment())) {
                appointmentLayout.setVisibility(View.VISIBLE);
                appointmentText.setText(data.getAppointment());
            } else {
                appointmentLayout.setVisibility(View.GONE);
            }
            //解决方案
            if (data.getTmaintenanceReport() != null) {
                solutionText.setText(data.getTmaintenanceReport().getMode());
            }
            //评论
            if (data.getTworkorderUserReviews() != null) {
                appraiseText.setText("用户评价：" + data.getTworkorderUserReviews().getContent());
            }
            //  评分条
            scoreBar.setRating(data.getStar());
            // The report drives two places: the solution text above and this content block with
            // its attachment thumbnails.
            if (data.getTmaintenanceReport() != null) {//解决方案
                contentLayout.setVisibility(View.VISIBLE);
                solutionTitle.setText(data.getTmaintenanceReport().getMode());
                solutionContent.setText(data.getTmaintenanceReport().getSolution());
                // Cleared first so a reload does not stack a second set of thumbnails.
                flowLayout.removeAllViews();
                //附件图片
                if (data.getTmaintenanceReport().getTmaintenanceReportEnclosures() != null && data.getTmaintenanceReport().getTmaintenanceReportEnclosures().size() > 0) {
                    // Each thumbnail is a square, a third of the screen width minus 48 px, with 6
                    // px margins on every side. For example, a 1080 px wide screen gives 360 - 48
                    // = 312 px. One params object is shared by every thumbnail.
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth() / 3 - 48, AppUtils.getScreenWidth() / 3 - 48);
                    params.rightMargin = 6;
                    params.leftMargin = 6;
                    params.bottomMargin = 6;
                    params.topMargin = 6;
                    imageUrls = new ArrayList<>();
                    imageUrls.clear();
                    List<OrderMsgModel.DataBean.TmaintenanceReportBean.TmaintenanceReportEnclosuresBean> tmaintenanceReportEnclosures = data.getTmaintenanceReport().getTmaintenanceReportEnclosures();
                    int size = tmaintenanceReportEnclosures.size();
                    // Index j of imageUrls and the j-th thumbnail added to flowLayout refer to the
                    // same attachment.
                    for (int j = 0; j < size; j++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setPadding(6, 8, 6, 8);

                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.loadCornerImage(ServerConfig.pictureUrl + tmaintenanceReportEnclosures.get(j).getAddress(), imageView);
                        imageView.setLayoutParams(params);
                        flowLayout.addView(imageView);
                        imageUrls.add(ServerConfig.pictureUrl + tmaintenanceReportEnclosures.get(j).getAddress());
                        // A final copy of j is needed by the anonymous listener, which passes the
                        // clicked URL and the whole list to ImagePreviewActivity.a.
                        final int index = j;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ImagePreviewActivity.a(activity, imageUrls.get(index), imageUrls);
                            }
                        });

                    }
                }
            }
            //用户反馈
            if(data.getTworkOrderComments()!=null) {
                // When present, the comments replace the adapter's data; when null, the adapter
                // keeps what it was built with.
                orderComments=data.getTworkOrderComments();
                feedBackAdapter.refreshData(orderComments);
            }
            //联系用户

            if (data.getTcustomer() != null) {
                ownerName.setText(data.getTcustomer().getName());
                ownerPhone.setText(data.getTcustomer().getTel());
                // The handler reads the number from data again at click time, not from the text
                // view.
                ownerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            showCallDialog(data.getTcustomer().getTel());
                    }
                });
            }
            if(data.getTengineer()!=null){
                //联系维修人员
                engineerName.setText(data.getTengineer().getName());
                engineerPhone.setText(data.getTengineer().getTel());
                engineerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCallDialog(data.getTengineer().getTel());
                    }
                });
            }

            // The signature row is only ever made visible here, never hidden, and it needs both an
            // electron record and a non-empty address.
            if (data.getElectron() != null&&!StringUtils.isEmpty(data.getElectron().getAddress())) {//电子签名
                signatureLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this,ServerConfig.pictureUrl+data.getElectron().getAddress(),signatureImage);
            }

            if(data.getTworkOderTimes()!=null){
                orderTimes = data.getTworkOderTimes();
                // The adapter receives the order state along with the time entries.
                timeTreeAdapter.refreshData(orderTimes, data.getState());
            }

        }

    }

    /**
     * Shows the title-bar link to OrderHistoryActivity, passing the address text and orderId. The
     * address is read when the link is clicked, so the address that fillData sets later in the
     * same call is the one sent.
     */
    private void showHistoryButton() {
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("历史工单");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent historyIntent = new Intent(OrderDetailsActivity.this, OrderHistoryActivity.class);
                historyIntent.putExtra("address", addressText.getText().toString());
                historyIntent.putExtra("oid", orderId);
                startActivity(historyIntent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; fillData registers this listener on it, so the icon does
        // nothing before the first successful load.
        switch (view.getId()) {
            case R.id.iv_title_finish:
                finish();
                break;

        }

    }

    @Override
    public void getDataSuccess(OrderMsgModel orderMsgModel) {
        // Only a type of 200 counts as success: it shows the content page, and fillData runs only
        // when data is non-null. Any other type shows the error page with retry armed and no
        // toast.
        if (orderMsgModel.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            if (orderMsgModel.getData() != null) {
                fillData(orderMsgModel.getData());
            }
        } else {
            setRetryListener();
            showPage(LoadingPager.PageState.STATE_ERROR);
        }
    }

    @Override
    public void getDataFail(String msg) {
        // A failure shows the message both on the error page and as a toast, unlike a non-200
        // response.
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

    public void setRetryListener() {
        // Retry switches back to the loading page and repeats the load for the same orderId; the
        // presenter's callbacks then choose the page again.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((OrderDetailsPresenter) presenter).loadOrderDetails(orderId + "");
            }
        });
    }

    /**
     * Sets the list's height to the sum of each item's unconstrained measured height plus the
     * dividers between items. For example, three rows of 100 px with 2 px dividers give 300 + 2 ×
     * 2 = 304 px. It does nothing when the list has no adapter.
     */
    public void setListViewHeight(ListView listview) {
        ListAdapter listadapter = listview.getAdapter();
        int totalHeight = 0;
        if (listadapter == null)
            return;
        for (int i = 0; i < listadapter.getCount(); i++) {
            // Each row is inflated fresh with no convert view, only to be measured.
            View listitem = listadapter.getView(i, null, listview);
            listitem.measure(0, 0);
            totalHeight += listitem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();

        params.height = totalHeight + (listview.getDividerHeight() * (listadapter.getCount() - 1));
        listview.setLayoutParams(params);
    }

    public void showCallDialog(final String phone) {
        // An empty or null number opens nothing. Otherwise a two-button dialog shows the number;
        // confirming goes through the permission check and then closes the dialog, and cancelling
        // only closes it.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.my_dialog, null);
        dialog.setView(dialogView);

        TextView dialogOkText = dialogView.findViewById(R.id.my_dialog_ok);
        TextView dialogCancelText = dialogView.findViewById(R.id.my_dialog_cancel);
        TextView dialogTitleText = dialogView.findViewById(R.id.my_dialog_tip);
        TextView dialogContentText = dialogView.findViewById(R.id.my_dialog_content);
        dialogOkText.setText("拨打");
        dialogOkText.setTextColor(getResources().getColor(R.color.them_color));
        dialogCancelText.setText("取消");
        dialogCancelText.setTextColor(getResources().getColor(R.color.them_color));
        dialogContentText.setText(phone);
        dialogTitleText.setText("联系用户");
        dialogContentText.setText(phone);
        // 显示
        dialog.show();


        // 确认取消按钮
        dialogCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndCall(phone);
                dialog.dismiss();
            }
        });
    }

    /**
     * On API 23 and up without CALL_PHONE granted, only the permission request is made; this
     * method dials nothing in that case and keeps no record of the number.
     */
    private void checkPermissionAndCall(String phone) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 2.检查是否授予了权限
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // 3.没有授予，则申请授予
                // 参1：上下文, 参2：Manifest.permission.XXX, 参3：请求码
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1001);
            } else {
                dialPhone(phone);
            }
        } else {
            // 6.0以前
            dialPhone(phone);
        }
    }

    // 拨号：激活系统的拨号组件
    public void dialPhone(String phone) {
        // ACTION_CALL starts the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked before it on newer APIs.
        Intent intent = new Intent(Intent.ACTION_CALL); // <!--拨打电话的意图 -->
        intent.setData(Uri.parse("tel:" + phone)); // 设置要拨打的电话号码
        startActivity(intent); //开启Activity
    }
}
