/*
 * Looks up a user account by phone number, lists its services and cancels the ones chosen. The
 * check button validates the number and asks the presenter to load services. getDataSuccess stores
 * them, refreshes the list adapter and shows the logout button. Checked rows arrive through
 * selectServices, and the logout button turns them into a LogoutInputValue for the presenter,
 * whose results come back through the logout callbacks.
 */
package com.zalrobex.servicestation.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.anim.AnimationFactory;
import com.zalrobex.servicestation.mvp.cancellation.CancellationPresenter;
import com.zalrobex.servicestation.mvp.cancellation.CancellationView;
import com.zalrobex.servicestation.mvp.cancellation.FindAllLogoutModel;
import com.zalrobex.servicestation.mvp.cancellation.LogoutInputValue;
import com.zalrobex.servicestation.mvp.cancellation.LogoutServicetModel;
import com.zalrobex.servicestation.ui.adapter.CancelLationAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity;
import com.zalrobex.servicestation.ui.widget.MyListView;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class CancellationActivity extends MvpActivity implements CancellationView {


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
    @BindView(R.id.ed_user_account)
    EditText edUserAccount;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.myListview)
    MyListView myListview;
    @BindView(R.id.tv_logout)
    TextView tvLogout;


    /**
     * Holds the services from the latest successful lookup; it is still null when the adapter is
     * created in initView.
     */
    private List<FindAllLogoutModel.DataBean.ServiceBean> serviceList;

    private CancelLationAdapter cancelAdapter;

    /**
     * The adapter replaces this list through selectServices. It starts empty, so logging out before
     * any selection produces a null input and the prompt toast.
     */
    private List<FindAllLogoutModel.DataBean.ServiceBean> selectedServices = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply another CancellationPresenter. The
        // casts in this class depend on the presenter being that type.
        return newPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        ButterKnife.bind(this);


        immersionBar.statusBarColor(R.color.them_color).
                navigationBarColor(R.color.black).init();
        initView();
    }


    private void initView() {
        tvTitle.setText("注销账户");

        //设置ListView的适配器
        cancelAdapter = new CancelLationAdapter(CancellationActivity.this, serviceList, (CancellationPresenter) presenter);
        // The adapter receives the presenter as well as the service list, which is null at this
        // point; the list is filled in later through refreshData.
        myListview.setAdapter(cancelAdapter);
    }


    @OnClick({R.id.iv_title_finish, R.id.tv_logout, R.id.tv_check})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_title_finish:
                finish();
                break;
            case R.id.tv_check:
                // The trimmed input goes to the presenter only if it is non-empty and passes the
                // phone-number check. An invalid number shows a toast and shakes the field.
                String userAccount = edUserAccount.getText().toString().trim();
                if (!TextUtils.isEmpty(userAccount)) {
                    if (!ValidateUtils.isPhoneNumber(userAccount)) {
                        ToastUtils.showToast("请输入正确的手机号！");
                        edUserAccount.startAnimation(AnimationFactory.shakeAnimation(3));
                        return;
                    }
                    ((CancellationPresenter) presenter).loadServiceDetails(userAccount);

                } else {
                    ToastUtils.showToast("请输入用户账号");
                }

                break;
            case R.id.tv_logout:
                // The checked services become the request; a null result means none are checked,
                // and only a toast appears.
                LogoutInputValue logoutInput = buildLogoutInput(selectedServices);

                if (logoutInput != null) {
                    ((CancellationPresenter) presenter).logoutAccount(logoutInput);
                } else {
                    ToastUtils.showToast("请选择要注销的套餐");
                }


                break;


        }
    }


    protected CancellationPresenter newPresenter() {
        return new CancellationPresenter(this);
    }


    @Override
    public void getDataSuccess(FindAllLogoutModel model) {
        // Only type 200 updates the list. Missing data or a missing service list hides the logout
        // button; otherwise the list is replaced, and the button is shown if the list has at least
        // one entry. The server message is toasted for every type.
        if (model.getType() == 200) {
            if (model.getData() == null || model.getData().getService() == null) {
                tvLogout.setVisibility(View.GONE);
            } else {
                serviceList = model.getData().getService();
                cancelAdapter.refreshData(serviceList);
                if (serviceList != null && serviceList.size() > 0) { //判断是否显示注销按钮
                    tvLogout.setVisibility(View.VISIBLE);
                }
            }
        }
        ToastUtils.showToast(model.getMsg());
    }

    @Override
    public void logoutAccountSuccess(LogoutServicetModel model) {
        // Type 200 closes the screen without a toast; any other type keeps it open and shows the
        // message.
        hideLoading();
        if (model.getType() == 200) {
            finish();
        } else {
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void logoutAccountFailure(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void selectServices(List<FindAllLogoutModel.DataBean.ServiceBean> selectedService) {
        // Keeps the reference passed in; logout later reads isChecked on each of its entries.
        selectedServices = selectedService;
    }


    @Override
    public void getDataFail(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }


    /**
     * 构建注销服务数据
     */
    public LogoutInputValue buildLogoutInput(List<FindAllLogoutModel.DataBean.ServiceBean> selectedService) {
        // A null list yields an input with no data set instead of null, so the presenter is still
        // called. Otherwise each checked service adds one entry with its universal_id as homeid.
        // For example, three services with the first and third checked give two entries, and none
        // checked returns null.
        LogoutInputValue logoutInput = new LogoutInputValue();
        if (selectedService != null) {

            List<LogoutInputValue.DataBean> logoutServicesList = new ArrayList<>();

            for (int i = 0; i < selectedService.size(); i++) {
                if (selectedService.get(i).isChecked()) {
                    LogoutInputValue.DataBean serviceBean = new LogoutInputValue.DataBean();
                    serviceBean.setHomeid(selectedService.get(i).getUniversal_id());
                    logoutServicesList.add(serviceBean);
                }

            }

            if (logoutServicesList.size() <= 0) {
                return null;
            }
            logoutInput.setData(logoutServicesList);

        }


        return logoutInput;
    }


}
