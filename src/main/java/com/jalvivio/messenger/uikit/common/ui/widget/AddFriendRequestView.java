/*
 * A friend-request form whose child views are looked up in onFinishInflate, so it must be inflated
 * from a layout containing those ids before any setter is called. It shows an optional header with
 * an avatar and title lines, plus an editable request message. Two buttons report the user's
 * choice to an AddRequestListener as an int: 1 from the close-friend button and 2 from the
 * alienation button.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;

public class AddFriendRequestView extends LinearLayout {

    /**
     * All view fields stay null until onFinishInflate runs.
     */
    private View settingsHeaderView;
    private View headLine;
    private HeadImageView avatar;
    private TextView titleText;
    private TextView subtitleText;
    private View closeFriendBtn;
    private View alienationFriendBtn;
    private EditText requestTipsInput;
    private View descView;

    public AddFriendRequestView(Context context) {
        super(context);
    }

    public AddFriendRequestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddFriendRequestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        settingsHeaderView = findViewById(R.id.settings_header_view);
        headLine = findViewById(R.id.head_line);
        avatar = findViewById(R.id.head_image);
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_subtitle);
        closeFriendBtn = findViewById(R.id.add_close_friend);
        alienationFriendBtn = findViewById(R.id.add_alienation_friend);
        requestTipsInput = findViewById(R.id.edit_alias_input);
        descView = findViewById(R.id.desc);
    }

    /**
     * The header and its divider line are shown or hidden together.
     */
    public void setHeaderVisible(boolean visible) {
        settingsHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        headLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty array returns early and leaves the input's current filters in place rather
     * than clearing them.
     */
    public void setRequestTipsFilter(InputFilter[] filters) {
        if (filters == null || filters.length <= 0) {
            return;
        }
        requestTipsInput.setFilters(filters);
    }

    /**
     * Null is turned into "" so that tips.length() cannot throw. The cursor goes to the end, so
     * "Hi" puts it at index 2, and then the soft keyboard is toggled for the input.
     */
    public void setRequestTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            tips = "";
        }
        requestTipsInput.setText(tips);
        requestTipsInput.setSelection(tips.length());
        KeyboardUtil.toggleSoftKeyboard(requestTipsInput);
    }

    /**
     * Returns whatever the input holds now, including the user's edits since setRequestTips.
     */
    public String getRequestTips() {
        return requestTipsInput.getText().toString();
    }

    /**
     * A null listener returns early, so any click listeners set before stay attached.
     */
    public void setAddListener(final AddRequestListener listener) {
        if (listener == null) {
            return;
        }
        closeFriendBtn.setOnClickListener(v -> onCloseFriendClick(listener, v));
        alienationFriendBtn.setOnClickListener(v -> onAlienationFriendClick(listener, v));
    }

    private static void onAlienationFriendClick(AddRequestListener listener, View v) {
        listener.onAdd(2);
    }

    private static void onCloseFriendClick(AddRequestListener listener, View v) {
        listener.onAdd(1);
    }

    public void setAvatar(final String avatarVal) {
        avatar.loadDefaultAvatar(avatarVal);
    }

    /**
     * Each line is hidden when its text is null or empty. For example, name "Ann" with an empty
     * subtitle shows only the title line.
     */
    public void setTitles(final String nameVal, final String subtitleVal) {
        if (TextUtils.isEmpty(nameVal)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(nameVal);
            titleText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subtitleVal)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setText(subtitleVal);
            subtitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite the parameter name, onAdd receives 1 from the close-friend button and 2 from the
     * alienation button.
     */
    public interface AddRequestListener {
        void onAdd(final int closeFriend);
    }
}
