/*
 * Lets the user edit a team member nickname handed in through an intent extra and returns the
 * edited text to the launching activity. start stores the nickname under EXTRA_NAME and launches
 * for a result, and onCreate fills the edit box with it. afterTextChanged keeps every later edit
 * within 32, as measured by StringUtils.getByteLength. The Done action, an Enter key event in the
 * editor action, and the save button all end in submitNickname. It refuses empty text, or else
 * sets RESULT_OK with the text under the same EXTRA_NAME key and finishes.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改群成员昵称界面
 */
public class AdvancedTeamNicknameActivity extends UI implements TextWatcher {
    // constant 常量
    private static final String EXTRA_NAME = "EXTRA_NAME";
    /**
     * Passed as the request code to startActivityForResult, so the launching activity receives 20
     * as the requestCode of its result callback.
     */
    private static final int RESULT_CODE = 20;

    // view
    private EditText nicknameEditText;

    // data
    private String nickname;

    /**
     * context must be an Activity; the cast throws ClassCastException for any other Context, such
     * as an application context.
     */
    public static void start(Context context, String nickname) {
        Intent intent = new Intent();
        intent.setClass(context, AdvancedTeamNicknameActivity.class);
        intent.putExtra(EXTRA_NAME, nickname);
        ((Activity) context).startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_advanced_team_nickname_activity);
        initToolbar();

        // 群成员昵称
        nickname = getIntent().getStringExtra(EXTRA_NAME);
        // Falls back to an empty string so setText and later edits never deal with null.
        if (nickname == null) {
            nickname = "";
        }

        nicknameEditText = findViewById(R.id.regular_team_nickname);
        nicknameEditText.setText(nickname);
        // Registered after setText, so the initial nickname is shown as given and only later edits
        // pass through the length trim.
        nicknameEditText.addTextChangedListener(this);

        // 硬件键盘
        nicknameEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true only for the release of Enter, which consumes that event; every
                // other key event, including the Enter press, goes on to default handling.
                return keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        });

        // 软键盘
        nicknameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // event is null for plain soft keyboard actions, so it is checked before its key
                // code is read; && binds tighter than ||, so this reads as "Done, or a non-null
                // Enter event".
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    submitNickname();
                    return true;
                }
                return false;
            }
        });

        // focus on nickname
        showKeyboardFor(nicknameEditText);

        ((LinearLayout) findViewById(R.id.background)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Tapping the background area hides the soft keyboard without submitting.
                showKeyboard(false);
            }
        });
    }

    private void initToolbar() {
        setToolBar(R.id.toolbar,
                new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        AdvancedTeamNicknameActivity.this.onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.team_nickname))
                .setBottomAction(new TitleBarTextButton(this, R.string.save) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Hides the keyboard first, so it is gone whether submit finishes or shows
                        // the empty-name toast.
                        AdvancedTeamNicknameActivity.this.showKeyboard(false);
                        AdvancedTeamNicknameActivity.this.submitNickname();
                    }
                })
                .build());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims from the cursor backwards while the text measures over 32. The listener is
        // detached because each delete on s would otherwise re-enter this method. For example, a
        // paste that leaves the cursor at 20 with text measuring 35 deletes the characters just
        // before the cursor one by one until the measure drops to 32 or less. If the cursor
        // reaches 0 the loop stops, even if text after it still exceeds the limit.
        int selectEnd = nicknameEditText.getSelectionEnd();
        nicknameEditText.removeTextChangedListener(this);
        while (StringUtils.getByteLength(s.toString()) > 32 && selectEnd > 0) {
            s.delete(selectEnd - 1, selectEnd);
            selectEnd--;
        }

        // Places the cursor where trimming stopped, right after the last kept character before the
        // old cursor.
        nicknameEditText.setSelection(selectEnd);
        nicknameEditText.addTextChangedListener(this);
    }

    /**
     * 完成修改
     */
    private void submitNickname() {
        String newNickname = nicknameEditText.getText().toString();
        // Only zero-length text is rejected; a name made only of spaces passes.
        if (TextUtils.isEmpty(newNickname)) {
            ToastUtils.showToastRes(this, R.string.team_name_toast, Toast.LENGTH_SHORT).show();
        } else {
            // Reuses the launching intent as result data, so its extras come back with EXTRA_NAME
            // replaced by the edited text.
            Intent data = getIntent();
            data.putExtra(EXTRA_NAME, nicknameEditText.getText().toString());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling finishes the activity; no result is
        // set on this path, so the caller gets RESULT_CANCELED.
        showKeyboard(false);
        super.onBackPressed();
    }

}
