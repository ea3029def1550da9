/*
 * Shows the signed-in user's header (avatar, name and account id) above a list of settings
 * entries. Every tap except the guide video goes to the host through an IPersonalSettingsCallback.
 * onCreateView inflates the layout, onActivityCreated wires the click listeners once, and onResume
 * reloads the header data on each resume. Each private goto method reads the callback at click
 * time, so it may be set after the view is built; while no callback is set, those taps do nothing.
 */
package com.netease.nim.uikit.business.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.media.VideoGuideController;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.ViewLargerImageHelper;
import com.netease.nim.uikit.common.util.views.ViewUtil;

import smartisan.cloud.im.FlashUserManager;
import smartisan.cloud.im.bean.FlashUserInfo;

public class PersonalSettingsFragment extends TFragment {

    /**
     * The host's navigation target; it stays null until setPersonalSettingsCallback is called, and
     * while null the goto methods do nothing.
     */
    private IPersonalSettingsCallback mPersonalSettingsCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_settings_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHeadView();
        initSettingItems();
    }

    private void callUserProfileSetting(String account) {
        if (mPersonalSettingsCallback != null) {
            mPersonalSettingsCallback.gotoUserProfileSetting(account);
        }
    }

    private void initHeadView() {
        // Hides the avatar overlay and gives the header the single-item setting background;
        // tapping the header opens the profile of the account NimUIKit reports as current.
        findView(R.id.avatar_overcover).setVisibility(View.GONE);
        findView(R.id.settings_header_view).setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
        findView(R.id.settings_header_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserProfileSetting(NimUIKit.getAccount());
            }
        });
        // The barcode button and the arrow both lead to the QR screen.
        findView(R.id.button_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoQR();
            }
        });
        findView(R.id.setting_item_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoQR();
            }
        });
    }

    private void initSettingItems() {
        findView(R.id.setting_item_account_and_security_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPersonalAccountSettings();
            }
        });
        findView(R.id.setting_item_notification_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPersonalNotificationSettings();
            }
        });
        findView(R.id.setting_item_chatting_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChatSettings();
            }
        });
        findView(R.id.setting_item_shortcut_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoShortcutMessageSettings();
            }
        });
        findView(R.id.setting_settings_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPersonalNormalSettings();
            }
        });
        // The guide video is the one entry handled here rather than through the callback, so it
        // works even with no callback set.
        findView(R.id.app_guide_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoGuideController.INSTANCE.showGuideVideo(getActivity());
            }
        });
    }

    public void setPersonalSettingsCallback(IPersonalSettingsCallback personalSettingsCallback) {
        mPersonalSettingsCallback = personalSettingsCallback;
    }

    /**
     * Takes no arguments; the host must call setPersonalSettingsCallback for the entries to
     * navigate.
     */
    public static PersonalSettingsFragment newInstance() {
        return new PersonalSettingsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onActivityCreated picks up avatar or name changes made
        // while another screen was on top.
        setData();
    }

    private void setData() {
        // The result is used without a null check, so a logged-in user must exist whenever this
        // fragment resumes.
        FlashUserInfo flashUserInfo = FlashUserManager.getInstance().getLoginUser();
        HeadImageView headImageView = (HeadImageView) findView(R.id.head_image);
        headImageView.loadAvatarByOss(flashUserInfo.getAvatar());
        // The same avatar URL is loaded into the head view and also registered with
        // ViewLargerImageHelper for that view.
        ViewLargerImageHelper.viewLargerImage(headImageView,flashUserInfo.getAvatar());
        ((TextView)findView(R.id.tv_account)).setText(flashUserInfo.getName());
        // The account id row shows the flash_account label joined to the user's lmid by ViewUtil's
        // divider format.
        ViewUtil.setCombinedTextWithDivider(getActivity(), (TextView)findView(R.id.tv_lmid), getActivity().getString(R.string.flash_account), flashUserInfo.getLmid());
    }

    private void gotoPersonalAccountSettings() {
        if (mPersonalSettingsCallback != null) {
            mPersonalSettingsCallback.gotoPersonalAccountSettings();
        }
    }

    private void gotoPersonalNormalSettings() {
        if (mPersonalSettingsCallback != null) {
            mPersonalSettingsCallback.gotoPersonalNormalSettings();
        }
    }

    private void gotoPersonalNotificationSettings() {
        if (mPersonalSettingsCallback != null) {
            mPersonalSettingsCallback.gotoPersonalNotificationSettings();
        }
    }

    private void gotoQR() {
        if (mPersonalSettingsCallback != null) {
            mPersonalSettingsCallback.gotoQR();
        }
    }

    private void gotoChatSettings() {
        if (mPersonalSettingsCallback != null) {
            mPersonalSettingsCallback.gotoChatSettings();
        }
    }
    private void gotoShortcutMessageSettings() {
        if (mPersonalSettingsCallback != null) {
            mPersonalSettingsCallback.gotoShortcutMessageSettings();
        }
    }

}
