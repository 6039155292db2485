/*
 * Uploads image parts and loads one order's details for a signature screen. uploadFile checks that
 * a user id is stored, sends the MultipartBody.Part array through apiStores.uploadImage, and
 * returns the SignatureModel via onResult. loadOrderDetails wraps the order id in an
 * OrderMsg_Paramet and returns an OrderMsgModel via getDataSuccess. Both report failures through
 * the same getDataFail, and neither shows nor hides a loader.
 */
package com.zalrobex.servicestation.mvp.signature;

import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsg_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.ui.activity.SignatureActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.DebugLogger;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import okhttp3.MultipartBody;

/**
 * 上传文件
 */

public class SignaturePresenter extends BasePresenter<SignatureView> {


    /**
     * Set only by casting the view in the constructor, so the view passed in must be a
     * SignatureActivity.
     */
    private SignatureActivity mActivity;

    public SignaturePresenter(SignatureView activity) {
        attachView(activity);
        mActivity = (SignatureActivity) activity;
    }


    public void uploadFile(final MultipartBody.Part[] imgList) {
        // With no stored id, the upload stops with a toast only. No view callback fires, so the
        // view is not told.
        if (PreferenceUtils2.getUserId().isEmpty()) {
            ToastUtils.showToast("\u53c2\u6570\u9519\u8bef");
            return;
        }
        addSubscription(apiStores.uploadImage(imgList), new ResultSubscriber<SignatureModel>() {
            @Override
            public void onSuccess(SignatureModel uploadModel) {
                // The view receives the model before the success log line is written.
                mvpView.onResult(uploadModel);
                DebugLogger.log("\u6210\u529f");

            }

            @Override
            public void onFailure(int code, String msg) {
                DebugLogger.log("\u5931\u8d25");
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                DebugLogger.log("\u5b8c\u6210");
            }
        });


    }


    public void loadOrderDetails(String orderId) {
        OrderMsg_Paramet orderMsg = new OrderMsg_Paramet(orderId);
        // orderId is not checked here; whatever string is passed, including null or empty, goes
        // into OrderMsg_Paramet.
        addSubscription(apiStores.getOrderMsg(orderMsg), new ResultSubscriber<OrderMsgModel>() {
            @Override
            public void onSuccess(OrderMsgModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
