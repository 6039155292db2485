/*
 * Binds the views of a HandelOrderActivity layout to the activity's fields and sends clicks on
 * nine of them to target.onClick. The constructor looks up each view by id in source through
 * Butter Knife's Utils, which throws IllegalStateException with the given description when a
 * required view is missing or has the wrong type. For each clickable view it also keeps the raw
 * View in a private field, so unbind can remove the listener later. unbind must be called at most
 * once: it nulls each field the constructor assigned, detaches the nine listeners and drops
 * target, and a second call throws.
 */
package com.zalrobex.servicestation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.MyListView;
import com.zalrobex.servicestation.ui.widget.MyScrollview;

/**
 * 功能：订单处理界面的控件绑定
 */

public class HandelOrderActivity_ViewBinding<T extends HandelOrderActivity> implements Unbinder {

    // 绑定的目标
    protected T target;

    // 导航
    private View viewNavigation;

    // 业主联系方式
    private View viewOwnerContact;

    // 业主电话
    private View viewOwnerPhone;

    // 工程师联系电话
    private View viewEngineerPhone;

    // 返回
    private View viewTitleFinish;

    // 快速处理
    private View viewQuickDeal;

    // 分步处理
    private View viewStepDeal;

    // 下一步
    private View viewNext;

    // 重新加载
    private View viewReload;

    /**
     * target must be the activity whose fields are filled, and source the root view holding every
     * id below; the lookups run in one pass, so a single missing id aborts the binding with the
     * earlier fields already assigned.
     */
    public HandelOrderActivity_ViewBinding(final T target, View source) {

        // Stored first so unbind can reach the same activity; unbind also treats a null target as
        // a sign of a second call.
        this.target = target;

        // 地图组件
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);

        // 起点地址
        target.tvStartPosition = Utils.findRequiredViewAsType(source, R.id.tv_startPosition, "field 'tvStartPosition'", TextView.class);

        // 终点地点
        target.tvEndPosition = Utils.findRequiredViewAsType(source, R.id.tv_endPosition, "field 'tvEndPosition'", TextView.class);

        // 导航按钮
        View view;
        // Clickable views take two steps: findRequiredView returns the plain View, kept in
        // viewNavigation for unbind, and castView then checks that it is a TextView before it is
        // stored in the field. The description names both the field and onClick, so an error
        // message points at either use.
        view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation' and method 'onClick'");
        target.tvNavigation = Utils.castView(view, R.id.tv_navigation, "field 'tvNavigation'", TextView.class);
        viewNavigation = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a double
        // tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Every bound click goes to the same target.onClick, which must tell the views apart
            // by v.getId().
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 导航组件
        target.rlNavigation = Utils.findRequiredViewAsType(source, R.id.rl_navigation, "field 'rlNavigation'", RelativeLayout.class);


        // 订单详情
        target.rlOrderDetails = Utils.findRequiredViewAsType(source, R.id.rl_orderDetails, "field 'rlOrderDetails'", RelativeLayout.class);

        // 业主姓名
        target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_ownerName, "field 'tvOwnerName'", TextView.class);

        // 业主联系方式
        view = Utils.findRequiredView(source, R.id.tv_ownerContact, "field 'tvOwnerContact' and method 'onClick'");
        // Same pattern as the navigation view: the raw View is kept in viewOwnerContact for
        // unbind, and clicks go to target.onClick.
        target.tvOwnerContact = Utils.castView(view, R.id.tv_ownerContact, "field 'tvOwnerContact'", TextView.class);
        viewOwnerContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 设备故障类型
        target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventType, "field 'tvEventType'", TextView.class);

        // 小区
        target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);

        // 小区地址
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);

        // 派单时间
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);

        // 订单编号
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);

        // 订单信息
        target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_orderInfo, "field 'llOrderInfo'", LinearLayout.class);

        // 业主
        target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);

        // 业主电话
        view = Utils.findRequiredView(source, R.id.tv_ownerPhone, "field 'tvOwnerPhone' and method 'onClick'");
        // The owner phone view follows the same lookup, cast, save and listen steps, saving into
        // viewOwnerPhone.
        target.tvOwnerPhone = Utils.castView(view, R.id.tv_ownerPhone, "field 'tvOwnerPhone'", TextView.class);
        viewOwnerPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 维修工程师姓名
        target.tvEngineerName = Utils.findRequiredViewAsType(source, R.id.tv_engineerName, "field 'tvEngineerName'", TextView.class);

        // 工程师联系电话
        view = Utils.findRequiredView(source, R.id.tv_engineerPhone, "field 'tvEngineerPhone' and method 'onClick'");
        // The engineer phone view is saved in viewEngineerPhone so unbind can detach its listener.
        target.tvEngineerPhone = Utils.castView(view, R.id.tv_engineerPhone, "field 'tvEngineerPhone'", TextView.class);
        viewEngineerPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 服务
        target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);

        // 时间树
        target.lvTimeTree = Utils.findRequiredViewAsType(source, R.id.lv_timeTree, "field 'lvTimeTree'", MyListView.class);

        // 时间树组件
        target.llTimeTree = Utils.findRequiredViewAsType(source, R.id.ll_timeTree, "field 'llTimeTree'", LinearLayout.class);

        // 订单状态
        target.rlOrderNumDoing = Utils.findRequiredViewAsType(source, R.id.rl_orderNum_doing, "field 'rlOrderNumDoing'", RelativeLayout.class);

        // 滚动控件
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollview.class);

        // 返回
        view = Utils.findRequiredView(source, R.id.iv_title_finish, "field 'ivTitleFinish' and method 'onClick'");
        // Here castView checks for an ImageView, so the layout's iv_title_finish must be an
        // ImageView or binding fails.
        target.ivTitleFinish = Utils.castView(view, R.id.iv_title_finish, "field 'ivTitleFinish'", ImageView.class);
        viewTitleFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 快速处理
        view = Utils.findRequiredView(source, R.id.tv_quickDeal, "field 'tvQuickDeal' and method 'onClick'");
        // Quick and step handling are cast to Button; a layout that made tv_quickDeal or
        // tv_stepDeal a plain TextView would fail this check.
        target.tvQuickDeal = Utils.castView(view, R.id.tv_quickDeal, "field 'tvQuickDeal'", Button.class);
        viewQuickDeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 分步处理
        view = Utils.findRequiredView(source, R.id.tv_stepDeal, "field 'tvStepDeal' and method 'onClick'");
        target.tvStepDeal = Utils.castView(view, R.id.tv_stepDeal, "field 'tvStepDeal'", Button.class);
        viewStepDeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 步骤
        target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);

        // 下一步
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        // tv_next is cast to TextView and its raw View is kept in viewNext.
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 点击区域
        target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);

        // 主体
        target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_body, "field 'rlBody'", RelativeLayout.class);

        // 错误提示
        target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_errorTips, "field 'tvErrorTips'", TextView.class);

        // 重新加载
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
        // btn_reload must be a Button; its click reaches target.onClick like the other eight
        // clickable views.
        target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
        viewReload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onClick(v); }
        });

        // 主体1
        target.rlBody1 = Utils.findRequiredViewAsType(source, R.id.rl_body1, "field 'rlBody1'", RelativeLayout.class);
    }

    /**
     * 功能：解绑字段
     */
    @Override
    public void unbind() {

        // Reads the field into a local so the null check and the clearing below work on one
        // reference.
        T target = this.target;

        // 已经解绑过
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // 设置控件=null
        target.mMapView = null;
        target.tvStartPosition = null;
        target.tvEndPosition = null;
        target.tvNavigation = null;
        target.rlNavigation = null;
        target.rlOrderDetails = null;
        target.tvOwnerName = null;
        target.tvOwnerContact = null;
        target.tvEventType = null;
        target.tvCommunity = null;
        target.tvAddress = null;
        target.tvCreateTime = null;
        target.tvOrderNum = null;
        target.llOrderInfo = null;
        target.tvOwner = null;
        target.tvOwnerPhone = null;
        target.tvEngineerName = null;
        target.tvEngineerPhone = null;
        target.llService = null;
        target.lvTimeTree = null;
        target.llTimeTree = null;
        target.rlOrderNumDoing = null;
        target.scrollView = null;
        target.ivTitleFinish = null;
        target.tvQuickDeal = null;
        target.tvStepDeal = null;
        target.llStep = null;
        target.tvNext = null;
        target.llClick = null;
        target.rlBody = null;
        target.tvErrorTips = null;
        target.btnReload = null;
        target.rlBody1 = null;

        // 设置各点击事件为null
        viewNavigation.setOnClickListener(null);
        // Each listener is removed before the saved View is dropped, since the reference is needed
        // to reach the view; the other order would throw NullPointerException.
        viewNavigation = null;

        // 业主联系方式
        viewOwnerContact.setOnClickListener(null);
        viewOwnerContact = null;

        // 业主电话
        viewOwnerPhone.setOnClickListener(null);
        viewOwnerPhone = null;

        // 工程师联系电话
        viewEngineerPhone.setOnClickListener(null);
        viewEngineerPhone = null;

        // 返回
        viewTitleFinish.setOnClickListener(null);
        // The back icon is detached the same way, so a late tap after unbinding no longer calls
        // onClick on the activity.
        viewTitleFinish = null;

        // 快速处理
        viewQuickDeal.setOnClickListener(null);
        viewQuickDeal = null;

        // 分步处理
        viewStepDeal.setOnClickListener(null);
        viewStepDeal = null;

        // 下一步
        viewNext.setOnClickListener(null);
        viewNext = null;

        // 重新加载
        viewReload.setOnClickListener(null);
        // The reload button is the last of the nine clickable views detached here.
        viewReload = null;

        // Clearing target marks the binding as spent; the check at the top then throws
        // IllegalStateException on any further unbind call.
        this.target = null;
    }
}
