/*
 * Tracks the app's live activities and whether it is in the foreground, using Android activity
 * lifecycle callbacks on one shared instance. Creating an activity appends it to a list whose end
 * is the top of the stack, and destroying it removes it; the query methods read the top entry or
 * the entry just below a given one. Start and stop events move a counter. When that counter
 * crosses between zero and one, a log line is written, an analytics event fires on entry to the
 * foreground, and one foreground listener is notified. Creation also notifies every registered
 * creation listener. Nothing is recorded until this instance is registered as the application's
 * lifecycle callbacks.
 */
package com.jalvivio.messenger.uikit.common.activity.slide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.Analytics;

public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
	private final String TAG = "ActivityStackManager";

    /**
     * Index 0 is the oldest activity and the last index is the top; addToStack keeps each instance
     * at most once.
     */
    private LinkedList<Activity> mActivityStack = new LinkedList<Activity>();
    /**
     * Count of started minus stopped activities across the whole app, including activities kept
     * out of the stack; a value above zero means foreground.
     */
    private int mActivityCount;
    /**
     * A single slot: setting a new listener replaces the old one, and null turns notifications
     * off.
     */
    private ForegroundStatusListener foregroundStatusListener;
    private final List<OnActivityCreatedListener> createdListeners = new ArrayList<>();

    public interface ForegroundStatusListener {
        void onForegroundChanged(boolean isForeground);
    }

    public interface OnActivityCreatedListener {
        void onActivityCreated(Activity activity);
    }

    private ActivityStackManager() {
    }

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call.
     */
    private static class Holder {
        private static ActivityStackManager INSTANCE = new ActivityStackManager();
    }

    public static ActivityStackManager getInstance() {
        return Holder.INSTANCE;
    }

    private void addToStack(Activity activity){
        // Removing first prevents duplicates and moves an activity that is already tracked to the
        // top.
        mActivityStack.remove(activity);
        mActivityStack.add(activity);
        printActivityStack();
    }

    private void removeFromStack(Activity activity){
        mActivityStack.remove(activity);
        printActivityStack();
    }

    /**
     * 打印当前的Activity栈，从栈顶到栈底
     */
    private void printActivityStack() {
    	int len = mActivityStack.size();
    	if (len <= 0) {
    		// 不打印
    		return;
    	}
    	
		ImLogger.debug(TAG, "Activity stack begin ======== ");
		ImLogger.debug(TAG, "    The activity stack: ");
    	// Logs from top to bottom with 1-based numbers; for example, three entries print
    	// Activity3, Activity2, Activity1.
    	for (int i = len -1; i >= 0; i--) {
    		ImLogger.info(TAG, "    Activity" + (i+1) + " = " +mActivityStack.get(i).getClass().getSimpleName());
    	}
    	ImLogger.debug(TAG, "Activity stack end ========== ");
    }

    public Activity[] getActivityStack() {
        // Returns a new array ordered bottom to top, so changing the array does not touch the
        // stack.
        Activity[] activityStack = new Activity[mActivityStack.size()];
        return mActivityStack.toArray(activityStack);
    }

    public void clearActivityStack() {
        int len = mActivityStack.size();
    	if (len > 0) {
    		// Finishing from an array snapshot keeps the loop independent of the removals
    		// onActivityDestroyed makes as these activities are destroyed; entries leave the list
    		// only then, not here.
    		Activity[] activityStack = new Activity[len];
    		mActivityStack.toArray(activityStack);
    		for (int i = 0; i < len; i++) {
                activityStack[i].finish();
    		}
        }
    }
    
    /**
     * 获取当前的有效的Activity
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        int len = mActivityStack.size();
        if (len > 0) {
            // Returns the top of the stack, or null when it is empty; excluded activity classes
            // never appear here.
            activity = mActivityStack.get(len - 1);
        }
        return activity;
    }

    /**
     * 获取当前Activity的上一个activity
     */
    public Activity getPreviousActivity(Activity currActivity) {
        Activity previous = null;
        int len = mActivityStack.size();

        // Scans from the top and compares by identity. With stack A, B, C, passing C returns B,
        // while passing A or an untracked activity returns null.
        for (int i = (len - 1); i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity == currActivity) {
                int j = (i - 1);
                if (j >= 0) {
                    previous = mActivityStack.get(j);
                }
            }
        }

        return previous;
    }

    public boolean isForeground() {
        return mActivityCount > 0;
    }

    public boolean isAppForeground() {
        return isForeground();
    }

    /** The activity below the top one (the page the top one was opened from), or null. */
    public Activity getLastActivity() {
        // Returns null when fewer than two activities are tracked.
        return getPreviousActivity(getCurrentActivity());
    }

    public void finishAll() {
        clearActivityStack();
    }

    public void setForegroundStatusListener(ForegroundStatusListener listener) {
        foregroundStatusListener = listener;
    }

    private void notifyForegroundChanged(boolean isForeground) {
        if (foregroundStatusListener != null) {
            foregroundStatusListener.onForegroundChanged(isForeground);
        }
    }

    public void addOnActivityCreatedListener(OnActivityCreatedListener listener) {
        // Duplicates are allowed, and each registration gets its own call; remove drops one
        // occurrence.
        createdListeners.add(listener);
    }

    public void removeOnActivityCreatedListener(OnActivityCreatedListener listener) {
        createdListeners.remove(listener);
    }

    private boolean allowAddToStack(Activity activity){
        // Two activity classes, matched by canonical name, are kept out of the stack; they still
        // count toward foreground state.
        if (activity.getClass().getCanonicalName().equals("com.draberen.flashim.main.activity.IMRapidRecordKeyActivity")){
            return false;
        } else if (activity.getClass().getCanonicalName().equals("com.jalvivio.messenger.uikit.business.greenchannel.IMRapidRecordSoftActivity")){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The activity is pushed before the listeners run, so a listener calling
        // getCurrentActivity sees it, unless its class is excluded.
        if (allowAddToStack(activity))
            addToStack(activity);
        // A copy, since a listener may remove itself while it is called.
        for (OnActivityCreatedListener listener : new ArrayList<>(createdListeners)) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 统计已启动的Activity数量，用于判断应用是否在前台
        mActivityCount++;
        // Only the 0-to-1 transition reports foreground. Android starts the incoming activity
        // before stopping the outgoing one, so moving between screens keeps the count above zero.
        if (mActivityCount == 1) {
            ImLogger.info("Application", "从后台切到前台");
            Analytics.getInstance().onEvent("qj_qdyy");
            notifyForegroundChanged(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        // Zero means no started activity remains, so the app is reported as being in the
        // background.
        if (mActivityCount == 0) {
            ImLogger.info("Application", "从前台切到后台");
            notifyForegroundChanged(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Uses the same filter as creation, so excluded activities, which were never pushed, are
        // not searched for.
        if (allowAddToStack(activity))
            removeFromStack(activity);
    }

}
