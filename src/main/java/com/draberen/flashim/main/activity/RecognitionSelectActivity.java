/*
 * A settings screen with two check rows that act as a radio pair over one stored boolean, where
 * true means English. onCreate wires the back button and both row clicks, then draws the saved
 * choice. Each click writes the preference first and then redraws both rows, so the checks always
 * match what was stored.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.draberen.libstyle.settingitem.ListContentItemCheck;

/**
 * 语音识别语言选择: Chinese (Mandarin) or English, kept as the language mode that SpeechManager
 * reads when it sets up the recognizer.
 */
public class RecognitionSelectActivity extends UI {

    private ListContentItemCheck chineseSelector;
    private ListContentItemCheck englishSelector;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecognitionSelectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognition_select);
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder().setLeftAction(new TitleBarBackButton(this) {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTopAction(new TitleBarTitleButton(this, R.string.recognition_select_title)).build());
        chineseSelector = findViewById(R.id.chinese_selector_layout);
        englishSelector = findViewById(R.id.english_selector_layout);
        chineseSelector.setTitle(R.string.lan_chinese);
        englishSelector.setTitle(R.string.lan_english);
        // The Chinese row stores false and the English row stores true. Tapping the row that is
        // already checked writes the same value again and leaves the checks unchanged.
        chineseSelector.setOnClickListener(v -> select(false));
        englishSelector.setOnClickListener(v -> select(true));
        // The initial state is read from the preference, so reopening the screen shows the last
        // choice; a stored false checks the Chinese row.
        showSelection(MessengerPrefs.getLanModeEnable());
    }

    private void select(boolean english) {
        MessengerPrefs.setLanModeEnable(english);
        showSelection(english);
    }

    private void showSelection(boolean english) {
        // Both rows are set on every call, so exactly one is checked: with english true, Chinese
        // gets false and English gets true.
        chineseSelector.setChecked(!english);
        englishSelector.setChecked(english);
    }
}
