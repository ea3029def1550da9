/*
 * Base for the main screen; once a subclass calls handleBaseLogic, it requests a fixed permission
 * set, waits for UI kit init, follows login data sync, may show a one-time auto-start tip, and
 * applies the earphone-mode preference. When init completes, or when onNewIntent delivers a
 * non-null intent, parseIntent routes the intent to one abstract handler, chosen by account state
 * and intent extras in a fixed priority. A quit intent logs out through ImSession under a progress
 * dialog before ending in handleKo. Permission results go to MPermission, which calls the
 * annotated success or failure methods, and then to every attached fragment.
 */
package com.netease.nim.uikit.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.google.protobuf.Empty;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitInitStateListener;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nim.uikit.support.permission.AutoBootPermissionUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.ImCallback;
import smartisan.cloud.im.ImSession;
import smartisan.cloud.im.task.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;

public abstract class MainActivityBase extends UI {
    /**
     * Uses the runtime class, so log lines carry the concrete subclass's name.
     */
    final String TAG = getClass().getSimpleName();
    /**
     * Created on first use by _$_findCachedViewById and mapping view ids to views that were
     * already looked up.
     */
    private HashMap _$_findViewCache;
    private AlertDialog mAutoStartTipDialog;
    public static final MainActivityBase.Companion Companion = new MainActivityBase.Companion();
    @NotNull
    private static final String[] BASIC_PERMISSIONS = (String[])(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CALL_LOG"});
    public static final int BASIC_PERMISSIONS_REQUEST_CODE = 100;
    @NotNull
    public static final String EXTRA_APP_QUIT = "APP_QUIT";
    @NotNull
    public static final String EXTRA_APP_KO = "APP_KO";

    public static final void access$setMAutoStartTipDialog$p(MainActivityBase base, @Nullable AlertDialog mAutoStartTipDialog) {
        base.mAutoStartTipDialog = mAutoStartTipDialog;
    }

    /**
     * The order matters. observeCacheSync may call parseIntent at once, and so may route to
     * handleLogin or another handler before login sync and the auto-start dialog are set up.
     */
    protected final void handleBaseLogic() {
        this.requestPermission();
        this.observeCacheSync();
        this.observeLoginSync();
        this.checkAutoStartDialog();
        MessageAudioControl.getInstance((Context)this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
    }

    public abstract void handleAVChatActionIntent(@NotNull Intent intent);

    public abstract void handleAVChatNotifyIntent(@NotNull Intent intent);

    public abstract void handleFCMIntent(@NotNull Intent intent);

    public abstract void handleKo(@NotNull Intent intent);

    public abstract void handleLogin();

    public abstract void handleNotifyIntent(@NotNull Intent intent);

    /**
     * Both a successful logout and a failure with code 10 continue to handleKo. Any other failure
     * only shows errorMsg in a toast, and the activity stays open.
     */
    public void handleQuit(@NotNull final Intent intent) {
        DialogMaker.showProgressDialog((Context)this, "");
        ImSession.getInstance().logout((ImCallback)(new ImCallback<Empty>() {
            @Override
            public void onSuccess(@NotNull Empty response) {
                ImLogger.d("onLogout onSuccess----");
                DialogMaker.dismissProgressDialog();
                MainActivityBase.this.handleKo(intent);
            }

            @Override
            public void onFailed(int code, @NotNull String errorMsg) {
                DialogMaker.dismissProgressDialog();
                ImLogger.d("onLogout onFailed----:" + errorMsg + ", code:" + code);
                if (code == 10) {
                    MainActivityBase.this.handleKo(intent);
                } else {
                    NimToast.makeToast(MainActivityBase.this.getApplicationContext(), (CharSequence)errorMsg, 0).show();
                }

            }
        }));
    }

    private final void requestPermission() {
        MPermission.printMPermissionResult(true, (Activity)this, (String[])BASIC_PERMISSIONS);
        String[] permissions = BASIC_PERMISSIONS;
        // Hands the builder a copy of the array, so the shared static array is not passed out.
        MPermission.with((Activity)this).setRequestCode(100).permissions((String[])Arrays.copyOf(permissions, permissions.length)).request();
    }

    /**
     * If init is already complete, the intent is parsed now. Otherwise the code continues on the
     * init callback or after the 3-second timeout, whichever comes first.
     */
    public void observeCacheSync() {
        if (NimUIKit.isInitComplete()) {
            this.notifyCacheSyncCompleted();
        } else {
            final Runnable runnable = (Runnable)(new Runnable() {
                @Override
                public final void run() {
                    // Clears the init listener before continuing. This one runnable is shared by
                    // the init callback and the timeout.
                    NimUIKit.setInitStateListener((UIKitInitStateListener)null);
                    MainActivityBase.this.notifyCacheSyncCompleted();
                }
            });
            NimUIKit.setInitStateListener((UIKitInitStateListener)(new UIKitInitStateListener() {
                @Override
                public final void onFinish() {
                    // Dropping the pending timeout before posting right away keeps the timeout
                    // from running the continuation a second time.
                    UIHandler.removeCallbacks(runnable);
                    UIHandler.post(runnable);
                }
            }));
            // fall back to continuing after 3 seconds if init never reports completion
            UIHandler.postDelayed(runnable, 3000L);
        }

    }

    /**
     * Parses getIntent(), the intent the activity holds. Intents from onNewIntent are parsed there
     * instead.
     */
    public void notifyCacheSyncCompleted() {
        Intent intent = this.getIntent();
        this.parseIntent(intent);
    }

    private final void observeLoginSync() {
        // With a true result, the code continues at once, but only if an account is logged in.
        // With a false result, it shows a progress dialog that stays open on outside touches; the
        // observer's event then notifies subclasses and dismisses it.
        if (((LoginSyncDataStatusObserver)LoginSyncDataStatusObserver.getInstance()).observeSyncDataCompletedEvent((Observer)(new Observer<Void>() {
            @Override
            public final void onEvent(Void aVoid) {
                MainActivityBase.this.notifyLoginSyncCompleted();
                DialogMaker.dismissProgressDialog();
            }
        }))) {
            if (!TextUtils.isEmpty((CharSequence)NimUIKit.getAccount())) {
                this.notifyLoginSyncCompleted();
            }
        } else {
            DialogMaker.showProgressDialog((Context)this, this.getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Hook for subclasses. It does nothing by default.
     */
    public void notifyLoginSyncCompleted() {
    }

    private final void checkUnactivedFriend() {
        // Does nothing without a logged-in account. The recent-contact query and the friend adds
        // run on TaskExecutor, not on the calling thread.
        if (!TextUtils.isEmpty((CharSequence)NimUIKit.getAccount())) {
            TaskExecutor.getInstance().execute((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
                    if (contacts != null) {
                        // unread P2P sessions with accounts that are not yet friends
                        List<RecentContact> strangers = new ArrayList<>();
                        for (RecentContact contact : contacts) {
                            if (contact.getSessionType() == SessionTypeEnum.P2P
                                    && !FriendDataCache.getInstance().isMyFriend(contact.getContactId())
                                    && contact.getUnreadCount() > 0) {
                                strangers.add(contact);
                            }
                        }

                        // Each collected contact is added with DIRECT_ADD and no message. The
                        // callbacks only log the result, so a failure does not affect the other
                        // contacts.
                        for (RecentContact contact : strangers) {
                            ImLogger.log(MainActivityBase.this.TAG, "not friend & unread recentcontact accountid=" + contact.getContactId() + ";name=" + contact.getFromNick());
                            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(contact.getContactId(), VerifyType.DIRECT_ADD, (String)null)).setCallback((RequestCallback)(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(@Nullable Void v) {
                                    ImLogger.log(MainActivityBase.this.TAG, "verify add friend success");
                                }

                                @Override
                                public void onFailed(int code) {
                                    ImLogger.log(MainActivityBase.this.TAG, "add friend failed code =" + code);
                                }

                                @Override
                                public void onException(@Nullable Throwable exception) {
                                    ImLogger.log(MainActivityBase.this.TAG, "add friend onException:" + exception);
                                }
                            }));
                        }
                    }

                }
            }));
        }

    }

    @OnMPermissionDenied(100)
    @OnMPermissionNeverAskAgain(100)
    public final void onBasicPermissionFailed() {
        NimToast.makeToast((Context)this, (CharSequence)"\u672a\u5168\u90e8\u6388\u6743\uff0c\u90e8\u5206\u529f\u80fd\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u8fd0\u884c\uff01", 0).show();
        MPermission.printMPermissionResult(false, (Activity)this, BASIC_PERMISSIONS);
    }

    @OnMPermissionGranted(100)
    public final void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, (Activity)this, BASIC_PERMISSIONS);
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        // A null intent is ignored. A non-null one is parsed right away, without waiting for cache
        // sync.
        super.onNewIntent(intent);
        if (intent != null) {
            this.parseIntent(intent);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Turns off sliding before the base class's onCreate runs.
        this.setSlideable(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        // MPermission dispatches to the annotated methods first. Then every fragment in the
        // support fragment manager gets the same request code and arrays, and a null list is
        // skipped.
        MPermission.onRequestPermissionsResult((Activity)this, requestCode, permissions, grantResults);
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    /**
     * Shown at most once: the first-login flag is cleared before the device check, so later
     * launches skip the dialog even if it was never shown. The dialog cannot be cancelled; its
     * button opens the device's auto-boot settings and then dismisses it.
     */
    private final void checkAutoStartDialog() {
        if (UserPreferences.getFirstLogin()) {
            UserPreferences.saveFirstLogin(false);
            if (!SysInfoUtil.isSmartisanDevice()) {
                this.mAutoStartTipDialog = CustomDialogBuilder.createCustomDialogBuilder((Context)this).setTitle(R.string.auto_start_dialog_title).setMessage(R.string.auto_start_dialog_message).setPositiveButton(R.string.auto_start_dialog_button, (View.OnClickListener)(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        AutoBootPermissionUtil.startDeviceAutoBootActivity((Activity)MainActivityBase.this);
                        AlertDialog dialog = MainActivityBase.this.mAutoStartTipDialog;
                        dialog.dismiss();
                    }
                })).setCancelable(false).create();
                AlertDialog dialog = this.mAutoStartTipDialog;
                dialog.show();
            }
        }

    }

    /**
     * Only the first match runs. With no account the order is login; otherwise FCM, then notify
     * content, AV chat notification, AV chat action, quit and KO. For example, an intent carrying
     * both APP_QUIT and APP_KO goes only to handleQuit. An intent that matches none of these does
     * nothing.
     */
    protected final void parseIntent(@NotNull Intent intent) {
        if (TextUtils.isEmpty((CharSequence)NimUIKit.getAccount())) {
            this.handleLogin();
        } else if (NIMSDK.getMixPushService().isFCMIntent(intent)) {
            this.handleFCMIntent(intent);
        } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            this.handleNotifyIntent(intent);
        } else if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION)) {
            this.handleAVChatNotifyIntent(intent);
        } else if (intent.hasExtra("INTENT_ACTION_AVCHAT")) {
            this.handleAVChatActionIntent(intent);
        } else if (intent.hasExtra("APP_QUIT")) {
            this.handleQuit(intent);
        } else if (intent.hasExtra("APP_KO")) {
            this.handleKo(intent);
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Each looked-up view is cached by id. A stored null reads as a miss, so an id with no view is
     * looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static holder that exposes BASIC_PERMISSIONS to other classes. Its constructor is private,
     * so the only instance is the Companion field.
     */
    public static final class Companion {
        @NotNull
        public final String[] getBASIC_PERMISSIONS() {
            return MainActivityBase.BASIC_PERMISSIONS;
        }

        private Companion() {
        }
    }
}
