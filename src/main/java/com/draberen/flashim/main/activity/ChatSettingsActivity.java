/*
 * Chat settings screen whose switches are backed by different stores. Rapid share, send-by-enter
 * and Wi-Fi auto-download live in MessengerPrefs, earphone mode in AppContextHolder, and
 * auto-add-friend on the logged-in user record and the server. Four switches share one listener
 * that dispatches by comparing the inner switch view. Rapid share has its own listener, which also
 * starts or stops clipboard listening. Other rows open sub-screens for cache, blacklist, short
 * video, audio messages and shortcut messages. The auto-add-friend change is sent to the server
 * asynchronously, and a reported failure puts the switch back without sending again.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.testin.analysis.TestinApi;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.config.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contactcache.ContactCacheClearActivity;
import com.jalvivio.messenger.uikit.business.download.AutoDownloadService;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidShareManager;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.google.protobuf.Empty;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.contact.activity.BlackListActivity;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.draberen.libstyle.settingitem.ListContentItemText;

import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;

/**
 * 功能描述：聊天设置页面
 */

public class ChatSettingsActivity extends UI {

    /**
     * One listener shared by four switches. It is kept as a field so updateAutoAddFriend can
     * reattach it after a silent revert.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private ListContentItemSwitch earPhoneModeSwitch;
    private ListContentItemSwitch sendByEnterSwitch;
    private ListContentItemSwitch autoAddFriendSwitch;
    private ListContentItemSwitch wifiAutoDownloadSwitch;
    private ListContentItemText blackListItem;
    private ListContentItemText shortVideoItem;
    private ListContentItemText audioMessageItem;

    /**
     * Runtime simple class name, used as the log tag.
     */
    private String TAG = getClass().getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChatSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_settings);
        initTitleBar();
        initViews();
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    private void initViews() {
        ViewUtils.replaceEdgeGlow((ScrollView) findView(smartisan.slide.R.id.scroll_view));

        ListContentItemSwitch listContentItemSwitch = (ListContentItemSwitch) findView(R.id.global_rapid_share_view);
        // The stored state is applied before any listener is attached, so loading it causes no
        // write and no clipboard change.
        listContentItemSwitch.setChecked(MessengerPrefs.getRapidShareState());
        listContentItemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                // Persists the new state first, then starts or stops the rapid-share manager's
                // clipboard listening to match it.
                MessengerPrefs.setRapidShareState(isChecked);
                if (isChecked) {
                    RapidShareManager.getInstance().listenClipboard();
                } else {
                    RapidShareManager.getInstance().stopListening();
                }
            }
        });

        // Every switch below follows the same order: check it from its stored value, then attach
        // the shared listener. This keeps the initial values from reaching handleSwitchChange.
        checkedChangeListener = this::onSwitchChecked;
        earPhoneModeSwitch = findViewById(R.id.switch_ear_phone_mode);
        earPhoneModeSwitch.setChecked(AppContextHolder.isEarPhoneModeEnable());
        earPhoneModeSwitch.setOnCheckedChangeListener(checkedChangeListener);
        sendByEnterSwitch = findViewById(R.id.switch_send_by_enter);
        sendByEnterSwitch.setChecked(MessengerPrefs.getSendMessageByEnter());
        sendByEnterSwitch.setOnCheckedChangeListener(checkedChangeListener);
        // Auto-add-friend reads its state from the logged-in user record rather than local prefs.
        // A logged-in user must exist when this screen opens.
        final FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
        autoAddFriendSwitch = findViewById(R.id.switch_auto_add_friend);
        autoAddFriendSwitch.setChecked(userInfo.autoAddFriend());
        autoAddFriendSwitch.setOnCheckedChangeListener(checkedChangeListener);
        wifiAutoDownloadSwitch = findViewById(R.id.switch_wifi_auto_download);
        wifiAutoDownloadSwitch.setChecked(MessengerPrefs.getWifiAutoDownload());
        wifiAutoDownloadSwitch.setOnCheckedChangeListener(checkedChangeListener);

        findView(R.id.personal_settings_item_cache_manage).setOnClickListener(this::onCacheManageClick);
        blackListItem = findViewById(R.id.setting_item_panel_black_list);
        blackListItem.setOnClickListener(this::onBlackListClick);
        shortVideoItem = findViewById(R.id.short_video);
        shortVideoItem.setOnClickListener(this::onShortVideoClick);
        audioMessageItem = (ListContentItemText) findView(R.id.audio_message);
        audioMessageItem.setOnClickListener(this::onAudioMessageClick);

        // Reads a remote boolean flag that defaults to true when no value is available. With short
        // video shown, the audio row takes background style 2 and the short-video row style 4.
        // With it hidden, the audio row takes style 1.
        boolean shortVideoEnabled = TestinApi.getBooleanFlag("short_video_enable", true);
        if (shortVideoEnabled) {
            shortVideoItem.setVisibility(View.VISIBLE);
            audioMessageItem.setBackgroundStyle(2);
            shortVideoItem.setBackgroundStyle(4);
        } else {
            shortVideoItem.setVisibility(View.GONE);
            audioMessageItem.setBackgroundStyle(1);
        }

        findView(R.id.setting_item_shortcut_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ShortcutMessageSettingActivity.start(ChatSettingsActivity.this);
            }
        });
    }

    private void onSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        handleSwitchChange(buttonView, isChecked);
    }

    private void onCacheManageClick(View v) {
        clearContactCache();
    }

    private void onBlackListClick(View v) {
        BlackListActivity.start(this);
    }

    private void onShortVideoClick(View v) {
        ShortVideoSettingActivity.launch(this);
    }

    private void onAudioMessageClick(View v) {
        AudioMessageSettingActivity.start(this);
    }

    /**
     * The callback receives the inner CompoundButton, not the row, so each row's getSwitch() is
     * compared by identity. A view matching none of the four is ignored.
     */
    private void handleSwitchChange(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == earPhoneModeSwitch.getSwitch()) {
            AppContextHolder.setEarPhoneModeEnable(isChecked); // 耳机模式
        } else if (buttonView == sendByEnterSwitch.getSwitch()) {
            MessengerPrefs.setSendMessageByEnter(isChecked); // 回车发送消息
        } else if (buttonView == autoAddFriendSwitch.getSwitch()) {
            updateAutoAddFriend(isChecked); // 自动加好友
        } else if (buttonView == wifiAutoDownloadSwitch.getSwitch()) {
            updateWifiAutoDownload(isChecked); // 自动下载
        }
    }

    private void clearContactCache() {
        ContactCacheClearActivity.start(this);
    }

    private void initTitleBar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ChatSettingsActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.setting_item_chatting))
                .build());
    }

    /**
     * The switch already shows the new value while this request runs. Success only shows a toast.
     * onMessage shows the server message and reverts the switch. onError logs the code and message
     * and then falls through to UserCallback's own handling.
     */
    private void updateAutoAddFriend(boolean isChecked) {
        AccountManager.getInstance().updateAutoAddFriend(isChecked, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty param) {
                // 自动加好友标志设置成功
                ToastUtils.showToastRes(ChatSettingsActivity.this, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMessage(String msg) {
                // 自动加好友标志设置失败，恢复开关状态
                Log.i(TAG, "设置自动匹配通讯录失败 msg: " + msg);
                ToastUtils.showToastText(ChatSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                // The listener is detached around setChecked so the revert does not fire
                // onSwitchChecked and send another update. The switch is set back to the value
                // before the request.
                autoAddFriendSwitch.setOnCheckedChangeListener(null);
                autoAddFriendSwitch.setChecked(!isChecked);
                autoAddFriendSwitch.setOnCheckedChangeListener(checkedChangeListener);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "设置自动匹配通讯录失败 code = " + code + " msg: " + msg);
                super.onError(code, msg);
            }
        });
    }

    /**
     * Records the flag plus a timestamp: the current time in milliseconds when enabled, 0 when
     * disabled. It then starts or stops AutoDownloadService.
     */
    private void updateWifiAutoDownload(boolean isChecked) {
        MessengerPrefs.setWifiAutoDownload(isChecked);
        if (isChecked) {
            MessengerPrefs.setWifiAutoDownloadTime(System.currentTimeMillis());
        } else {
            MessengerPrefs.setWifiAutoDownloadTime(0L);
        }

        // 开启/停止后台下载服务
        if (isChecked) {
            startService(new Intent(this, AutoDownloadService.class));
        } else {
            stopService(new Intent(this, AutoDownloadService.class));
        }

        // Runs last, after both the prefs and the service reflect the new value.
        BusinessHelper.refreshBackgroundTasks();
    }
}
