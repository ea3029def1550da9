/*
 * Shows the personal settings screen: the user's avatar, name and account id, plus panels for
 * settings, favorites, files and more. Click listeners are bound once in onActivityCreated, and
 * user info is reloaded in every onResume. Most clicks go through a PersonalSettingsCallback set
 * by the host, and with none set they do nothing. The balance panel instead opens a URL in
 * BrowserLauncher. The debug entry, shown only on the test channel, starts OrderListActivity. The
 * avatar's click is set through ImageClickBinder.
 */
package com.jalvivio.messenger.uikit.business.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketUrls;
import com.jalvivio.messenger.uikit.business.redpacket.database.RPDatabaseManager;
import com.jalvivio.messenger.uikit.business.redpacket.debug.OrderListActivity;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.ImageClickBinder;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;

public class PersonalSettingsFragment extends TFragment {
    /**
     * Stays null until setPersonalSettingsCallback is called, and every notify helper checks for
     * null before forwarding.
     */
    private PersonalSettingsCallback callback;

    public static PersonalSettingsFragment newInstance() {
        return new PersonalSettingsFragment();
    }

    /**
     * Can be called before or after the listeners are bound, because each listener reads this
     * field only when clicked.
     */
    public void setPersonalSettingsCallback(PersonalSettingsCallback callback) {
        this.callback = callback;
    }

    private void notifyAccountClick(String account) {
        if (callback != null) {
            callback.openUserProfile(account);
        }
    }

    private void notifyRedPacketClick() {
        if (callback != null) {
            callback.openRedPacketList();
        }
    }

    private void notifyFavoriteClick() {
        if (callback != null) {
            callback.openFavorites();
        }
    }

    private void notifyTodoClick() {
        if (callback != null) {
            callback.openTodo();
        }
    }

    private void notifyRecentFileClick() {
        if (callback != null) {
            callback.openSessionFiles();
        }
    }

    private void notifyAccountSecurityClick() {
        if (callback != null) {
            callback.openAccountSettings();
        }
    }

    private void notifyNotificationClick() {
        if (callback != null) {
            callback.openNotificationSettings();
        }
    }

    private void notifyChattingClick() {
        if (callback != null) {
            callback.openChatSettings();
        }
    }

    private void notifySettingsClick() {
        if (callback != null) {
            callback.openNormalSettings();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, since the fragment machinery attaches
        // the returned view.
        return inflater.inflate(R.layout.personal_settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are bound once per activity creation, while changeable user info is refreshed
        // in onResume.
        bindHeaderClicks();
        bindSettingItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows profile changes made in other screens when the user comes
        // back.
        updateUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateUserInfo() {
        // 显示用户信息
        FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
        HeadImageView headImageView;
        headImageView = findView(R.id.head_image);
        // The same avatar value is both loaded into the head image and handed to ImageClickBinder
        // for its click.
        headImageView.loadDefaultAvatar(userInfo.getAvatar());
        ImageClickBinder.setMediaClickListener(headImageView, userInfo.getAvatar());
        ((TextView) findView(R.id.tv_account)).setText(userInfo.getName());
        // Shows the lmid after the flash_account label.
        ViewUtils.setLabeledText(getActivity(), (TextView) (findView(R.id.tv_lmid)),getActivity().getString(R.string.flash_account), userInfo.getLmid());

        // 开发才可以看到
        View debugLayout = findView(R.id.debug_setting_layout);
        // The debug entry's visibility is set both ways on every resume, and its listener is
        // re-set each time the channel check passes.
        if(RPDatabaseManager.isTestChannel()) {
            debugLayout.setVisibility(View.VISIBLE);
            debugLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderListActivity.Companion.starter(getActivity());
                }
            });
        } else {
            debugLayout.setVisibility(View.GONE);
        }
    }

    private void bindHeaderClicks() {
        // 点击个人资料
        findView(R.id.settings_header_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header, the QR code button and the arrow all open the current account's
                // profile, with the account read from AppContextHolder at click time.
                notifyAccountClick(AppContextHolder.getAccount());
            }
        });

        // 点击QRCode
        findView(R.id.button_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAccountClick(AppContextHolder.getAccount());
            }
        });

        findView(R.id.setting_item_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAccountClick(AppContextHolder.getAccount());
            }
        });

        findView(R.id.account_balance_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, this one skips the callback and opens the task URL
                // itself.
                BrowserLauncher.openUrlTransparent(getActivity(),  RedPacketUrls.getTaskUrl(), true);
            }
        });
    }

    private void bindSettingItems() {
        ViewUtils.replaceEdgeGlow((ScrollView) findView(R.id.scroll_view));

        // 点击账号与安全
        findView(R.id.setting_item_account_and_security_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each settings panel forwards to exactly one callback method.
                notifyAccountSecurityClick();
            }
        });

        // 点击通知
        findView(R.id.setting_item_notification_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyNotificationClick();
            }
        });

        // 点击聊天
        findView(R.id.setting_item_chatting_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyChattingClick();
            }
        });

        // 点击设置
        findView(R.id.setting_settings_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySettingsClick();
            }
        });

        findView(R.id.setting_settings_red_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyRedPacketClick();
            }
        });

        // 点击收藏
        findView(R.id.setting_settings_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFavoriteClick();
            }
        });

        if (MessengerApp.isMainApp) {
            // 点击待办
            findView(R.id.setting_settings_todo).setVisibility(View.VISIBLE);
            findView(R.id.setting_settings_todo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyTodoClick();
                }
            });
        }

        // 点击最近文件
        findView(R.id.setting_settings_recent_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recent files open through the callback's openSessionFiles.
                notifyRecentFileClick();
            }
        });


    }
}
