/*
 * Collects an account appeal: the user types a problem description and an account, and the submit
 * button stays disabled until both fields hold non-blank text. A submit click checks that the
 * account is a valid phone number, then passes the description and account to ReportManager. The
 * callback either shows a success toast and closes the screen, or shows a failure toast and leaves
 * the input in place so the user can submit again.
 */
package com.jalvivio.messenger.uikit.business.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.report.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.util.PhoneNumbers;

/**
 * 账户申诉
 */

public class AccountAppealActivity extends UI implements View.OnClickListener {

    private EditText descriptionEdit;
    private EditText accountEdit;
    private TextView submitButton;

    /**
     * Starts the screen with a plain intent; onCreate reads no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountAppealActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_appeal);
        initToolbar();
        initViews();
    }

    /**
     * 初始化顶部bar
     */
    private void initToolbar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        AccountAppealActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.account_appeal))
                .build();
        setToolBar(R.id.toolbar, actions);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        descriptionEdit = findViewById(R.id.et_problem_description);
        accountEdit = findViewById(R.id.feedback_account_number);
        submitButton = findViewById(R.id.feedback_submit);

        // Starts disabled because the watcher runs only when text changes, so an untouched empty
        // form would otherwise be submittable.
        submitButton.setEnabled(false);

        // One watcher is shared by both fields and re-checks both on every change, so clearing
        // either field disables the button again.
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitButton.setEnabled(!isEmpty(descriptionEdit.getText()) && !isEmpty(accountEdit.getText()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        descriptionEdit.addTextChangedListener(listener);
        accountEdit.addTextChangedListener(listener);

        submitButton.setOnClickListener(this);
    }

    private boolean isEmpty(Editable text) {
        // Whitespace-only text counts as empty, e.g. "   " trims to "" and keeps the button
        // disabled.
        return text == null || text.length() == 0 || text.toString().trim().equals("");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The check keeps any other view routed to this listener from triggering a submit.
        if (v == submitButton) {
            // The raw strings are sent untrimmed; the trimming in isEmpty only decides whether the
            // button is enabled.
            String accountNumber = accountEdit.getText().toString();
            String content = descriptionEdit.getText().toString();
            //账号需要是手机格式
            if (!PhoneNumbers.isValidPhone(accountNumber)) {
                // On an invalid number nothing is sent and the typed text stays as it was.
                ToastUtils.showToastText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The outcome arrives only through this callback; the activity finishes on success
            // alone.
            ReportManager.getInstance().appeal(content, accountNumber, new ReportManager.ReportCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showToastText(AccountAppealActivity.this, "申诉提交成功", Toast.LENGTH_SHORT).show();
                    AccountAppealActivity.this.finish();
                }

                @Override
                public void onFailure() {
                    ToastUtils.showToastText(AccountAppealActivity.this, "申诉提交失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
