/*
 * Keeps a process-wide list of activities in one lazily created instance: push records a non-null
 * activity, remove drops it, and finishAll calls finish on each recorded activity in push order,
 * then empties the list.
 */
package com.pelmevex.app167925.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private List<Activity> activities = new ArrayList<>();
    
    private static ActivityStack instance;
    
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
    
    public void push(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
