/*
 * Builds and shows a long-press popup menu from integer menu ids. A static table maps each id to
 * title and icon resources. register looks the id up, asks the current visibility config whether
 * the entry should appear, and appends a menu item plus its click listener to two lists kept in
 * the same order. setDefaultSMenuVisibleConfig supplies rules based on an IMMessage's type,
 * direction, status, age and sender, so it must be called before the register calls it should
 * affect. A show method refreshes the adapter and displays the list; tapping a row runs the
 * listener at the same position and dismisses the popup.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.server.IMMsgHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public final class SmartisanPopupMenuBuilder {

    /**
     * Each value is a key into CONFIGS and into the visibility switch below, so the values must
     * stay distinct.
     */
    public final static int MENU_WAIT = 2;                  //稍后处理
    public final static int MENU_COPY = 1;                  //复制
    public final static int MENU_BLACK_LIST = 16;           //加入/移除黑名单
    public final static int MENU_EDIT_ALIAS = 17;           //设置备注名
    public final static int MENU_SET_READ = 18;             //设置已读状态
    public final static int MENU_SET_UNREAD = 19;           //设置未读状态
    public final static int MENU_MULTI_SELECT = 20;         //多选
    public final static int MENU_FORWARD_TO = 4;            //转发给好友
    public final static int MENU_FORWARD_TO_OUTSIDE = 21;   //转发第三方应用
    public final static int MENU_COLLECTION = 5;            //收藏
    public final static int MENU_DELETE = 6;                //删除
    public final static int MENU_STAR = 7;                  //联系人标星
    public final static int MENU_STAR_GROUP = 8;            //群组置顶
    public final static int MENU_SOUND_SOURCE = 12;         //听筒扬声器
    public final static int MENU_REDO = 9;                  //撤回
    public final static int MENU_REDO_AND_MODIFY = 10;      //撤回重新编辑
    public final static int MENU_MORE = 11;
    /**
     * Has no CONFIGS entry, so registering it adds nothing.
     */
    public final static int MENU_NOTHING = -1;              //什么也没有
    public final static int MENU_RESEND = 13;               //重发
    public final static int MENU_VOICE_TO_TEXT = 14;        //语音转文字
    public final static int MENU_REPLY = 15;                //回复
    public final static int MENU_REPORT = 22;               //举报

    /**
     * Shared by every builder instance and filled once in the static block; register silently
     * skips ids missing from it.
     */
    private final static SparseArray<SMenuConfig> CONFIGS = new SparseArray<>();

    private CustomAlertDialog alertDialog;
    private SmartisanListPopupMenu smartisanListPopupMenu;
    /**
     * Items shown by the adapter; grows in step with itemClicks so that index i in one list
     * matches index i in the other.
     */
    private List<SmartisanMenuItem> items = new ArrayList<>();
    private ListPopMenuStandardAdapter listPopMenuStandardAdapter;
    private List<MenuClickListener> itemClicks = new ArrayList<>();

    /**
     * Read only when register is called; replacing it later does not change items already added.
     */
    public SMenuVisibleConfig visibleConfig;
    private Activity activity;

    static {
        // Entries built with two or three arguments leave the disabled icon at 0, so a disabled
        // item falls back to the default icon; for example MENU_BLACK_LIST registered as disabled
        // shows popup_remove_black_list with popup_window_left_icon.
        CONFIGS.put(MENU_COPY, new SMenuConfig(R.string.copy_has_blank, 0, R.drawable.dialogue_longpress_menu_left_icon_copy));
        CONFIGS.put(MENU_WAIT, new SMenuConfig(R.string.postpone_msg_setting, R.string.setting_cancel_todo_msg, R.drawable.dialogue_longpress_menu_left_icon_laterprocessing, R.drawable.dialogue_longpress_menu_left_icon_laterprocessing_cancel));
        CONFIGS.put(MENU_FORWARD_TO, new SMenuConfig(R.string.forward, 0, R.drawable.dialogue_longpress_menu_left_icon_forwarding_inner));
        CONFIGS.put(MENU_COLLECTION, new SMenuConfig(R.string.favorite_has_blank, R.string.un_favorite_has_blank, R.drawable.dialogue_longpress_menu_left_icon_collection, R.drawable.dialogue_longpress_menu_left_icon_collection));
        CONFIGS.put(MENU_DELETE, new SMenuConfig(R.string.delete_has_blank, 0, R.drawable.dialogue_longpress_menu_left_icon_delete));
        CONFIGS.put(MENU_STAR, new SMenuConfig(R.string.set_star_contact, R.string.cancel_star_contact, R.drawable.dialogue_longpress_menu_left_icon_star_cancel, R.drawable.dialogue_longpress_menu_left_icon_star));
        CONFIGS.put(MENU_STAR_GROUP, new SMenuConfig(R.string.set_star_group, R.string.cancel_star_group, R.drawable.dialogue_longpress_menu_left_icon_star_cancel, R.drawable.dialogue_longpress_menu_left_icon_star));
        CONFIGS.put(MENU_REDO, new SMenuConfig(R.string.withdrawn_msg, 0, R.drawable.dialogue_longpress_menu_left_icon_recall));
        CONFIGS.put(MENU_REDO_AND_MODIFY, new SMenuConfig(R.string.withdrawn_resend_msg, 0, R.drawable.dialogue_longpress_menu_left_icon_recall_editor));
        CONFIGS.put(MENU_MORE, new SMenuConfig(R.string.more, 0));
        CONFIGS.put(MENU_SOUND_SOURCE, new SMenuConfig(R.string.switch_earphone_playback, R.string.switch_speaker_playback));
        CONFIGS.put(MENU_RESEND, new SMenuConfig(R.string.repeat_send_has_blank, 0));
        CONFIGS.put(MENU_VOICE_TO_TEXT, new SMenuConfig(R.string.voice_to_text, 0));
        CONFIGS.put(MENU_REPLY, new SMenuConfig(R.string.single_msg_reply, 0, R.drawable.dialogue_longpress_menu_left_icon_referencetoreplay));
        CONFIGS.put(MENU_BLACK_LIST, new SMenuConfig(R.string.popup_add_black_list, R.string.popup_remove_black_list, R.drawable.contacts_harassment));
        CONFIGS.put(MENU_EDIT_ALIAS, new SMenuConfig(R.string.edit_alias_title, 0, R.drawable.edit_alias_normal));
        CONFIGS.put(MENU_SET_READ, new SMenuConfig(R.string.set_to_read_state, 0, R.drawable.dialogue_longpress_menu_left_icon_tagsread));
        CONFIGS.put(MENU_SET_UNREAD, new SMenuConfig(R.string.set_to_unread_state, 0, R.drawable.dialogue_longpress_menu_left_icon_tagsread));
        CONFIGS.put(MENU_MULTI_SELECT, new SMenuConfig(R.string.multi_select, 0, R.drawable.dialogue_longpress_menu_left_icon_tagsread));
        CONFIGS.put(MENU_FORWARD_TO_OUTSIDE, new SMenuConfig(R.string.forward3rd, 0, R.drawable.dialogue_longpress_menu_left_icon_forwarding));
        CONFIGS.put(MENU_REPORT, new SMenuConfig(R.string.report, 0, R.drawable.dialogue_longpress_menu_left_icon_report));
    }

    /**
     * Callers pass an Activity: only then are the popup, its click handling and the adapter
     * created and the activity stored, and register and every show method use these.
     */
    public SmartisanPopupMenuBuilder(Context context) {

        if (context instanceof Activity) {
            this.activity = (Activity)context;
            smartisanListPopupMenu = new SmartisanListPopupMenu(context);
            smartisanListPopupMenu.arrowEnable(false);
            smartisanListPopupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                    // Position i indexes itemClicks directly because register appends to
                    // itemClicks and items together; a null listener, such as a disabled item
                    // registered without a disableClick, is skipped.
                    if (i <= itemClicks.size() && itemClicks.get(i) != null) {
                        itemClicks.get(i).onClick();
                    }
                    // The pressed background is applied first and dismissal is delayed by 200 ms
                    // so the highlight is visible before the popup closes.
                    view.setBackgroundResource(R.drawable.menu_list_item_pressed);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smartisanListPopupMenu.dismiss();
                        }
                    }, 200);
                }
            });
            // The adapter is given the same items list that register appends to; show calls
            // notifyDataSetChanged so later additions are displayed.
            listPopMenuStandardAdapter = new ListPopMenuStandardAdapter(context, items);
            smartisanListPopupMenu.setAdapter(listPopMenuStandardAdapter);
        }

    }

    public final SmartisanPopupMenuBuilder setTitle(String title) {
        return this;
    }

    public final SmartisanPopupMenuBuilder setSMenuVisibleConfig(SMenuVisibleConfig visibleConfig) {
        this.visibleConfig = visibleConfig;
        return this;
    }

    public final SmartisanPopupMenuBuilder setDefaultSMenuVisibleConfig(final IMMessage item, final boolean isMessageRecordPage,
                                                                        final SessionTypeEnum curSessionType) {
        this.visibleConfig = new SMenuVisibleConfig() {
            // Revoke window of 2 × 60 × 1000 = 120000 ms, measured from the message's getTime
            // against the current clock.
            private long MESSAGE_REVOKE_TIME = 2 * 60 * 1000;
            // Custom messages are copyable only with a SingleReplyAttachment, and audio only with
            // attached text; any other custom message reaches the final check, which is then true
            // only for text.
            private boolean enableCopy(IMMessage item) {
                if (item.getMsgType() == MsgTypeEnum.custom) {
                    if (item.getAttachment() instanceof SingleReplyAttachment) {
                        return true;
                    }
                } else if (item.getMsgType() == MsgTypeEnum.audio) {
                    return MessageHelper.hasAttachedText(item);
                }

                return item.getMsgType() == MsgTypeEnum.text || item.getMsgType() == MsgTypeEnum.audio;
            }

            // Only incoming messages can be replied to: text always, audio only when it carries
            // attached text.
            private boolean enableReplay(IMMessage item) {
                if (item.getDirect() == MsgDirectionEnum.Out) {
                    return false;
                }

                if (item.getMsgType() == MsgTypeEnum.text) {
                    return true;
                } else if (item.getMsgType() == MsgTypeEnum.audio) {
                    return MessageHelper.hasAttachedText(item);
                }

                return false;
            }

            // Forwarding is refused for custom card messages, avchat records, anything the UI
            // kit's forward filter ignores, and on the message record page.
            private boolean enableForward(IMMessage item, boolean isMessageRecordPage) {
                if (item.getMsgType() != MsgTypeEnum.custom || !(item.getAttachment() instanceof CardAttachment)) {
                    if (item.getMsgType() != MsgTypeEnum.avchat && !NimUIKitImpl.getMsgForwardFilter().shouldIgnore(item)) {
                        return !isMessageRecordPage;
                    }
                }
                return false;
            }

            // Outside forwarding first needs normal forwarding, then narrows to images, text, web
            // attachments, or audio whose attached text is non-empty.
            private boolean enableForwardOutside(IMMessage item, boolean isMessageRecordPage) {
                if (!enableForward(item, isMessageRecordPage)) {
                    return false;
                } else {
                    if (item.getMsgType() == MsgTypeEnum.image || item.getMsgType() == MsgTypeEnum.text) {
                        return true;
                    }
                    if (item.getAttachment() instanceof WebAttachment) {
                        return true;
                    }
                    if ((item.getMsgType() == MsgTypeEnum.audio) && !TextUtils.isEmpty(AudioMessageHelper.getAttachedText(item))) {
                        return true;
                    }
                    return false;
                }
            }

            private boolean enableReport(IMMessage item) {
                switch (item.getMsgType()) {
                    case text:
                    case file:
                    case audio:
                    case image:
                    case video:
                        return true;
                    default:
                        break;
                }
                return false;
            }

            // Checks run in order and the first failure returns false: sent successfully, not
            // ignored by the revoke filter, not on the record page, sent from the current account,
            // and younger than the window. A message 119 s old passes the age test and one 120 s
            // old does not, since the comparison is strict.
            private boolean enableRevokeButton(IMMessage item) {
                if (item.getStatus() != MsgStatusEnum.success) {
                    return false;
                }
                if (NimUIKitImpl.getMsgRevokeFilter().shouldIgnore(item)) {
                    return false;
                }
                if (isMessageRecordPage) {
                    return false;
                }
                if (!TextUtils.equals(NimUIKit.getAccount(), item.getFromAccount())) {
                    return false;
                }

                if (!((System.currentTimeMillis() - item.getTime()) < MESSAGE_REVOKE_TIME)) {
                    return false;
                }

                // A missing is_send_failed_with_bl extension defaults to "false", so the outgoing
                // message stays revocable.
                if (item.getDirect() == MsgDirectionEnum.Out) {
                    // messages rejected by the receiver's black list cannot be revoked
                    if ("true".equals(IMMsgHelper.getMsgExtension(item, "is_send_failed_with_bl", "false"))) {
                        return false;
                    }
                    return true;
                } else {
                    // In the other direction only a team session with team-manager revoking
                    // enabled qualifies, and only when the current user is the team's owner or a
                    // manager; a missing member record yields false.
                    if (NimUIKit.getOptions().enableTeamManagerRevokeMsg && item.getSessionType() == SessionTypeEnum.Team) {
                        TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(item.getSessionId(), NimUIKit.getAccount());
                        return teamMember != null && ((teamMember.getType() == TeamMemberType.Owner) || (teamMember.getType() == TeamMemberType.Manager));
                    }
                }

                return false;
            }

            // Uses a non-strict comparison, so at exactly 120000 ms this passes, but
            // MENU_REDO_AND_MODIFY also requires enableRevokeButton, whose strict check already
            // fails there. Only text, audio with attached text, or single-reply custom messages
            // can be re-edited.
            private boolean enableRevokeResendButton(IMMessage item) {
                if (((System.currentTimeMillis() - item.getTime()) > MESSAGE_REVOKE_TIME)) {
                    return false;
                }
                return  (item.getMsgType() == MsgTypeEnum.text
                        || (item.getMsgType() == MsgTypeEnum.audio && MessageHelper.hasAttachedText(item))
                        || (item.getMsgType() == MsgTypeEnum.custom && item.getAttachment() instanceof SingleReplyAttachment));
            }

            @Override
            public boolean visible(int menuId) {
                // Ids without a case here, such as MENU_DELETE, MENU_STAR or MENU_BLACK_LIST, fall
                // to default and are always visible.
                switch (menuId) {
                    case MENU_COPY:
                        return enableCopy(item);
                    case MENU_WAIT:
                    // Postpone and favorite are hidden only for avchat records.
                    case MENU_COLLECTION:
                        return item.getMsgType() != MsgTypeEnum.avchat;
                    case MENU_FORWARD_TO:
                        return enableForward(item, isMessageRecordPage);
                    case MENU_REDO:
                        return enableRevokeButton(item);
                    case MENU_REDO_AND_MODIFY:
                        return enableRevokeButton(item) && enableRevokeResendButton(item);
                    case MENU_MORE:
                        // Robot messages qualify only when the attachment exists and was not sent
                        // by the robot; the cast assumes a robot message's attachment is a
                        // RobotAttachment.
                        return item.getMsgType() == MsgTypeEnum.text
                                || (item.getMsgType() == MsgTypeEnum.robot && item.getAttachment() != null && !((RobotAttachment) item.getAttachment()).isRobotSend());
                    case MENU_SOUND_SOURCE:
                        return item.getMsgType() == MsgTypeEnum.audio;
                    case MENU_RESEND:
                        return item.getStatus() == MsgStatusEnum.fail;
                    case MENU_VOICE_TO_TEXT:
                        // The two direction clauses together require the attachment to be
                        // transferred for both incoming and outgoing audio.
                        return (item.getMsgType() == MsgTypeEnum.audio) &&
                                (item.getDirect() != MsgDirectionEnum.In || item.getAttachStatus() == AttachStatusEnum.transferred)
                                && (item.getDirect() != MsgDirectionEnum.Out || item.getAttachStatus() == AttachStatusEnum.transferred);
                    case MENU_REPLY:
                        return enableReplay(item);
                    case MENU_FORWARD_TO_OUTSIDE:
                        return enableForwardOutside(item, isMessageRecordPage);
                    case MENU_MULTI_SELECT:
                        return false;
                    case MENU_REPORT:
                        // Reporting needs a non-empty sender other than the current account and
                        // one of the five types accepted by enableReport.
                        String fromAccount = item.getFromAccount();
                        return !TextUtils.isEmpty(fromAccount)
                                && !fromAccount.equals(NimUIKit.getAccount())
                                && enableReport(item);
                    default:
                        return true;
                }
            }
        };
        return this;
    }

    public final SmartisanPopupMenuBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Configures the popup created in the constructor, so the builder must have been built
        // with an Activity.
        smartisanListPopupMenu.setOnDismissListener(listener);
        return this;
    }

    public final SmartisanPopupMenuBuilder register(int menuId, MenuClickListener menuClickListener) {
        return register(menuId, true, menuClickListener, null);
    }

    public final SmartisanPopupMenuBuilder register(int menuId, boolean enable, MenuClickListener enableClick,
                                                    MenuClickListener disableClick) {
        // Visibility comes from visibleConfig at the moment of the call, or is true when none is
        // set, so set the config before registering.
        return register(menuId, enable, visibleConfig == null || visibleConfig.visible(menuId), enableClick, disableClick);
    }

    /**
     * The enable flag picks the title, icon and listener together: with enable true
     * MENU_COLLECTION shows favorite_has_blank and runs enableClick, with false it shows
     * un_favorite_has_blank and runs disableClick. Hidden or unknown ids add neither an item nor a
     * listener, which keeps the two lists aligned.
     */
    public final SmartisanPopupMenuBuilder register(int menuId, boolean enable, boolean visible, MenuClickListener enableClick,
                                                    MenuClickListener disableClick) {
        final SMenuConfig sMenuConfig = CONFIGS.get(menuId);
        if (sMenuConfig != null && visible) {
            String tempTitle = enable ? activity.getString(sMenuConfig.enableTitleId) : activity.getString(sMenuConfig.disableTitleId);
            int tempIcon = enable ? sMenuConfig.iconId : sMenuConfig.disableIconId;
            MenuClickListener listener = !enable ? disableClick : enableClick;
            itemClicks.add(listener);
            final String title = tempTitle;
            final int iconId = tempIcon;
            items.add(new AbsSmartisanMenuItem() {
                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public void setMenuIcon(ImageView imageView) {
                    // An icon id of 0 means none is configured, so the default popup icon is used,
                    // for example for MENU_MORE or MENU_RESEND.
                    if (iconId != 0) {
                        imageView.setImageResource(iconId);
                    } else {
                        imageView.setImageResource(R.drawable.popup_window_left_icon);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Refreshes the adapter so registered items appear, then shows at zero offset without setting
     * an anchor here.
     */
    public final void show() {
        listPopMenuStandardAdapter.notifyDataSetChanged();
        smartisanListPopupMenu.show(0, 0);
    }

    public final void show(int offsetX, int offsetY) {
        listPopMenuStandardAdapter.notifyDataSetChanged();
        // Anchors the popup to the activity's content root before applying the given offsets.
        smartisanListPopupMenu.setAnchorView(activity.findViewById(android.R.id.content));
        smartisanListPopupMenu.show(offsetX, offsetY);
    }

    /**
     * 在指定的view下面
     * show below the view
     *
     */
    public final void show(View view) {
        // Width starts at 100 dp in pixels and grows to the widest item; each item view is created
        // fresh by the adapter and measured with an unspecified spec (0). If 100 dp converts to
        // 300 px and the widest item measures 180 px, maxWidth stays 300 and the content width is
        // 300 plus 35 dp in pixels.
        int maxWidth = ScreenUtil.dip2px(100);
        // With no registered items nothing is shown.
        if (listPopMenuStandardAdapter.getCount() > 0) {
            for (int i = 0; i < listPopMenuStandardAdapter.getCount(); i++) {
                View itemView = listPopMenuStandardAdapter.getView(i, null, null);
                itemView.measure(0,0);
                if (itemView.getMeasuredWidth() > maxWidth) {
                    maxWidth = itemView.getMeasuredWidth();
                }
            }
            smartisanListPopupMenu.setContentAreaWidth(maxWidth + ScreenUtil.dip2px(35));
            // Caps the popup height at the measured height of the activity's content root.
            smartisanListPopupMenu.setMaxHeight(activity.findViewById(android.R.id.content).getMeasuredHeight());
            smartisanListPopupMenu.setAnchorView(view);
            smartisanListPopupMenu.showForBuilder();
        }
    }



    /**
     * Resource ids for one menu entry: titles for the enabled and disabled states and matching
     * icons, where 0 marks an absent icon.
     */
    static final class SMenuConfig {
        private int enableTitleId;
        private int disableTitleId;
        private int iconId;
        private int disableIconId;

        /**
         * No icons: both icon ids are 0, so either state uses the default icon.
         */
        SMenuConfig(int enableTitleId, int disableTitleId){
            this.enableTitleId = enableTitleId;
            this.disableTitleId = disableTitleId;
            this.iconId = 0;
            this.disableIconId = 0;
        }

        SMenuConfig(int enableTitleId, int disableTitleId, int iconId){
            this.enableTitleId = enableTitleId;
            this.disableTitleId = disableTitleId;
            this.iconId = iconId;
            this.disableIconId = 0;
        }

        SMenuConfig(int enableTitleId, int disableTitleId, int iconId, int disableIconId){
            this.enableTitleId = enableTitleId;
            this.disableTitleId = disableTitleId;
            this.iconId = iconId;
            this.disableIconId = disableIconId;
        }

    }

    /**
     * Decides per menu id whether register adds the item; setDefaultSMenuVisibleConfig provides
     * the message-based version.
     */
    public static abstract class SMenuVisibleConfig {
        public abstract boolean visible(int menuId);
    }

    /**
     * Its onClick is what the popup calls when the matching row is tapped.
     */
    public interface MenuClickListener extends CustomAlertDialog.onSeparateItemClickListener {
    }

}
