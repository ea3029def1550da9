/*
 * Keeps a stack of live activities through the Application lifecycle callbacks: each created
 * activity is pushed and is removed again when destroyed. Every callback is also logged at error
 * level. finishAll walks the stack and asks each tracked activity to finish. The callbacks only
 * fire once this singleton has been registered with an Application.
 */
package com.jalvivio.libcommonutil.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalvivio.libcommonutil.collection.LinkedStack;
import com.jalvivio.libcommonutil.logger.Logger;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks{


    /**
     * The instance is created eagerly, so every caller shares the same stack.
     */
    private final static ActivityTracker instance = new ActivityTracker();
    public static ActivityTracker getInstance() {
        return instance;
    }
    private final LinkedStack<Activity> activities = new LinkedStack<>();




    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.logError("activity : " + activity.getLocalClassName() + " == onCreated ");
        activities.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.logError("activity : " + activity.getLocalClassName() + " == onStarted ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.logError("activity : " + activity.getLocalClassName() + " == onResumed ");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.logError("activity : " + activity.getLocalClassName() + " == onPaused ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.logError("activity : " + activity.getLocalClassName() + " == onStopped ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.logError("activity : " + activity.getLocalClassName() + " == onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.logError("activity : " + activity.getLocalClassName() + " == onDestroyed ");
        // Dropping the entry here stops the stack from keeping destroyed activities and from
        // finishing them again.
        activities.remove(activity);
    }


    public void finishAll() {
        // finish() only asks the activity to close; its entry leaves the stack later, when
        // onActivityDestroyed runs.
        for(Activity activity :  activities){
            activity.finish();
        }
    }
}
