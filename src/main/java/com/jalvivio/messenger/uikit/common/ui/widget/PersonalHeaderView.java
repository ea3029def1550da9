/*
 * Profile header that binds its child views after inflation and exposes setters for the avatar,
 * visibility toggles and a two-button friend-level selector. setFriendLeveral checks the
 * close-friend and acquaintance buttons from an integer level. friendLeveralCheckListener wires
 * both buttons so that a click on an unchecked button reports 3 for close friend or 2 for
 * acquaintance through SelectionCallback. Visibility and label setup for the selector happen in
 * setFriendLeveralVisible.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.ImageClickBinder;

public class PersonalHeaderView extends RelativeLayout {
    private HeadImageView headImage;
    private ImageView avatarCover;
    private ImageView takePhoto;
    private TextView accountView;
    private TextView lmidView;
    private View friendLeveralSelectView;
    private FriendLeveralSelectButton closeFriendButton;
    private FriendLeveralSelectButton alienationFriendButton;
    private ImageView settingArrow;
    private ImageButton barcodeButton;
    private ImageButton editAliasButton;
    private TextView rightContainerView;

    public PersonalHeaderView(Context context) {
        this(context, null);
    }

    public PersonalHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views are looked up only after inflation, so every setter here needs onFinishInflate
     * to have run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();
    }

    private void findViews() {
        headImage = findViewById(R.id.head_image);

        avatarCover = findViewById(R.id.avatar_cover);
        takePhoto = findViewById(R.id.take_photo);

        accountView = findViewById(R.id.tv_account);
        lmidView = findViewById(R.id.tv_lmid);
        settingArrow = findViewById(R.id.setting_item_arrow);
        barcodeButton = findViewById(R.id.button_barcode);
        editAliasButton = findViewById(R.id.edit_alias_btn);
        rightContainerView = findViewById(R.id.tv_right_container);
        friendLeveralSelectView = findViewById(R.id.friend_leveral_select);
        closeFriendButton = findViewById(R.id.friend_leveral_close_select);
        alienationFriendButton = findViewById(R.id.friend_leveral_alienation_select);

    }

    /**
     * Loads the default avatar for the account. Click behaviour is bound separately through
     * setAvatarByAccount.
     */
    public void setHeadImage(String account) {
        headImage.loadDefaultAvatar(account);
    }

    public TextView getAccountView() {
        return accountView;
    }

    public TextView getLmidView() {
        return lmidView;
    }

    public void setAvatarByAccount(String account) {
        ImageClickBinder.setMediaClickListener(headImage, account);
    }

    public void setSettingArrowVisible(boolean show) {
        settingArrow.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBarcodeVisible(boolean show) {
        barcodeButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setEditAliasVisible(boolean show) {
        editAliasButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * A null listener is ignored, so any earlier click listener stays in place.
     */
    public void editAliasListener(OnClickListener listener) {
        if (listener != null) {
            editAliasButton.setOnClickListener(listener);
        }
    }

    public void setFriendLeveralVisible(boolean show) {
        // The selector shows only when the caller asks for it and AppStateUtils reports the
        // feature as supported. Texts and icons are reset on every call, whether or not the
        // selector is shown.
        friendLeveralSelectView.setVisibility(show && AppStateUtils.isFriendLeveralSupported() ? VISIBLE : GONE);

        closeFriendButton.setText(R.string.close_friend);
        alienationFriendButton.setText(R.string.alienation_friend);

        closeFriendButton.setIcon(R.drawable.icon_friend_activation);
        alienationFriendButton.setIcon(R.drawable.icon_acquaintance_activation);
    }

    public void setFriendLeveral(int leveral) {
        // The close-friend state comes from AppStateUtils. The acquaintance button is checked only
        // for level 2, so a level of 3 leaves it unchecked.
        closeFriendButton.setChecked(AppStateUtils.isFriendLeveral(leveral));
        // 2: acquaintance
        alienationFriendButton.setChecked(leveral == 2);
    }

    public void friendLeveralCheckListener(SelectionCallback<Integer> listener) {
        // With a null callback both buttons keep their previous click listeners.
        if (listener == null) {
            return;
        }

        closeFriendButton.setOnClickListener(v -> onCloseFriendClicked(listener, v));
        alienationFriendButton.setOnClickListener(v -> onAlienationFriendClicked(listener, v));
    }

    private void onCloseFriendClicked(SelectionCallback<Integer> listener, View v) {
        // Uses the button's checked state at click time. Clicking a button that already reads as
        // checked reports nothing, so only a change of level reaches the callback.
        boolean checked = closeFriendButton.isChecked();
        if (!checked) {
            // 3: close friend
            listener.onListener(3);
        }
    }

    private void onAlienationFriendClicked(SelectionCallback<Integer> listener, View v) {
        boolean checked = alienationFriendButton.isChecked();
        if (!checked) {
            // 2: acquaintance
            listener.onListener(2);
        }
    }

    /**
     * Receives the selected friend level: 3 for close friend, 2 for acquaintance.
     */
    public interface SelectionCallback<T> {
        void onListener(T type);
    }

}
