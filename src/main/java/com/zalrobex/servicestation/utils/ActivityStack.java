/*
 * Keeps a process-wide record of open activities so code without an activity reference can reach
 * the one on top or close them all, and checks whether a named process is running. The list is a
 * single static Stack: entries are appended by push, the top is the last element, and
 * finishActivity both removes an entry and finishes it. Because the stack is static, the singleton
 * instance carries no state of its own.
 */
package com.zalrobex.servicestation.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Stack;

/**
 * 已打开Activity的栈，BaseActivity创建时压入，结束时移除。
 */
public class ActivityStack {

    /**
     * Static, so every caller shares one list; index 0 is the oldest activity and the last element
     * is the top.
     */
    private static final Stack<Activity> activities = new Stack<Activity>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 栈顶Activity，栈空时为null
     */
    public Activity currentActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        // The last element added is the top, e.g. after pushing A then B this returns B.
        return activities.lastElement();
    }

    /**
     * Removes the activity from the stack and finishes it if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing before finishing keeps the entry out of the stack even when the activity is
            // already finishing and finish is skipped.
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        // Each pass hands the current top to finishActivity, which removes that entry, so the
        // stack shrinks from the top down.
        while (!activities.isEmpty()) {
            finishActivity(activities.lastElement());
        }
    }

    /**
     * Names are logged from oldest to newest, since the Stack iterates from index 0.
     */
    public static void printStack() {
        StringBuilder sb = new StringBuilder();
        for (Activity activity : activities) {
            sb.append(activity.getClass().getSimpleName()).append(" ");
        }
        Log.d("ActivityStack", sb.toString());
    }

    /**
     * 包名对应的进程是否在运行
     */
    public static boolean isPackageRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The match is exact, so a process such as "pkg:remote" does not count for "pkg"; a
            // null process list gives false.
            if (info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
