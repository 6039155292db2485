/*
 * Holds a static stack of activities shared by every caller and closes them from the top down,
 * where the top is the element pushed most recently.
 */
package com.zalrobex.servicestation.utils;

import android.app.Activity;

import java.util.Stack;

public class AppManager {

    private static Stack<Activity> activities = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Removing the activity after finishing it lets the top-down loop move on; without
            // this step the same activity would stay on top forever.
            activities.remove(activity);
        }
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        return activities.lastElement();
    }

    /**
     * 销毁指定类名Activity以上的
     */
    public void finishActivitiesAbove(Class cls) {
        for (; ; ) {
            Activity activity = getTopActivity();
            // A null class matches nothing, so every tracked activity is finished; an activity of
            // the matching class stays open, along with everything beneath it.
            if (activity == null || cls != null && activity.getClass().equals(cls)) {
                break;
            } else {
                finishActivity(activity);
            }
        }
    }
}
