/*
 * Base activity for the main screen. handleBaseLogic starts cache-sync and login-sync observation,
 * requests permissions, shows one-off prompts and sets the earpiece mode. Once cache init
 * completes, or a 3-second timeout passes, the current intent goes to parseIntent. parseIntent
 * sends it to a subclass handler chosen by login state and then by intent extras. Quitting logs
 * out through AccountService and then hands off to handleKo.
 */
package com.jalvivio.messenger.uikit.common.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.jalvivio.libcommonutil.log.FlashimLog
import com.jalvivio.libcommonutil.permission.PermissionRequester
import com.jalvivio.libcommonutil.permission.PermissionSettings
import com.jalvivio.libcommonutil.util.DeviceUtil2
import com.jalvivio.libcommonutil.util.HandlerUtils
import com.jalvivio.messenger.business.base.AnalyticsTracker
import com.jalvivio.messenger.contact.observer.InitStateListener
import com.jalvivio.messenger.preference.AppPreferences
import com.jalvivio.messenger.preference.MessengerPrefs
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.core.AppContextHolder
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog
import com.jalvivio.messenger.uikit.listener.CacheSyncManager
import com.google.protobuf.Empty
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberen.libstyle.toast.ToastUtils
import com.draberen.libstyle.dialog.BulletAlertMessageDialog
import smartisan.cloud.im.LocalAccountManager
import smartisan.cloud.im.UserCallback
import smartisan.cloud.im.account.AccountManager
import smartisan.cloud.im.account.AccountService
import org.json.JSONObject

/**
 * 主Activity基类
 *
 */
abstract class MainActivityBase : UI() {

    /**
     * Uses the runtime class, so it holds the concrete subclass's simple name.
     */
    private val TAG = javaClass.simpleName
    /**
     * Assigned only in checkAutoStartDialog, when the auto-start prompt is built.
     */
    private var mAutoStartTipDialog: BulletAlertMessageDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turned off before super.onCreate runs.
        setSlideable(false)
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: if init is already complete, observeCacheSync calls parseIntent
     * synchronously, before any permission request or dialog below.
     */
    protected fun handleBaseLogic() {
        observeCacheSync()
        observeLoginSync()

        // 权限检查
        requestPermission()
        checkAutoStartDialog()
        checkAutoAddFriend()

        // 屏蔽通知
        if (UserInfoHelper.isAccountReady()) {
            // Runs only when the account is ready. It passes false to toggleNotification while
            // this activity runs.
            NIMClient.toggleNotification(false)
        }

        // 听筒模式
        MessageAudioControl.getInstance(this).setEarPhoneModeEnable(MessengerPrefs.getEarPhoneModeEnable())
    }

    /**
     * New intents go straight to parseIntent, without waiting for cache sync.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            parseIntent(intent)
        }
    }

    private fun requestPermission() {
        // The same BASIC_PERMISSIONS array is checked and then requested with request code 100.
        // Results come back through onRequestPermissionsResult.
        PermissionRequester.checkPermissions(true, this, *BASIC_PERMISSIONS)
        PermissionRequester.from(this).setRequestCode(100).setPermissions(*BASIC_PERMISSIONS).request()
    }

    /**
     * Parses whatever getIntent() currently returns. This is the path by which the launch intent
     * reaches the handlers after cache sync.
     */
    open fun notifyCacheSyncCompleted() {
        val intent = intent
        parseIntent(intent)
    }

    /**
     * Empty hook, called when login sync finishes or is already done.
     */
    open fun notifyLoginSyncCompleted() {}

    private fun observeLoginSync() {
        // The Boolean result is treated as "already synced": false shows the loading dialog, and
        // the observer later dismisses it.
        val ready = CacheSyncManager.getInstance()
                .registerObserver(Observer<Void> {
                    notifyLoginSyncCompleted()
                    LoadingDialog.dismiss()
                })
        if (!ready) {
            // Touches outside the dialog can't close it, so it stays up until the observer
            // callback dismisses it.
            LoadingDialog.show(this, getString(R.string.prepare_data)).setCanceledOnTouchOutside(false)
        } else {
            val account = AppContextHolder.getAccount()
            // If sync is already done, completion is reported at once, but only when an account
            // exists. The observer stays registered anyway.
            if (!TextUtils.isEmpty(account)) {
                notifyLoginSyncCompleted()
            }
        }
    }

    /**
     * If init is not complete, a listener and a delayed post both point at the same runnable, and
     * whichever fires first runs it.
     */
    open fun observeCacheSync() {
        if (!AppContextHolder.isInitComplete()) {
            val complete = object : Runnable {
                override fun run() {
                    // Clearing the listener here means a late init callback can't run completion
                    // again after the timeout has already fired.
                    AppContextHolder.setInitStateListener(null)
                    notifyCacheSyncCompleted()
                }
            }
            // Whichever comes first, the init callback or the 3s timeout, runs the completion once
            AppContextHolder.setInitStateListener(InitStateListener {
                HandlerUtils.removeCallbacks(complete)
                HandlerUtils.post(complete)
            })
            // 3000 ms fallback, so parseIntent still runs if the init callback never arrives.
            HandlerUtils.postDelayed(complete, 3000L)
        } else {
            // Runs synchronously when init has already finished.
            notifyCacheSyncCompleted()
        }
    }

    /**
     * A missing account goes to handleLogin and a pending forced logout goes to handleLogout.
     * Either one ends parsing. After that, only the first matching branch runs, so an intent with
     * both "APP_QUIT" and "is_main_tab" reaches handleQuit only.
     */
    protected fun parseIntent(intent: Intent) {
        val account = AppContextHolder.getAccount()
        if (TextUtils.isEmpty(account)) {
            handleLogin()
            return
        } else if (AppPreferences.getShouldLogoutToEnter()) {
            handleLogout()
            return
        }

        if (NIMClient.getService(MixPushService::class.java).isFCMIntent(intent)) {
            handleFCMIntent(intent)
        } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // The system-message handler is called only while the account is not ready. Otherwise
            // this extra is consumed with no action.
            if (!UserInfoHelper.isAccountReady()) {
                handleSystemMessageIntent(intent)
            }
        } else if (intent.hasExtra("from_new_friend")) {
            handleNotifyIntent(intent)
        } else if (intent.hasExtra("from_oma_notification")) {
            handleOMAIntent(intent)
        } else if (intent.hasExtra("from_notification")) {
            handleAVChatNotifyIntent(intent)
        } else if (intent.hasExtra("INTENT_ACTION_AVCHAT")) {
            handleAVChatActionIntent(intent)
        } else if (intent.hasExtra("APP_QUIT")) {
            handleQuit(intent)
        } else if (intent.hasExtra("APP_KO")) {
            handleKo(intent)
        } else if (intent.hasExtra("IS_B2C_TASK_KEY")) {
            handlerB2CTaskRouter(intent)
        } else if (intent.hasExtra("is_main_tab")) {
            handlerTabChange(intent)
        }

    }

    /**
     * Empty by default. Subclasses override it to route these task intents.
     */
    open fun handlerB2CTaskRouter(intent: Intent) {}

    abstract fun handleLogout()

    abstract fun handleLogin()

    abstract fun handleNotifyIntent(intent: Intent)

    abstract fun handleSystemMessageIntent(intent: Intent)

    abstract fun handleOMAIntent(intent: Intent)

    abstract fun handleAVChatActionIntent(intent: Intent)

    abstract fun handleFCMIntent(intent: Intent)

    abstract fun handleAVChatNotifyIntent(intent: Intent)

    abstract fun handleKo(intent: Intent)

    /**
     * Shows an untitled loading dialog while logout is in progress. Both callbacks dismiss it
     * before doing anything else.
     */
    open fun handleQuit(intent: Intent) {
        LoadingDialog.show(this, "")
        AccountService.getInstance().logout(object : UserCallback<Empty>() {
            override fun onSuccess(empty: Empty) {
                FlashimLog.logGrpc("onLogout onSuccess----")
                LoadingDialog.dismiss()
                handleKo(intent)
            }

            override fun onError(code: Int, errorMsg: String) {
                LoadingDialog.dismiss()

                FlashimLog.logGrpc("onLogout onFailed----:$errorMsg, code:$code")
                // Error code 10 is handled like success and still proceeds to handleKo. Any other
                // code shows the server message and stays on screen.
                if (code == 10) {
                    handleKo(intent)
                } else {
                    // Duration 0 is passed as the toast length.
                    ToastUtils.showToastText(applicationContext, errorMsg, 0).show()
                }
            }
        })
    }

    /**
     * Empty hook for intents that carry "is_main_tab".
     */
    open fun handlerTabChange(intent: Intent) {}

    private fun checkAutoStartDialog() {
        // The first-login flag is cleared before the auto-start check. The prompt is therefore
        // considered only once, even when auto-start is already enabled and no dialog appears.
        if (!MessengerPrefs.getFirstLogin()) {
            return
        }
        MessengerPrefs.setFirstLogin(false)
        if (!DeviceUtil2.isAutoStartEnabled) {
            // The dialog is not cancelable. Its button opens auto-start settings and logs the
            // dialog title, and the cancel listener logs "x".
            mAutoStartTipDialog = BulletAlertMessageDialog.MessageBuilder2(this)
                    .setTitleRes(R.string.auto_start_dialog_title)
                    .setMessageRes(R.string.auto_start_dialog_message)
                    .setFlagT(true)
                    .setNegativeButtonRes(R.string.auto_start_dialog_button) { dialog, which ->
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        PermissionSettings.openAutoStartSettings(this)
                        dialog.dismiss()
                        var titileTxt = resources.getString(R.string.auto_start_dialog_title)
                        sendDataAnalytics(titileTxt);
                    }.setOnCancelListener {
                        sendDataAnalytics("x");
                    }.setCancelable(false)
                    .build()
            mAutoStartTipDialog?.show()
        }
    }

    private fun checkAutoAddFriend() {
        val account = AppContextHolder.getAccount()
        // With no account there is no login user, so the prompt is skipped.
        if (TextUtils.isEmpty(account)) {
            return
        }

        val userInfo = LocalAccountManager.getInstance().loginUser
        // Shown every time this runs while the user's auto-add flag is unset.
        if (!userInfo.isSetedAutoAddFriend) {
            val alertDialog = BulletAlertMessageDialog.MessageBuilder2(this)
                    .setTitleRes(R.string.auto_add_friend_title)
                    .setMessageRes(R.string.auto_add_friend_message)
                    .setPositiveButton(R.string.not_now) { dialog, which ->
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        updateAutoAddFriendSetting(false)
                        sendEvent("Click_Cancel")
                    }.setNegativeButtonRes(R.string.ok) { dialog, which ->
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        updateAutoAddFriendSetting(true)
                        sendEvent("Click_OK")
                    }.setOnKeyListener { dialog, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Counts only the first ACTION_DOWN of a press, so auto-repeat and the
                            // key-up don't log duplicates.
                            if (event.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN) {
                                sendEvent("Android_Physical_ReturnButton")
                            }
                        }
                        // Returning false leaves back-key handling to the dialog itself.
                        return@setOnKeyListener false
                    }.setCanceledOnTouchOutside(true)
                    .build()
            alertDialog.show()
        }
    }

    private fun sendEvent(btnName: String) {
        // Sends three Boolean fields, and exactly one is true for the three names used. For
        // example, "Click_OK" gives true, false, false.
        AnalyticsTracker.getInstance().newEvent("AUTOADDFRIEND_POPUP")
                .put("Click_OK", "Click_OK" == btnName)
                .put("Click_Cancel", "Click_Cancel" == btnName)
                .put("Android_Physical_ReturnButton","Android_Physical_ReturnButton" == btnName)
                .send()
    }

    private fun updateAutoAddFriendSetting(autoAdd: Boolean) {
        // Passes a bare UserCallback, so the result of the update is not acted on here.
        AccountManager.getInstance().updateAutoAddFriend(autoAdd, UserCallback<Empty>())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // super is not called. Results go to PermissionRequester, and the loop below delivers them
        // to each attached fragment.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults)

        val fragments = supportFragmentManager.fragments
        if (fragments != null) {
            for (fragment in fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun sendDataAnalytics(param: String) {
        // The button name is always the auto-start button text, whichever action triggered the
        // event.
        val properties = JSONObject()
                .put("Popup_Title", param)
                .put("Popup_at_Page", "列表页")
                .put("Button_Name", resources.getString(R.string.auto_start_dialog_button))
        AnalyticsTracker.getInstance().trackEvent("AUTHO_AUTOSTART_POPUP", properties)
    }

    companion object {
        /**
         * Shared by requestPermission for both the check call and the runtime request.
         */
        val BASIC_PERMISSIONS = arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CALL_LOG)
    }
}
