/*
 * Shows and edits the voice-message preferences. One panel shows the active recognition language
 * and opens a separate screen to pick it. Three options choose how message bubbles render: mixed
 * text and audio, text only or audio only. onCreate builds the title bar and views, then checks
 * whichever option matches the bubble type stored in AppContextHolder. Each option click writes
 * the new type back and sets all three checks by hand. onResume refreshes the language subtitle,
 * so a choice made on the selection screen shows when this screen returns.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.config.AppContextHolder;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.settingitem.ListContentItemCheck;
import com.draberen.libstyle.settingitem.ListContentItemText;

/**
 * 声音消息设置
 */

public class AudioMessageSettingActivity extends UI {

    /**
     * Its subtitle names the active recognition language. It is set once in initViews and again on
     * every resume.
     */
    private ListContentItemText recognitionSelectPanel;

    /**
     * These three options behave as one radio group. Only the click handlers below keep exactly
     * one of them checked.
     */
    private ListContentItemCheck textAndAudioSelector;
    private ListContentItemCheck onlyTextSelector;
    private ListContentItemCheck onlyAudioSelector;

    /**
     * Uses a plain intent with no extras, since every value shown here comes from stored
     * preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AudioMessageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_message_setting);
        initTitleBar();
        initViews();
    }

    /**
     * Runs after onCreate and again on each return from RecognitionSelectActivity. This is how a
     * language picked there reaches the subtitle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppContextHolder.isRecognitionEnglish()) {
            recognitionSelectPanel.setSubtitle(R.string.lan_english);
        } else {
            recognitionSelectPanel.setSubtitle(R.string.lan_chinese);
        }
    }

    private void initTitleBar() {
        // The back button records the click with the analytics click tracker and then finishes the
        // activity.
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder().setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AudioMessageSettingActivity.this.finish();
            }
        }).setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.setting_audio_message)).build());
    }

    private void initViews() {
        ViewUtils.replaceEdgeGlow((ScrollView) findView(smartisan.slide.R.id.scroll_view));

        recognitionSelectPanel = findViewById(R.id.recognition_select_panel);
        textAndAudioSelector = findViewById(R.id.text_and_audio_selector_layout);
        onlyTextSelector = findViewById(R.id.only_text_selector_layout);
        onlyAudioSelector = findViewById(R.id.only_audio_selector_layout);
        recognitionSelectPanel.setOnClickListener(this::onRecognitionSelectClick);
        textAndAudioSelector.setOnClickListener(this::onTextAndAudioClick);
        onlyTextSelector.setOnClickListener(this::onOnlyTextClick);
        onlyAudioSelector.setOnClickListener(this::onOnlyAudioClick);

        if (AppContextHolder.isRecognitionEnglish()) {
            recognitionSelectPanel.setSubtitle(R.string.lan_english);
        } else {
            recognitionSelectPanel.setSubtitle(R.string.lan_chinese);
        }

        // Each check comes from comparing against the stored type. A stored value matching none of
        // the three leaves all three unchecked until the user picks one.
        textAndAudioSelector.setChecked(AppContextHolder.getBubbleType() == MessengerPrefs.BubbleType.Mix);
        onlyTextSelector.setChecked(AppContextHolder.getBubbleType() == MessengerPrefs.BubbleType.Text);
        onlyAudioSelector.setChecked(AppContextHolder.getBubbleType() == MessengerPrefs.BubbleType.Audio);
    }

    /**
     * Only opens the selection screen; nothing is written here, and the subtitle catches up in
     * onResume.
     */
    private void onRecognitionSelectClick(View v) {
        RecognitionSelectActivity.start(this);
    }

    /**
     * Stores Mix first, then sets all three checks explicitly, so the other two are cleared
     * whatever they showed before. The text-only and audio-only handlers below follow the same
     * pattern with their own type.
     */
    private void onTextAndAudioClick(View v) {
        AppContextHolder.setBubbleType(MessengerPrefs.BubbleType.Mix);
        textAndAudioSelector.setChecked(true);
        onlyTextSelector.setChecked(false);
        onlyAudioSelector.setChecked(false);
    }

    private void onOnlyTextClick(View v) {
        AppContextHolder.setBubbleType(MessengerPrefs.BubbleType.Text);
        textAndAudioSelector.setChecked(false);
        onlyTextSelector.setChecked(true);
        onlyAudioSelector.setChecked(false);
    }

    private void onOnlyAudioClick(View v) {
        AppContextHolder.setBubbleType(MessengerPrefs.BubbleType.Audio);
        textAndAudioSelector.setChecked(false);
        onlyTextSelector.setChecked(false);
        onlyAudioSelector.setChecked(true);
    }
}
