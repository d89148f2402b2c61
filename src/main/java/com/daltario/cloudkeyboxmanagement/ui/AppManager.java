package com.daltario.cloudkeyboxmanagement.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面管理: the open activities, one per class, added in onCreate and removed in onDestroy.
 */
public class AppManager {

    private static final Map<Class<?>, Activity> activityList = new LinkedHashMap<>();

    private AppManager() {
    }

    public static Map<Class<?>, Activity> getActivityList() {
        return activityList;
    }

    public static void addActivity(Activity activity, Class<?> clz) {
        activityList.put(clz, activity);
    }

    /**
     * Removes the activity unless a newer one of its class has taken its place.
     */
    public static void removeActivity(Activity activity) {
        if (activityList.get(activity.getClass()) == activity) {
            activityList.remove(activity.getClass());
        }
    }

    /**
     * 清空栈内所有页面: finishes every open activity.
     */
    public static void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activityList.values())) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
