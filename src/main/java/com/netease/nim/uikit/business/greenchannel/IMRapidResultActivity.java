/*
 * Base class for the rapid record screens. The static startGesture and startSoft methods launch
 * GestureRecordActivity or IMRapidRecordSoftActivity in a new task, passing the coordinates,
 * target rect, mode and local/search flag as extras. onCreate and onNewIntent both run
 * parseIntent, which calls the subclass's initIntent and picks the local or search presenter, then
 * call initVariable and startRecordView in that order. Lifecycle, back-press and activity-result
 * calls are forwarded to the chosen presenter. showResult hands non-empty recognized text to that
 * presenter, and finishSelf closes the task without a transition.
 */
package com.netease.nim.uikit.business.greenchannel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.greenchannel.gesture.GestureRecordActivity;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidResultLocalPresent;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidResultPresent;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidResultSearchPresent;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidResultView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.StatusBarUtil;

import java.io.File;

public abstract class IMRapidResultActivity extends UI implements IMRapidResultView {
    private static final String TAG = "IMRapicResultAcricity";

    protected static final String MODES_SINGLE = "model_single";
    protected static final String MSG_RECORD = "record";
    //手势录音启动坐标
    protected static final String MSG_LOC_X = "loc_x";
    protected static final String MSG_LOC_Y = "loc_y";
    //手势目标值
    protected static final String MSG_LOC_TARGET = "loc_target";
    private static final String MSG_IS_LOCAL = "is_local";

    private RelativeLayout mRoot;
    private IMRapidResultPresent mPresent;
    private IMRapidResultPresent mLocalPresent;
    private IMRapidResultPresent mSearchPresent;

    /**
     * Chooses the local presenter over the search presenter, and defaults to local when the extra
     * is missing.
     */
    private boolean mIsLocal = true;

    /**
     * 处理额外的Intent
     *
     * @param intent
     */
    public abstract void initIntent(Intent intent);

    /**
     * 绑定自定义的变量
     */
    public abstract void initVariable();

    /**
     * 开始录音
     */
    public abstract void startRecordView(RelativeLayout root);

    /**
     * 获取本地的Present
     */
    private IMRapidResultPresent getLocalPresent() {
        // Presenters are created on first use and kept, so a new intent that switches between
        // local and search reuses the existing instances.
        if (mLocalPresent == null) {
            mLocalPresent = new IMRapidResultLocalPresent(this);
        }
        return mLocalPresent;
    }

    /**
     * 获取搜索的Present
     */
    private IMRapidResultPresent getSearchPresent() {
        if (mSearchPresent == null) {
            mSearchPresent = new IMRapidResultSearchPresent(this);
        }
        return mSearchPresent;
    }

    /**
     * 初始化Intent
     *
     * @param intent
     */
    private void parseIntent(Intent intent, RelativeLayout root) {
        mIsLocal = intent.getBooleanExtra(MSG_IS_LOCAL, true);
        boolean isRecord = intent.getBooleanExtra(MSG_RECORD, false);

        // The subclass reads its extras before the presenters are reset and chosen.
        initIntent(intent);

        // On a record launch, presenters left over from an earlier launch are reset and attached
        // again before reuse. Presenters not yet created are skipped, because their getters build
        // fresh instances.
        if (isRecord) {
            if (mLocalPresent != null) {
                mLocalPresent.reset();
                mLocalPresent.attachView(this);
            }
            if (mSearchPresent != null) {
                mSearchPresent.reset();
                mSearchPresent.attachView(this);
            }
        }

        // After this line mPresent is never null, which onPause, onResume and the state callbacks
        // rely on.
        mPresent = mIsLocal ? getLocalPresent() : getSearchPresent();
    }

    public static void startGesture(boolean isLocal, int x, int y, Rect rect, boolean model) {
        Intent notificationIntent = new Intent(NimUIKit.getContext(), GestureRecordActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra(MSG_IS_LOCAL, isLocal);
        notificationIntent.putExtra(MSG_LOC_X, x);
        notificationIntent.putExtra(MSG_LOC_Y, y);
        notificationIntent.putExtra(MSG_LOC_TARGET, rect);
        notificationIntent.putExtra(MODES_SINGLE, model);
        notificationIntent.putExtra(MSG_RECORD, true);

        // Request code 0 with FLAG_UPDATE_CURRENT makes a repeat launch update the extras of the
        // existing pending intent, and send() starts the activity at once.
        PendingIntent pendingIntent = PendingIntent.getActivity(NimUIKit.getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }


    public static void startSoft(boolean isLocal, int x, int y, Rect rect, boolean model) {
        Intent nofiticationIntent = new Intent(NimUIKit.getContext(), IMRapidRecordSoftActivity.class);
        nofiticationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        nofiticationIntent.putExtra(MSG_IS_LOCAL, isLocal);
        nofiticationIntent.putExtra(MSG_LOC_X, x);
        nofiticationIntent.putExtra(MSG_LOC_Y, y);
        nofiticationIntent.putExtra(MSG_LOC_TARGET, rect);
        nofiticationIntent.putExtra(MODES_SINGLE, model);
        nofiticationIntent.putExtra(MSG_RECORD, true);

        PendingIntent pendingIntent = PendingIntent.getActivity(NimUIKit.getContext(), 0, nofiticationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroySelf() {
        finishSelf();
    }

    public void finishSelf() {
        // finishAndRemoveTask exists only from API 21, and older versions fall back to finish().
        // Removing the task matters because every launch uses FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        // Zero enter and exit animations make the screen vanish without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getRootView() {
        return mRoot;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the first chance to consume the back press. If it returns false, or
        // no presenter is chosen, the screen closes.
        if (mPresent == null || !mPresent.onBackPress()) {
            finishSelf();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(false);

        // The layout is inflated with a null parent and kept in mRoot, which getRootView and
        // startRecordView use.
        mRoot = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.im_rapid_record_activity, null);
        setContentView(mRoot);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        StatusBarUtil.statusBarColorEnable(true);

        // Order matters here. parseIntent sets mPresent and the subclass's launch fields,
        // initVariable builds the subclass helpers, and startRecordView then uses both.
        parseIntent(getIntent(), mRoot);

        initVariable();

        startRecordView(mRoot);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocalPresent != null) {
            mLocalPresent.onDestroy();
        }

        if (mSearchPresent != null) {
            mSearchPresent.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest launch. The same three steps as
        // in onCreate then run again on the existing instance.
        setIntent(intent);

        parseIntent(intent, mRoot);

        initVariable();

        startRecordView(mRoot);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The status bar color is disabled on pause and enabled again only in onCreate.
        StatusBarUtil.statusBarColorEnable(false);
        mPresent.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPresent.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresent.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresent.onSaveInstanceState(outState);
    }

    /**
     * 展示结果
     *
     * @param translate
     * @param file
     * @param rect
     */
    protected void showResult(final String translate, final File file, final Rect rect) {
        // Null or empty text closes the screen. Non-empty text is shown only when the presenter
        // has a view to show it in.
        if (!TextUtils.isEmpty(translate)) {
            //调用present展示结果
            if (mPresent.getRapidView() != null) {
                mPresent.show(translate, file, rect);
            }
        } else {
            //结果为空就退出
            finishSelf();
        }

    }

}
