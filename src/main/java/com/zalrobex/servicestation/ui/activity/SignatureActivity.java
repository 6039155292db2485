/*
 * Collects a customer's signature for an order. initData shows the passed-in content and asks the
 * presenter for the order's name and address; the pad captures the drawing. Submit writes the
 * drawing to a PNG and uploads it as a multipart part. When the upload reply has data, its url
 * goes back to the caller with RESULT_OK and the screen closes; otherwise the screen stays open.
 * Clear resets the pad, and the back arrow closes without setting a result, which Android reports
 * to the caller as RESULT_CANCELED.
 */
package com.zalrobex.servicestation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.mvp.signature.SignatureModel;
import com.zalrobex.servicestation.mvp.signature.SignaturePresenter;
import com.zalrobex.servicestation.mvp.signature.SignatureView;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.ui.widget.SignaturePad;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 客户签名：显示工单和解决方案，客户手写签名后保存为PNG上传，上传得到的url作为结果（"url"）返回。
 */
public class SignatureActivity extends MvpActivity<SignaturePresenter> implements SignatureView, View.OnClickListener {

    private TextView tvName;
    private TextView tvAddress;
    private TextView tvContent;
    private SignaturePad signaturePad;

    @Override
    protected SignaturePresenter createPresenter() {
        return new SignaturePresenter(this);
    }

    @Override
    protected void initPageView() {
        setContentView(R.layout.activity_signature);
        immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("客户签名");
        tvName = (TextView) findViewById(R.id.tv_order_name);
        tvAddress = (TextView) findViewById(R.id.tv_order_address);
        tvContent = (TextView) findViewById(R.id.tv_order_content);
        signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        findViewById(R.id.iv_title_finish).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvContent.setText(getIntent().getStringExtra("content"));
        // A missing "oid" extra defaults to 0. The id is sent as text, so oid 25 becomes "25".
        presenter.loadOrderDetails(String.valueOf(getIntent().getIntExtra("oid", 0)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_finish:
                finish();
                break;
            case R.id.btn_clear:
                signaturePad.clear();
                break;
            case R.id.btn_submit:
                upload();
                break;
        }
    }

    /**
     * Saves the signature as a PNG in the cache folder and hands it to the presenter as the
     * "file" part.
     */
    private void upload() {
        // An empty pad returns before any file is written or request sent.
        if (signaturePad.isEmpty()) {
            ToastUtils.showToast("请签名后提交");
            return;
        }
        // The millisecond timestamp in the name gives each submit attempt its own file in the
        // cache folder.
        File file = new File(getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = signaturePad.getBitmap();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.showToast("签名保存失败");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The body is built only after the stream has been closed, so it reads the fully written
        // PNG. The part is named "file" and uses the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        presenter.uploadFile(new MultipartBody.Part[]{part});
    }

    @Override
    public void onResult(SignatureModel model) {
        // Without data no result is set and the screen stays open, so the customer can sign and
        // submit again.
        if (model.getData() == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("url", model.getData().getUrl());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void getDataSuccess(OrderMsgModel model) {
        // Name and address are filled only when the details reply has data; otherwise they keep
        // their layout text.
        if (model.getData() != null) {
            tvName.setText(model.getData().getName());
            tvAddress.setText(model.getData().getAddress());
        }
    }

    @Override
    public void getDataFail(String msg) {
        ToastUtils.showToast(msg);
    }
}
