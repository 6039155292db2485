/*
 * Fragment that shows a service user's order dashboard: a header with avatar and nickname,
 * shortcut tiles to other order screens, and completion tiles. AccOrderPresenter does the loading
 * and reports back through the AccOrderView callbacks, which switch the page state, hide the
 * loading dialog or show a toast. createContentView binds the views, registers with EventBus and
 * sets up pull-to-refresh, and onDestroyView undoes the binding and the registration. Reloads come
 * from initView, from a pull in either direction, from the error page's retry listener, and from
 * TransferSuccessEvent, whose code also decides whether the location flag is stored and an order's
 * location is sent over SocketClient.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.event.LoginStatusEvent;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.global.BaseApplication;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.accorder.AccOrderModel;
import com.zalrobex.servicestation.mvp.accorder.AccOrderPresenter;
import com.zalrobex.servicestation.mvp.accorder.AccOrderView;
import com.zalrobex.servicestation.mvp.accorder.CheckLoginModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateVersionModel;
import com.zalrobex.servicestation.socket.SocketClient;
import com.zalrobex.servicestation.ui.activity.DistributionActivity;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.activity.ReceiptActivity;
import com.zalrobex.servicestation.ui.activity.TaskDelayActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.BadgeView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.ui.widget.RoundImageView;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ImageLoader;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.SocketMessages;
import com.zalrobex.servicestation.utils.TimeUtils;
import com.zalrobex.servicestation.utils.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AccOrderView so that AccOrderPresenter, built with this fragment as its view,
 * delivers its results to the callbacks below. Several methods cast the inherited presenter field
 * to AccOrderPresenter, which holds because createPresenter returns one.
 */
public class AccOrderFragment2 extends LazyFragment implements AccOrderView {

    @BindView(R.id.iv_headimg)
    RoundImageView ivHeadimg;
    @BindView(R.id.rl_headImg)
    RelativeLayout rlHeadImg;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.iv_goAccOrder)
    ImageView ivGoAccOrder;
    @BindView(R.id.ll_goAccOrder)
    LinearLayout llGoAccOrder;
    @BindView(R.id.rl_goAccOrder)
    RelativeLayout rlGoAccOrder;
    @BindView(R.id.iv_goDistribution)
    ImageView ivGoDistribution;
    @BindView(R.id.ll_goDistribution)
    LinearLayout llGoDistribution;
    @BindView(R.id.rl_goDistribution)
    RelativeLayout rlGoDistribution;
    @BindView(R.id.iv_goDoing)
    ImageView ivGoDoing;
    @BindView(R.id.ll_goDoing)
    LinearLayout llGoDoing;
    @BindView(R.id.rl_goDoing)
    RelativeLayout rlGoDoing;
    @BindView(R.id.rl_orderNum_doing)
    RelativeLayout rlOrderNumDoing;
    @BindView(R.id.rl_weekComplete)
    RelativeLayout rlWeekComplete;
    @BindView(R.id.rl_monthComplete)
    RelativeLayout rlMonthComplete;
    @BindView(R.id.rl_hisComplete)
    RelativeLayout rlHisComplete;
    @BindView(R.id.sv_view)
    PullToRefreshScrollView rsv;
    @BindView(R.id.tv_orderNum_doing)
    TextView tvOrderNumDoing;
    @BindView(R.id.tv_orderNum_complete)
    TextView tvOrderNumComplete;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_week_complete)
    ImageView ivWeekComplete;
    @BindView(R.id.tv_orderNum_complete_week)
    TextView tvOrderNumCompleteWeek;
    @BindView(R.id.tv_title_week)
    TextView tvTitleWeek;
    @BindView(R.id.tv_orderNum_score_week)
    TextView tvOrderNumScoreWeek;
    @BindView(R.id.iv_month_complete)
    ImageView ivMonthComplete;
    @BindView(R.id.tv_orderNum_complete_month)
    TextView tvOrderNumCompleteMonth;
    @BindView(R.id.tv_title_month)
    TextView tvTitleMonth;
    @BindView(R.id.tv_orderNum_score_month)
    TextView tvOrderNumScoreMonth;
    @BindView(R.id.iv_history_complete)
    ImageView ivHistoryComplete;
    @BindView(R.id.tv_orderNum_complete_history)
    TextView tvOrderNumCompleteHistory;
    @BindView(R.id.tv_title_history)
    TextView tvTitleHistory;
    @BindView(R.id.tv_orderNum_score)
    TextView tvOrderNumScore;
    @BindView(R.id.rl_dayComplete)
    RelativeLayout rlDayComplete;
    @BindView(R.id.tv_orderNum_doing_month)
    TextView tvOrderNumDoingMonth;
    @BindView(R.id.tv_orderNum_doing_history)
    TextView tvOrderNumDoingHistory;
    @BindView(R.id.iv_week_doing)
    ImageView ivWeekDoing;
    @BindView(R.id.iv_history_negative)
    ImageView ivHistoryNegative;
    @BindView(R.id.iv_month_negative)
    ImageView ivMonthNegative;
    @BindView(R.id.tv_delay_week)
    TextView tvDelayWeek;
    @BindView(R.id.iv_week_com)
    ImageView ivWeekCom;
    @BindView(R.id.iv_week_delay)
    ImageView ivWeekDelay;
    @BindView(R.id.rl_delay_week)
    RelativeLayout rlDelayWeek;

    /**
     * Only read in onPause, which hides each badge that is not null.
     */
    private BadgeView badgeAccOrder;
    private BadgeView badgeDistribution;
    private BadgeView badgeDoing;

    /**
     * fragmentUnbinder binds the view returned by the base onCreateView. bindingUnbinder binds the
     * inflated content view and is the one unbound in onDestroyView.
     */
    Unbinder fragmentUnbinder;
    Unbinder bindingUnbinder;
    /**
     * Cached by initView and reused by the retry listener, whereas pull-to-refresh and
     * TransferSuccessEvent read PreferenceUtils2 again each time.
     */
    private String userId;
    private String userType;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;

    /**
     * Delegates to createAccOrderPresenter, so the presenter is always an AccOrderPresenter
     * attached to this view.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createAccOrderPresenter();
    }

    @Override
    public View createContentView() {
        View view = AppUtils.inflateView(R.layout.fragment_acc_order2);
        bindingUnbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; greenrobot EventBus throws if an already
        // registered subscriber registers again, so the two must stay balanced.
        EventBus.getDefault().register(this);
        // Must come after ButterKnife.bind, because setupPullToRefresh dereferences rsv.
        loadData();
        return view;
    }

    @Override
    protected void loadData() {

        setupPullToRefresh();

    }

    /**
     * Mode.BOTH enables both gestures, and each direction gets its own label set through
     * getLoadingLayoutProxy: (true, false) selects the header and (false, true) the footer.
     */
    private void setupPullToRefresh() {
        // Set Mode.BOTH, an indicator will show for the top loading and bottom loading.
        rsv.setMode(PullToRefreshBase.Mode.BOTH);
        // 显示上拉和下拉刷新的视图
        ILoadingLayout startLabels = rsv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新");// 刷新时
        startLabels.setReleaseLabel("松开刷新"); // 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = rsv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("松开加载更多"); // 上拉达到一定距离时，显示的提示
        // Both gestures run the same full reload for the current date, so pulling up reloads the
        // dashboard rather than appending another page.
        rsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((AccOrderPresenter) presenter).loadDate(PreferenceUtils2.getUserId(), TimeUtils.getCurrentDate(), PreferenceUtils2.getType());
                // The indicator is stopped on a timer, not from a presenter callback.
                stopRefreshDelayed();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((AccOrderPresenter) presenter).loadDate(PreferenceUtils2.getUserId(), TimeUtils.getCurrentDate(), PreferenceUtils2.getType());
                stopRefreshDelayed();
            }
        });
    }

    /**
     * The indicator is cleared after a fixed 1000 ms whether or not the reload has returned,
     * unless onDestroyView has unbound rsv by then. The Handler posts to the looper of the thread
     * calling this method.
     */
    public void stopRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rsv != null) {
                    rsv.onRefreshComplete();
                }
            }
        }, 1000);
    }


    /**
     * Loads only when the stored user id is non-empty and PreferenceUtils2.isLogin() is true; an
     * empty id with isLogin() true still opens LoginActivity. The avatar is fetched only for a
     * non-empty stored path, prefixed with ServerConfig.pictureUrl, while the nickname is set in
     * either case.
     */
    @Override
    public void initView() {
        userId = PreferenceUtils2.getUserId();
        userType = PreferenceUtils2.getType();
        if (!TextUtils.isEmpty(userId) && PreferenceUtils2.isLogin()) {
            ((AccOrderPresenter) presenter).loadDate(userId, TimeUtils.getCurrentDate(), userType);
        } else {
            AppUtils.openActivity(getActivity(), LoginActivity.class);
        }

        if (!TextUtils.isEmpty(PreferenceUtils2.getHeadIconUrl())) {
            ImageLoader.loadHeadImage(getActivity(), ServerConfig.pictureUrl + PreferenceUtils2.getHeadIconUrl(), ivHeadimg);
        }
        tvUserName.setText(PreferenceUtils2.getNickName());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Passes this fragment as the AccOrderView, which makes it the target of every presenter
     * callback.
     */
    protected AccOrderPresenter createAccOrderPresenter() {
        return new AccOrderPresenter(this);
    }


    /**
     * Each shortcut has an icon and a container id that share one case, so tapping either one
     * opens the same screen.
     */
    @OnClick({R.id.rl_orderNum_doing, R.id.rl_delay_week, R.id.iv_goAccOrder, R.id.iv_goDistribution,
            R.id.iv_goDoing, R.id.ll_goAccOrder, R.id.ll_goDistribution, R.id.ll_goDoing,
            R.id.rl_dayComplete, R.id.rl_weekComplete, R.id.rl_monthComplete, R.id.rl_hisComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goAccOrder://跳转接单大厅
            case R.id.ll_goAccOrder:
                startActivity(new Intent(getActivity(), ReceiptActivity.class));
                break;
            case R.id.iv_goDistribution://跳转待分配
            case R.id.ll_goDistribution:
                startActivity(new Intent(getActivity(), DistributionActivity.class));
                break;
            // These three ids start no activity here; they post LoginStatusEvent(true) on the
            // default EventBus.
            case R.id.iv_goDoing:
            case R.id.ll_goDoing:
            case R.id.rl_orderNum_doing:
                EventBus.getDefault().post(new LoginStatusEvent(true));
                break;
            case R.id.rl_delay_week:
                startActivity(new Intent(getActivity(), TaskDelayActivity.class));
                break;
        }
    }

    /**
     * Tile visibility is reapplied on every resume from the stored type. For type "1" the
     * accept-order and in-progress tiles show and distribution hides; any other type shows
     * accept-order and distribution and hides in-progress. A LoginStatusEvent("1") is then posted
     * each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceUtils2.getType().equals("1")) {
            rlGoAccOrder.setVisibility(View.VISIBLE);
            rlGoDistribution.setVisibility(View.GONE);
            rlGoDoing.setVisibility(View.VISIBLE);
        } else {
            rlGoAccOrder.setVisibility(View.VISIBLE);
            rlGoDistribution.setVisibility(View.VISIBLE);
            rlGoDoing.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new LoginStatusEvent("1"));
    }

    @Override
    public void onDestroyView() {
        // The bindingUnbinder.unbind() call sets the bound views to null, which is why the delayed
        // refresh stop checks rsv.
        super.onDestroyView();
        bindingUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only switches the loading pager to its success state; the model is not read here.
     */
    @Override
    public void getDataSuccess(AccOrderModel model) {
        showPage(LoadingPager.PageState.STATE_SUCCESS);
    }

    @Override
    public void getDataFail(String errorMsg) {
        showPageWithError(LoadingPager.PageState.STATE_ERROR, errorMsg);
        // Installs the retry handler each time a load fails, replacing any earlier one.
        setLoadingListener();
        showToast(errorMsg);
    }

    @Override
    public void checkLoginSuccess(CheckLoginModel model) {

    }

    /**
     * A type of 200 with non-null data sends a location message for that order when
     * SocketClient.socket is open, and posts LoginStatusEvent("1") when it is not. Any other type
     * shows the server message. A type of 200 with null data does nothing beyond hiding the
     * dialog.
     */
    @Override
    public void getOrderDataSuccess(OrderMsgModel orderMsgModel, boolean sendWorkTime, String accState) {
        hideLoading();
        if (orderMsgModel.getType() == 200) {
            if (orderMsgModel.getData() != null) {
                OrderMsgModel.DataBean data = orderMsgModel.getData();
                if (SocketClient.socket != null) {
                    // The order name is concatenated onto "", so a null name is sent as the text
                    // "null" instead of a null reference. Longitude and latitude come from the
                    // last stored location, not from the order.
                    SocketClient.socket.send(SocketMessages.buildLocationMessage(data.getState(),
                            data.getId(),
                            data.getSubstepId(),
                            PreferenceUtils2.getLocationLon(),
                            PreferenceUtils2.getLocationLat(),
                            "" + data.getName(),
                            data.getTengineer().getName(),
                            data.getTel(),
                            data.getTworkContacts().getWorkContactsname()));
                } else {
                    EventBus.getDefault().post(new LoginStatusEvent("1"));
                }
            }
        } else {
            showToast(orderMsgModel.getMsg());
        }
    }

    @Override
    public void getOrderDataFail(String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    /**
     * A model type of 1 passes the model to UpdateDialog.checkUpdate; any other type only shows
     * the model's message as a toast.
     */
    @Override
    public void getUpdateSuccess(UpdateVersionModel model) {
        hideLoading();
        if (model.getType() == 1) {
            UpdateDialog.checkUpdate(getActivity(), model);
        } else {
            showToast(model.getMsg());
        }
    }

    @Override
    public void getUpdateSuccess(UpdateModel model) {

    }

    @Override
    public void getUpdateFail(String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    public void showLoading() {
        // The title is the loading text shown in the dialog that hideLoading later dismisses.
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    /**
     * Retry first puts the pager back into its loading state, then reloads with the userId and
     * userType cached in initView.
     */
    public void setLoadingListener() {
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((AccOrderPresenter) presenter).loadDate(userId, TimeUtils.getCurrentDate(), userType);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the root view here, and ButterKnife binds this fragment to it as
        // well as to the content view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragmentUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Delivered on the main thread. Branches are tested in order: success with code 1000 stores
     * the send-location flag as true and then loads that order if the socket exists, or else posts
     * LoginStatusEvent("1"). Success with code 10001 stores the flag as false, and any other
     * success reloads the dashboard. Only a failed event with code 1 reloads the avatar. For
     * example, success=true with code=1 takes the reload branch, not the avatar branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TransferSuccessEvent event) {
        // The event is removed from the sticky store first, so it is not replayed to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.success && event.code == 1000) {
            PreferenceUtils2.setSendLocation(true);
            if (SocketClient.socket != null) {
                ((AccOrderPresenter) presenter).loadOrderDate(event.orderId, false, null);
            } else {
                EventBus.getDefault().post(new LoginStatusEvent("1"));
            }
        } else if (event.success && event.code == 10001) {
            PreferenceUtils2.setSendLocation(false);
        } else if (event.success) {
            ((AccOrderPresenter) presenter).loadDate(PreferenceUtils2.getUserId(), TimeUtils.getCurrentDate(), PreferenceUtils2.getType());
        } else if (event.code == 1) {
            PreferenceUtils2.getHeadIconUrl();
            if (!TextUtils.isEmpty(PreferenceUtils2.getHeadIconUrl())) {
                ImageLoader.loadHeadImage(BaseApplication.getAppContext(), ServerConfig.pictureUrl + PreferenceUtils2.getHeadIconUrl(), ivHeadimg);
            }
        }
    }

    /**
     * Hides any badges that exist whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (badgeAccOrder != null) {
            badgeAccOrder.setVisibility(View.GONE);
        }
        if (badgeDistribution != null) {
            badgeDistribution.setVisibility(View.GONE);
        }
        if (badgeDoing != null) {
            badgeDoing.setVisibility(View.GONE);
        }
    }

}
