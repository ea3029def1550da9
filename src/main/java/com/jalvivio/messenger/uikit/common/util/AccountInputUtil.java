/*
 * Validates user-entered account ids, copies an id to the clipboard, maps update error codes to
 * messages, and wires an input dialog so its confirm button stays dimmed and unclickable while the
 * field is empty. Every failure is reported to the user through a short toast rather than through
 * a returned message.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.draberen.libstyle.toast.ToastUtils;

/**
 * <p><pre>
 *      账号输入与校验的工具类
 * </pre></p>
 */

public class AccountInputUtil {

    /**
     * Same check with the regular (non-first) specification message.
     */
    public static boolean validateAccount(String account, Context context) {
        return validateAccountStrict(account, context, false);
    }

    /**
     * A null or empty id shows the edit hint and returns false. Otherwise the id must start with a
     * letter followed by 3–21 letters, digits or underscores (4–22 characters in all), and have a
     * byte length of at least 4. first only selects which specification toast appears; e.g. "a_12"
     * passes and "1abc" fails.
     */
    public static boolean validateAccountStrict(String account, Context context, boolean first) {
        if (!TextUtils.isEmpty(account)) {
            boolean matched = StringUtils.getByteLength(account) >= 4 && TextInputHelper.matchesPattern(account, "^[a-zA-Z][a-zA-Z0-9_]{3,21}$");
            if (!matched) {
                ToastUtils.showToastRes(context, first ? R.string.setting_account_specification_for_first : R.string.setting_account_specification, Toast.LENGTH_SHORT).show();
            }
            return matched;
        } else {
            ToastUtils.showToastRes(context, R.string.edit_account_hint, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static void copyAccount(String account, Context context) {
        // If no clipboard service is returned, nothing is copied and no toast appears.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("Pass", account));
            ToastUtils.showToastRes(context, R.string.copy_account, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showErrorToast(int errCode, Context context) {
        // Codes 70 and −2 each have their own string; any other code falls back to the generic
        // update-failed message.
        if (errCode == 70) {
            ToastUtils.showToastRes(context, R.string.user_bullet_id_failed_exist, Toast.LENGTH_SHORT).show();
        } else if (errCode == -2) {
            ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToastRes(context, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog's decor view must contain R.id.bullet_positive_btn, otherwise the button calls
     * below fail. Input is capped at 21 characters.
     */
    public static void bindAccountInput(final Dialog dialog, EditText inputEdit) {
        final View v = dialog.getWindow().getDecorView();
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true, which marks the action as handled, only for a key event carrying
                // Enter. Editor actions that arrive with a null event are not consumed.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

            }
        });
        TextInputHelper.limitLength(inputEdit, 21);
        final Button positiveButton = v.findViewById(R.id.bullet_positive_btn);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button tracks only whether the field is empty; the full format check is left
                // to validateAccount.
                boolean enabled = s.length() > 0;
                positiveButton.setAlpha(enabled ? 1f : .3f);
                positiveButton.setClickable(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts disabled to match an empty field; the state changes only when the text changes.
        positiveButton.setAlpha(.3f);
        positiveButton.setClickable(false);
        positiveButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the disabled button shows the hint. Returning false lets normal touch
                // handling continue.
                if (!positiveButton.isClickable() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtils.showToastRes(dialog.getContext(), R.string.edit_account_hint, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

    }

}
