/*
 * Keeps one shared stack of activities that callers add and remove, and closes them either by
 * exact class or all at once. getInstance creates the single instance lazily under a lock.
 */
package com.zenrino.wir.ugoproject.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * activity 的管理器：BaseAct 创建时入栈、销毁时出栈，可以按类关闭，也可以全部关闭
 */
public class AcitivityManager {

    private static AcitivityManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    private AcitivityManager() {
    }

    public static synchronized AcitivityManager getInstance() {
        if (instance == null) {
            instance = new AcitivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭该类的所有 activity
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The match is on the exact class, so subclasses of cls stay open, while every
            // instance of cls itself is removed and finished.
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有 activity
     */
    public void finishAllActivity() {
        // 先拷贝再关闭，finish 过程中的出栈不影响遍历
        ArrayList<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            // Activities already finishing are skipped so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
