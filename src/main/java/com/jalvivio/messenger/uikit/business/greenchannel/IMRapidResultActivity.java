/*
 * Base for the recording activities: its static launchers pack location, target rectangle, mode
 * and is_local into an intent and fire it through a PendingIntent, and the activity hands the
 * recorded result to a presenter. onCreate inflates the root layout, then handleIntent reads the
 * extras, lets the subclass run readIntent, and picks LocalRapidPresenter or WebSearchPanel by
 * is_local; initScreenObserver and showRecordView follow. onNewIntent repeats those steps on the
 * same layout. Lifecycle, state and back-press events go to the current presenter, and
 * finishRecord is the common way out.
 */
package com.jalvivio.messenger.uikit.business.greenchannel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.LocalRapidPresenter;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidPresenter;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidView;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.WebSearchPanel;
import com.jalvivio.messenger.uikit.business.greenchannel.gesture.GestureRecordActivity;
import com.jalvivio.messenger.uikit.business.reply.global.GlobalVoiceRecordActivity;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.util.time.StatusBarUtil;

import java.io.File;

public abstract class IMRapidResultActivity extends UI implements RapidView {
    /**
     * Presenter chosen by the latest intent's is_local extra; it must be set before onResume,
     * which handleIntent in onCreate ensures.
     */
    private RapidPresenter presenter;
    private RelativeLayout rootLayout;
    private boolean isLocal = true;
    /**
     * Both presenters are created lazily and kept, so switching between local and search reuses
     * the same instance.
     */
    private RapidPresenter localPresenter;
    private RapidPresenter searchPresenter;

    /**
     * The intent is built from the application context, so FLAG_ACTIVITY_NEW_TASK is needed. All
     * three launchers use request code 0 with FLAG_UPDATE_CURRENT, so an existing matching pending
     * intent gets these fresh extras rather than stale coordinates.
     */
    public static void launchSoftRecord(boolean isLocal, int x, int y, Rect target, boolean singleModel) {
        Intent intent = new Intent(AppContextHolder.getContext(), IMRapidRecordSoftActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_local", isLocal);
        intent.putExtra("loc_x", x);
        intent.putExtra("loc_y", y);
        intent.putExtra("loc_target", target);
        intent.putExtra("model_single",singleModel);
        intent.putExtra("record", true);
        PendingIntent pi = PendingIntent.getActivity(AppContextHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void launchGestureRecord(boolean isLocal, int x, int y, Rect target, boolean singleModel) {
        Intent intent = new Intent(AppContextHolder.getContext(), GestureRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_local", isLocal);
        intent.putExtra("loc_x", x);
        intent.putExtra("loc_y", y);
        intent.putExtra("loc_target", target);
        intent.putExtra("model_single",singleModel);
        intent.putExtra("record", true);
        PendingIntent pi = PendingIntent.getActivity(AppContextHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two launchers, this one always marks the launch as local.
     */
    public static void launchVoiceRecord(int x, int y, Rect target, boolean singleModel) {

        Intent intent = new Intent(AppContextHolder.getContext(), GlobalVoiceRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_local", true);
        intent.putExtra("loc_x", x);
        intent.putExtra("loc_y", y);
        intent.putExtra("loc_target", target);
        intent.putExtra("model_single",singleModel);
        intent.putExtra("record", true);
        PendingIntent pi = PendingIntent.getActivity(AppContextHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }
    @Override
    public Activity getActivity() {
        return IMRapidResultActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        rootLayout = (RelativeLayout) mInflater.inflate(R.layout.im_rapid_record_activity, null);
        setContentView(rootLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Restricted mode is switched on here and off again in onPause.
        StatusBarUtil.setGlobalRestrictedMode(true);
        // handleIntent must run first: readIntent fills the subclass fields that showRecordView
        // reads, and it selects the presenter that onResume uses.
        handleIntent(getIntent(), rootLayout);
        initScreenObserver();
        showRecordView(rootLayout);
        if (RapidButton.getInstance() != null) {
            // Clears the no-focus flag that finishRecord sets when the activity closes.
            RapidButton.getInstance().clearNoFocusFlag();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras; the root layout
        // from onCreate is reused.
        setIntent(intent);
        handleIntent(intent, rootLayout);
        initScreenObserver();
        showRecordView(rootLayout);
    }

    protected abstract void readIntent(Intent intent);

    protected abstract void initScreenObserver();

    private void handleIntent(Intent intent, RelativeLayout root) {
        isLocal = intent.getBooleanExtra("is_local", true);
        boolean record = intent.getBooleanExtra("record", false);
        readIntent(intent);
        // A new recording detaches any old presenter UI: stop hides it, and onSelect reattaches
        // the presenter to this activity.
        if(record){
            if(localPresenter != null){
                localPresenter.stop();
                localPresenter.onSelect(this);
            }
            if(searchPresenter != null){
                searchPresenter.stop();
                searchPresenter.onSelect(this);
            }
        }
        presenter = isLocal ? getLocalPresent() : getSearchPresent();
    }

    private RapidPresenter getLocalPresent(){
        if(localPresenter == null){
            localPresenter = new LocalRapidPresenter(this);
        }
        return localPresenter;
    }

    private RapidPresenter getSearchPresent(){
        if(searchPresenter == null){
            searchPresenter = new WebSearchPanel(this);
        }
        return searchPresenter;
    }

    protected abstract void showRecordView(RelativeLayout rootLayout);

    protected void handleRecordResult(String content, File audio, Rect target) {
        if (!TextUtils.isEmpty(content)) {
            // Once onCancel or release has cleared the presenter's view, the result is dropped and
            // the activity stays open.
            if (presenter.getRapidView() != null) {
                presenter.sendRecord(content, audio, target);
            }
        } else {
            finishRecord();
        }
    }

    /**
     * Shared exit path for empty results, close() and back presses.
     */
    protected void finishRecord() {
        if (RapidButton.getInstance() != null) {
            RapidButton.getInstance().setNoFocusFlag();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // finishAndRemoveTask also removes the task that the NEW_TASK launch created; older
            // versions only finish.
            finishAndRemoveTask();
        } else {
            finish();
        }

        // Zero resources turn off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatusBarUtil.setGlobalRestrictedMode(false);
        presenter.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the single-argument save/restore pair forwards to the presenter; the persistable
        // variants just call super.
        presenter.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both cached presenters, not only the current one; release clears their view
        // reference.
        if(localPresenter != null) localPresenter.release();
        if(searchPresenter != null) searchPresenter.release();
    }

    @Override
    public ViewGroup getRootView() {
        // LocalRapidPresenter adds its contact panel to this layout.
        return rootLayout;
    }

    @Override
    public void close() {
        finishRecord();
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the back press first, and the activity closes only if it declines.
        if(presenter != null && presenter.handleBackPressed()) return;
        finishRecord();
    }
}
