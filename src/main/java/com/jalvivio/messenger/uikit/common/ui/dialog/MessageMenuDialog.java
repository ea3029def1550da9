/*
 * Builds and shows a long-press popup menu for a chat message. Callers can install a filter with
 * setMessageFilter and then add items by integer ID. Each ID is looked up in the shared static
 * menuConfigs table for its title and icon resources. Accepted items go into menuItems, which the
 * PopupMenuAdapter renders, and into clickActions at the same index, so a click on row N runs
 * action N and then dismisses the PopupListMenu. The filter is checked when an item is added, not
 * when the menu is shown, so it must be set before the addItem calls it should affect.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.DefaultCustomAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.video.VideoCompressManager;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-instance menu state. Only the item table in menuConfigs is static and shared by every
 * instance.
 */
public final class MessageMenuDialog {

    // 配置
    static final class ItemConfig {
        /**
         * Title resource used when an item is added with state true. altTitleResId is used when
         * state is false, and it is 0 in entries that have no alternate title.
         */
        private int titleResId;
        private int altTitleResId;
        /**
         * An icon id of 0 means none, and setMenuIcon then falls back to popup_window_left_icon.
         */
        private int iconResId;
        private int altIconResId;

        ItemConfig(int titleResId, int altTitleResId, int iconResId, int altIconResId) {
            this.titleResId = titleResId;
            this.altTitleResId = altTitleResId;
            this.iconResId = iconResId;
            this.altIconResId = altIconResId;
        }

        /**
         * This form sets the alternate icon to 0, so the state-false variant of such an item shows
         * the fallback icon.
         */
        ItemConfig(int titleResId, int altTitleResId, int iconResId) {
            this.titleResId = titleResId;
            this.altTitleResId = altTitleResId;
            this.iconResId = iconResId;
            this.altIconResId = 0;
        }

        /**
         * Title-only form, used by entries with no icon in either state, such as 11, 12, 13 and
         * 14.
         */
        ItemConfig(int titleResId, int altTitleResId) {
            this.titleResId = titleResId;
            this.altTitleResId = altTitleResId;
            this.iconResId = 0;
            this.altIconResId = 0;
        }
    }

    /**
     * Decides, per item ID, whether addItemForState may add that item. setMessageFilter installs
     * the message-specific implementation.
     */
    public static abstract class MenuFilter {

        public abstract boolean shouldShow(int itemId);
    }

    /**
     * Click callback type stored in clickActions. It declares nothing beyond
     * CustomAlertDialog.ClickAction.
     */
    public interface MenuItem2 extends CustomAlertDialog.ClickAction {
    }

    /**
     * Gate for addItemIf. That method consults only isEnabled, and this class never reads getItem.
     */
    public interface ItemCondition<T> {
        boolean isEnabled();

        T getItem();
    }

    /**
     * Static table from item ID to its ItemConfig, filled once in the static block below. IDs with
     * no entry, for example 3, are dropped by addItemChecked without error.
     */
    private static final SparseArray<ItemConfig> menuConfigs = new SparseArray<>();

    /**
     * Set only when the constructor receives an Activity. It supplies string resources and the
     * content view used for anchoring and height limits.
     */
    private Activity activity;


    private PopupListMenu popupWindow;
    private PopupMenuAdapter adapter;

    /**
     * Rows shown by the adapter. This list stays index-aligned with clickActions because
     * addItemChecked appends to both together.
     */
    private List<PopupMenuItem> menuItems = new ArrayList<>();
    /**
     * Applied to the popup only inside the show methods, so setFocusable takes effect if it is
     * called before showing.
     */
    private boolean focusable = true;


    /**
     * Click handlers indexed by adapter position. An entry is null when the chosen action or
     * actionAlt was null, and the click listener skips null entries.
     */
    private List<MessageMenuDialog.MenuItem2> clickActions = new ArrayList<>();


    static {
        // IDs are not contiguous: 3 is absent, 24 follows 4, and 23 follows 18. Insertion order
        // here does not affect menu order, which follows the order of the addItem calls.
        menuConfigs.put(1, new ItemConfig(R.string.copy_has_blank, 0, R.drawable
                .dialogue_longpress_menu_left_icon_copy));
        // Entries with an alternate title switch on the caller's state flag. For example, item 2
        // shows postpone_msg_setting when state is true and setting_cancel_todo_msg when it is
        // false.
        menuConfigs.put(2, new ItemConfig(R.string.postpone_msg_setting, R.string.setting_cancel_todo_msg, R.drawable.dialogue_longpress_menu_left_icon_laterprocessing,
                R.drawable.dialogue_longpress_menu_left_icon_laterprocessing_cancel));
        menuConfigs.put(4, new ItemConfig(R.string.forward, 0, R.drawable
                .dialogue_longpress_menu_left_icon_forwarding_inner));
        menuConfigs.put(24, new ItemConfig(R.string.add_to_expression, 0, R
                .drawable.add_to_emoji_icon));
        menuConfigs.put(5, new ItemConfig(R.string.favorite_has_blank, R.string
                .un_favorite_has_blank, R.drawable.dialogue_longpress_menu_left_icon_collection,
                R.drawable.dialogue_longpress_menu_left_icon_delete));
        menuConfigs.put(6, new ItemConfig(R.string.delete_has_blank, 0, R.drawable
                .dialogue_longpress_menu_left_icon_delete));
        menuConfigs.put(7, new ItemConfig(R.string.set_star_contact, R.string
                .cancel_star_contact, R.drawable.dialogue_longpress_menu_left_icon_star_cancel, R.drawable
                .dialogue_longpress_menu_left_icon_star));
        menuConfigs.put(8, new ItemConfig(R.string.set_star_group, R.string
                .cancel_star_group, R.drawable.dialogue_longpress_menu_left_icon_star_cancel, R.drawable
                .dialogue_longpress_menu_left_icon_star));
        menuConfigs.put(9, new ItemConfig(R.string.withdrawn_msg, 0, R.drawable
                .dialogue_longpress_menu_left_icon_recall));
        menuConfigs.put(10, new ItemConfig(R.string.withdrawn_resend_msg, 0, R
                .drawable.dialogue_longpress_menu_left_icon_recall_editor));
        // Item 11 has neither an icon nor an alternate title, so its row always shows the fallback
        // icon.
        menuConfigs.put(11, new ItemConfig(R.string.more, 0));
        menuConfigs.put(12, new ItemConfig(R.string.switch_earphone_playback, R
                .string.switch_speaker_playback));
        menuConfigs.put(13, new ItemConfig(R.string.repeat_send_has_blank, 0));
        menuConfigs.put(14, new ItemConfig(R.string.voice_to_text, 0));

        menuConfigs.put(15, new ItemConfig(R.string.single_msg_reply, 0, R.drawable.dialogue_longpress_menu_left_icon_referencetoreplay));
        // Item 16 switches between the add and remove blacklist titles but has only one icon, so
        // its state-false row shows the fallback icon.
        menuConfigs.put(16, new ItemConfig(R.string.popup_add_black_list, R
                .string.popup_remove_black_list, R.drawable.contacts_harassment));

        menuConfigs.put(17, new ItemConfig(R.string.edit_alias_title, 0, R.drawable
                .edit_friend_alias_normal));
        menuConfigs.put(18, new ItemConfig(R.string.set_to_read_state_all, 0, R
                .drawable.dialogue_longpress_menu_left_icon_tagsread));
        menuConfigs.put(23, new ItemConfig(R.string.set_to_read_state_one, 0, R
                .drawable.dialogue_longpress_menu_left_icon_tagsread));
        menuConfigs.put(19, new ItemConfig(R.string.set_to_unread_state, 0, R
                .drawable.dialogue_longpress_menu_left_icon_tagsread));
        menuConfigs.put(20, new ItemConfig(R.string.multi_select, 0, R
                .drawable.dialogue_longpress_menu_left_icon_tagsread));
        menuConfigs.put(21, new ItemConfig(R.string.forward3rd, 0, R
                .drawable.dialogue_longpress_menu_left_icon_forwarding));
        // 举报
        menuConfigs.put(22, new ItemConfig(R.string.report, 0, R
                .drawable.dialogue_longpress_menu_left_icon_report));
        // Both icons are the same drawable, so only the title changes between the two states of
        // item 25.
        menuConfigs.put(25, new ItemConfig(R.string.sticky_top, R.string.sticky_top_cancel, R.drawable
                .menu_sticky_top, R.drawable.menu_sticky_top));
    }

    // 过滤器
    public MessageMenuDialog.MenuFilter filter;

    /**
     * A context that is not an Activity returns early and leaves activity, popupWindow and adapter
     * null. isShowing and dismiss check popupWindow for null, while the other methods use these
     * fields directly.
     */
    public MessageMenuDialog(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        this.activity = (Activity) context;
        popupWindow = new PopupListMenu(context);
        popupWindow.setArrowVisible(false);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The action runs before any visual change. The tapped row then gets the pressed
                // background, and dismissal is posted 200 ms later on that view rather than done
                // at once, so the highlight stays visible for that time.
                if (position <= clickActions.size() && clickActions.get(position) != null) {
                    clickActions.get(position).onClick();
                }
                view.setBackgroundResource(R.drawable.menu_list_item_pressed);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                }, 200);
            }
        });
        // The adapter is bound to the same menuItems list that addItemChecked appends to, so rows
        // added after construction appear once the adapter is refreshed.
        adapter = new PopupMenuAdapter(context, menuItems);
        popupWindow.setAdapter(adapter);
    }

    public MessageMenuDialog setLabel(String title) {
        return this;
    }

    /**
     * Passes the listener straight to the popup and, like the other setters, returns this for
     * chaining.
     */
    public MessageMenuDialog setDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    public MessageMenuDialog setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    /**
     * Installs a filter bound to one message and its revoked flag. Calling it again replaces the
     * previous filter, but items already added are not checked again.
     */
    public MessageMenuDialog setMessageFilter(final IMMessage targetMessage, final boolean revoked, final SessionTypeEnum sessionType) {
        filter = new MenuFilter() {
            // 120000 ms window shared by canRecall and isRecentOwnMessage.
            private long recentWindowMillis = 2 * 60 * 1000L; // 2分钟

            @Override
            public boolean shouldShow(int itemId) {
                // A DefaultCustomAttachment overrides every other rule: only item 6 passes,
                // whatever the message status.
                if (targetMessage.getAttachment() instanceof DefaultCustomAttachment) {
                    // 默认自定义消息只允许删除
                    return itemId == 6;
                }

                // Cases that break reach the final return false, so 11, 12, 14 and 22 are hidden
                // unless their condition holds, and 20 is always hidden. IDs with no case, such as
                // 7, 8, 16, 17, 18, 19, 23 and 25, reach default and always pass.
                switch (itemId) {
                    case 1:
                        return isCopyable(targetMessage);
                    case 2:
                        return isStorable(targetMessage);
                    case 4:
                        return canForward(targetMessage, revoked);
                    case 5:
                        return isStorable(targetMessage);
                    case 6:
                        return isNotRedPacket(targetMessage);
                    case 9:
                        return canRecall(targetMessage);
                    case 10:
                        // Both checks must hold. canRecall requires less than 120000 ms since the
                        // send time. isRecentOwnMessage also requires the current account as
                        // sender and a text, transcribed audio or single-reply payload.
                        return canRecall(targetMessage) && isRecentOwnMessage(targetMessage);
                    case 11:
                        // The RobotAttachment cast is reached only for robot messages with a
                        // non-null attachment.
                        if (targetMessage.getMsgType() == MsgTypeEnum.text || (targetMessage.getMsgType() == MsgTypeEnum
                                .robot && targetMessage.getAttachment() != null && !((RobotAttachment)
                                targetMessage.getAttachment()).isRobotSend())) {
                            // 文本消息以及机器人消息且不是机器人发送的
                            return true;
                        }
                        break;
                    case 12:
                        if (targetMessage.getMsgType() == MsgTypeEnum.audio) {
                            return true;
                        }
                        break;
                    case 13:
                        return targetMessage
                                .getStatus() == MsgStatusEnum.fail;
                    case 14:
                        // Applies to audio only. For the In and Out directions the attachment must
                        // be transferred, so an incoming voice message with any other attachment
                        // status gives false here.
                        if (targetMessage.getMsgType() == MsgTypeEnum.audio
                                && (targetMessage
                                .getDirect() != MsgDirectionEnum.In || targetMessage
                                .getAttachStatus() == AttachStatusEnum.transferred)
                                && (targetMessage
                                .getDirect() != MsgDirectionEnum.Out || targetMessage
                                .getAttachStatus() == AttachStatusEnum.transferred)) {
                            return true;
                        }
                        break;
                    case 15:
                        return isReplyable(targetMessage);
                    case 20:
                        break;
                    case 24:
                        return isExpressionAllowed(targetMessage);
                    case 21:
                        return canForward3rd(targetMessage, revoked);
                    case 22:
                        // Reporting is offered only for messages from another account. An empty
                        // sender, or the current account's own message, breaks out to false.
                        String accountSelf = targetMessage.getFromAccount();
                        if (!(TextUtils.isEmpty(accountSelf) || accountSelf.equals(AppContextHolder.getAccount()))) {
                            return isReportable(targetMessage);
                        }
                        break;
                    default:
                        return true;
                }
                return false;
            }

            // When emoji support is off, the item is hidden outright. A custom-expression message
            // passes only when isKeyAdded returns true for its id. An image passes only when
            // EmojiUtil finds image content and judges the attachment valid. Every other message
            // type fails.
            private boolean isExpressionAllowed(IMMessage message) {
                if (!EmojiUtil.isEnabled()) {
                    return false;
                }
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment != null && attachment instanceof CustomExpressionAttachment) {
                        String id = ((CustomExpressionAttachment) attachment).getId();
                        if (CustomExpressionManager.getInstance().isKeyAdded(id)) {
                            return true;
                        }
                        return false;
                    }
                }
                if(message.getMsgType() == MsgTypeEnum.image && EmojiUtil.hasImageContent(message)){
                    return EmojiUtil.isValidImage((ImageAttachment) targetMessage.getAttachment());
                }
                return false;
            }

            // Text and media types are reportable. Among custom messages only WebAttachment and
            // RedPacketAttachment qualify, and a null attachment fails the instanceof tests, which
            // gives false.
            private boolean isReportable(IMMessage message) {
                switch (message.getMsgType()) {
                    case text:
                    case file:
                    case audio:
                    case image:
                    case video:
                        return true;
                    case custom:
                        MsgAttachment messageAttachment = message.getAttachment();
                        return messageAttachment instanceof WebAttachment || messageAttachment instanceof RedPacketAttachment;
                    default:
                        return false;
                }
            }

            // Own messages are rejected first, then messages in restricted teams where the user
            // lacks privilege, then outgoing messages. After those checks only text, or audio that
            // already has converted text, can be replied to.
            private boolean isReplyable(IMMessage message) {
                if (TextUtils.equals(AppContextHolder.getAccount(), message.getFromAccount())) {
                    // 自己不能回复
                    return false;
                }
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    String teamId = message.getSessionId();
                    if (TeamNameHelper.isTeamRestricted(AppContextHolder.getTeamProvider().getTeamById(teamId))
                            && !TeamNameHelper.isSelfPrivileged(teamId)) {
                        return false;
                    }
                }

                if (message.getDirect() == MsgDirectionEnum.Out) {
                    return false;
                }

                boolean support = false;
                if (message.getMsgType() == MsgTypeEnum.text) {
                    support = true;
                } else if (message.getMsgType() == MsgTypeEnum.audio) {
                    support = AudioMessageHelper.hasConvertedText(message);
                }

                return support;
            }

            // A custom message is copyable only when it carries a SingleReplyAttachment. For audio
            // the method returns directly whether converted text exists. Text is always copyable,
            // and every other type ends as false.
            private boolean isCopyable(IMMessage message) {
                boolean support = false;
				if (message.getMsgType() == MsgTypeEnum.custom) {
                    if (message.getAttachment() instanceof SingleReplyAttachment) {
                        return true;
                    }
				} else if (message.getMsgType() == MsgTypeEnum.audio) {
                    return AudioMessageHelper.hasConvertedText(message);
                }
                if (message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.audio) {
                    support = true;
                }
                // 支持文本复制和语音转文字的复制
                return support;
            }

            // Used for item 6. A custom message holding an opened red packet, in either the plain
            // or the B2C form, cannot be deleted; everything else can.
            private boolean isNotRedPacket(IMMessage message) {
                // 领取红包后的消息不允许删除
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment instanceof RedPacketOpenedAttachment || attachment instanceof B2CRedPacketOpenedAttachment) {
                        return false;
                    }
                }
                return true;
            }

            // Used for items 2 and 5. It requires a settled status (not draft, sending or fail),
            // rejects custom red-packet, opened red-packet and custom-expression attachments, and
            // rejects avchat messages.
            private boolean isStorable(IMMessage message) {
                return !(message.getStatus() == MsgStatusEnum.draft || message.getStatus() ==
                        MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail) && !(message
                        .getMsgType() == MsgTypeEnum.custom && (message
                        .getAttachment() instanceof RedPacketAttachment
                        || message.getAttachment() instanceof RedPacketOpenedAttachment || message
                        .getAttachment() instanceof B2CRedPacketOpenedAttachment || message.getAttachment()
                        instanceof CustomExpressionAttachment)) && !(targetMessage
                        .getMsgType() == MsgTypeEnum.avchat);
            }

            // Unsettled statuses are rejected first. After that, a custom message with a
            // BaseAttachment is decided entirely by its type code, so the later checks never apply
            // to it.
            private boolean canForward(IMMessage message, boolean revoked) {
                if ((message
                        .getStatus() == MsgStatusEnum.draft || message.getStatus() == MsgStatusEnum.sending ||
                        message.getStatus() == MsgStatusEnum.fail)) {
                    return false;
                }
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    MsgAttachment attachment = message.getAttachment();
					if (attachment != null && attachment instanceof BaseAttachment) {
                        int type = ((BaseAttachment) attachment).getType();
						// Type 21 passes and 8, 15 and 16 fail. Any other code passes only when it
						// is below 13: for example, 12 gives true, while 13 or 20 give false.
						switch (type) {
                            case 21:
                                return true;
							case 8:
							case 15:
							case 16:
                                return false;
                            default:
                                return type < 13;
						}
					}
				}
                // Messages that reach this point are non-custom, or custom without a
                // BaseAttachment. avchat messages are never forwardable.
                if (message.getMsgType() == MsgTypeEnum.avchat) {
                    return false;
                }

                // A message whose uuid VideoCompressManager reports as pending cannot be
                // forwarded.
                if (VideoCompressManager.getInstance().isPending(message.getUuid())) {
                    return false;
                }
                // 发送中的附件消息不允许转发
                if (SessionMessageHelper.isAttachmentMessage(message)) {
                    if (message.getStatus() == MsgStatusEnum.sending) {
                        return false;
                    }
                }
                // The global forward filter from UIKitImpl and the revoked flag are the last
                // gates. A message that passes them returns true.
                if (UIKitImpl.getMsgForwardFilter().shouldIgnore(targetMessage) || revoked) {
                    return false;
                }

                return true;
            }

            // Repeats the status check and requires canForward. It then narrows to image, text,
            // WebAttachment or ShareLinkAttachment, or audio whose MessageExtKeys.getVoiceText
            // result is non-empty.
            private boolean canForward3rd(IMMessage message, boolean revoked) {
                if ((message
                        .getStatus() == MsgStatusEnum.draft || message.getStatus() == MsgStatusEnum.sending ||
                        message.getStatus() == MsgStatusEnum.fail)) {
                    return false;
                }

                if (!canForward(message, revoked)) {
                    return false;
                }

                return message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.text
                        || message.getAttachment() instanceof WebAttachment
                        || message.getAttachment() instanceof ShareLinkAttachment
                        || (message.getMsgType() == MsgTypeEnum.audio && !TextUtils.isEmpty(MessageExtKeys.getVoiceText(message)));
            }

            // The bound is inclusive: a message sent exactly 120000 ms ago passes here, while the
            // >= test in canRecall rejects it. For example, a text sent 90000 ms ago by the
            // current account gives true.
            private boolean isRecentOwnMessage(IMMessage message) {
                // 判断是否是2分钟内的消息
                long current = System.currentTimeMillis();
                long timestamp = message.getTime();

                if ((current - timestamp) <= recentWindowMillis && TextUtils.equals(AppContextHolder.getAccount(), message.getFromAccount())) {
                    boolean support = false;
                    if (message.getMsgType() == MsgTypeEnum.text) {
                        support = true;
                    } else if (message.getMsgType() == MsgTypeEnum.audio) {
                        support = AudioMessageHelper.hasConvertedText(message);
                    } else if (message.getMsgType() == MsgTypeEnum.custom && message
                            .getAttachment() instanceof SingleReplyAttachment) {
                        support = true;
                    }
                    return support;
                }
                return false;
            }

            // Checked in this order: the status must be success, the revoke filter must not ignore
            // the message, its age must be under 120000 ms, and revoked must be false.
            private boolean canRecall(IMMessage message) {
                if (message.getStatus() != MsgStatusEnum.success) {
                    return false;
                }
                if (UIKitImpl.getMsgRevokeFilter().shouldIgnore(message)) {
                    return false;
                }
                if (System.currentTimeMillis() - message.getTime() >= recentWindowMillis) { // 超过2分钟不允许
                    return false;
                }

                if (revoked) {
                    return false;
                }

                // For the current account's outgoing message, recall is refused when the extension
                // is_send_failed_with_bl reads "true". A missing extension defaults to "false",
                // which allows recall. Other messages are decided by TeamNameHelper.canRevoke.
                if (message.getDirect() == MsgDirectionEnum.Out && TextUtils.equals(AppContextHolder.getAccount(),
                        message.getFromAccount())) {
                    return !"true".equals(MessageUtils.getExtension(message, "is_send_failed_with_bl", "false"));
                }

                return TeamNameHelper.canRevoke(message);
            }

        };
        return this;
    }

    /**
     * Adds the primary variant, subject to the filter. It is the same as addItemForState with
     * state true and no alternate action.
     */
    public MessageMenuDialog addItem(int item, MessageMenuDialog.MenuItem2 action) {
        addItemForState(item, true, action, null);
        return this;
    }

    /**
     * A null condition counts as enabled. A disabled condition skips the item before the filter is
     * consulted.
     */
    public MessageMenuDialog addItemIf(int item, MessageMenuDialog.MenuItem2 action, ItemCondition<?> condition) {
        boolean state = condition != null ? condition.isEnabled() : true;
        if (state) {
            addItemForState(item, true, action, null);
        }
        return this;
    }

    /**
     * With no filter installed, every configured item is accepted. Otherwise the filter's answer
     * at this moment decides.
     */
    public MessageMenuDialog addItemForState(int item, boolean state, MessageMenuDialog.MenuItem2 action, MenuItem2 actionAlt) {
        boolean checked = filter == null || filter.shouldShow(item);
        return addItemChecked(item, state, checked, action, actionAlt);
    }

    /**
     * state chooses which half of the ItemConfig applies and whether action or actionAlt is used.
     * When checked is false or the ID is unknown, both lists are left unchanged.
     */
    public MessageMenuDialog addItemChecked(int item, boolean state, boolean checked, MenuItem2 action, MenuItem2 actionAlt) {
        ItemConfig config = menuConfigs.get(item);
        if (config != null && checked) {
            // The title, icon and action are resolved once here and captured as final locals, so
            // each row keeps the values chosen when it was added.
            final String title = state ? activity.getString(config.titleResId) : activity.getString(config.altTitleResId); // 标题
            final int icon = state ? config.iconResId : config.altIconResId;
            final MessageMenuDialog.MenuItem2 clickAction = state ? action : actionAlt;

            // Appending to clickActions and menuItems together keeps row position N paired with
            // action N for the click listener.
            clickActions.add(clickAction);
            menuItems.add(new PopupMenuEntry() {
                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public void setMenuIcon(ImageView iconView) {
                    // An icon id of 0, from configs with no icon or no alternate icon, falls back
                    // to popup_window_left_icon.
                    if (icon != 0) {
                        iconView.setImageResource(icon);
                    } else {
                        iconView.setImageResource(R.drawable.popup_window_left_icon);
                    }
                }
            });
        }
        return this;
    }

    /**
     * 显示在指定点
     */
    public void showAt(int x, int y) {
        // Refreshes the adapter so rows added since construction are shown. It then anchors to the
        // Activity's content view and places the popup at the given coordinates.
        adapter.notifyDataSetChanged();
        popupWindow.setAnchorView(activity.findViewById(android.R.id.content));
        popupWindow.setFocusable(focusable);
        popupWindow.showAtAnchor(x, y);
    }

    /**
     * 以anchor为锚点显示
     */
    public void showAnchored(View anchor) {
        // 找出最大宽度
        int maxWidth = ScreenUtil.spToPx(100);
        // An empty menu is not shown at all.
        if (adapter.getCount() <= 0) {
            return;
        }

        // Each row is inflated and measured unconstrained, since a measure spec of 0 means
        // UNSPECIFIED. The widest row wins, but the result is never narrower than the 100sp
        // starting width. For example, rows of 240 and 310 px against a 100sp value of 300 px give
        // 310.
        for (int idx = 0; idx < adapter.getCount(); ++idx) {
            View view = adapter.getView(idx, null, null);
            // 测量
            view.measure(0, 0);
            int viewWidth = view.getMeasuredWidth();
            if (viewWidth > maxWidth) {
                maxWidth = viewWidth;
            }
        }

        // 添加padding宽度
        popupWindow.setContentAreaWidth(maxWidth + ScreenUtil.dpToPx(35));
        // Height is capped at the content view's measured height, which is 0 until that view has
        // been measured.
        popupWindow.setMaxHeight(activity.findViewById(android.R.id.content).getMeasuredHeight());
        popupWindow.setAnchorView(anchor);
        popupWindow.setFocusable(focusable);
        popupWindow.showAtAnchorOffset();
    }

    /**
     * 以anchor为锚点显示
     */
    public void showDropdown(View anchor) {
        // 找出最大宽度
        int maxWidth = ScreenUtil.spToPx(100);
        if (adapter.getCount() <= 0) {
            return;
        }

        for (int idx = 0; idx < adapter.getCount(); ++idx) {
            View view = adapter.getView(idx, null, null);
            // 测量
            view.measure(0, 0);
            int viewWidth = view.getMeasuredWidth();
            if (viewWidth > maxWidth) {
                maxWidth = viewWidth;
            }
        }

        // Same sizing as showAnchored, except the 35 padding is converted from sp rather than dp.
        // The popup is then placed above the anchor with a gap.
        popupWindow.setContentAreaWidth(maxWidth + ScreenUtil.spToPx(35));
        popupWindow.setMaxHeight(activity.findViewById(android.R.id.content).getMeasuredHeight());
        popupWindow.setAnchorView(anchor);
        popupWindow.setFocusable(focusable);
        popupWindow.showAboveAnchorWithGap();
    }

    /**
     * Returns false when the constructor received a non-Activity context and no popup exists.
     */
    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Does nothing when no popup was created.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
