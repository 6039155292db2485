/*
 * Wraps RxPermissions runtime permission requests for a fragment or an activity and reports the
 * result through a two-method callback. Each method builds an RxPermissions instance for its host
 * and subscribes to the request. It then maps the emitted result to onGranted or onDenied, showing
 * a toast on denial. The single-permission variants tell a plain refusal apart from one where the
 * system no longer shows a rationale, while the varargs variant only sees one combined yes or no.
 * Each method returns a boolean flag written from inside the subscriber.
 */
package com.zalrobex.servicestation.utils;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * RxPermission获取权限
 */

public class PermissionUtils {

    /**
     * RxPermission获取权限
     *
     * @param fragment
     * @param permission
     * @param permissionCallback
     * @return 是否已经拥有权限，没有权限时自动申请权限
     */
    @SuppressLint("CheckResult")
    public static boolean requestPermission(Fragment fragment, String permission, final PermissionCallback permissionCallback) {
        // A one-element array lets the anonymous consumer set a flag that the method then returns,
        // since captured locals must be effectively final; the method returns whatever the array
        // holds once subscribe returns.
        final boolean[] isGranted = {false};
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions
                .requestEach(permission)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(
                            Permission permission) throws Exception {
                        if (permission.granted) {
                            isGranted[0] = true;
                            permissionCallback.onGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showToast("用户拒绝了该权限");
                            permissionCallback.onDenied();
                        } else {
                            ToastUtils.showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                            permissionCallback.onDenied();
                        }
                    }
                });

        return isGranted[0];
    }

    /**
     * RxPermission获取权限
     *
     * @param activity 上下文
     * @param permission
     * @param permissionCallback
     * @return 是否已经拥有权限，没有权限时自动申请权限
     */
    @SuppressLint("CheckResult")
    public static boolean requestPermission(FragmentActivity activity, String permission, final PermissionCallback permissionCallback) {
        final boolean[] isGranted = {false};
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEach(permission)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(
                            Permission permission) throws Exception {
                        if (permission.granted) {
                            isGranted[0] = true;
                            permissionCallback.onGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showToast("用户拒绝了该权限");
                            permissionCallback.onDenied();
                        } else {
                            ToastUtils.showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                            permissionCallback.onDenied();
                        }
                    }
                });

        return isGranted[0];
    }

    /**
     * RxPermission获取权限
     *
     * @param activity 上下文
     * @param permissions
     * @param permissionCallback
     * @return 是否已经拥有权限，没有权限时自动申请权限
     */
    @SuppressLint("CheckResult")
    public static boolean requestPermissions(FragmentActivity activity, final PermissionCallback permissionCallback, String... permissions) {
        final boolean[] isGranted = {false};
        RxPermissions rxPermissions = new RxPermissions(activity);
        // request emits a single Boolean that is true only when every listed permission is
        // granted, so one refusal among several sends onDenied for the whole set.
        rxPermissions
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(
                            Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            isGranted[0] = true;
                            permissionCallback.onGranted();
                        } else {
                            // Here the callback runs before the toast, the reverse of the order in
                            // the single-permission variants.
                            permissionCallback.onDenied();
                            ToastUtils.showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    }
                });

        return isGranted[0];
    }

    /**
     * 权限申请回调接口
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
