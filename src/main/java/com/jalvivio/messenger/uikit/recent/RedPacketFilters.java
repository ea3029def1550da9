/*
 * Decides whether a recent contact should be hidden, based on the class of its attachment and, for
 * some red-packet types, on the current account or the attachment's own flags. shouldFilter ORs
 * five checks and stops at the first one that matches. RecentContactManager uses the result to
 * choose which entries to cache and which to replace.
 */
package com.jalvivio.messenger.uikit.recent;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.TypeRange;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RedPacketFilters {

    /**
     * 会话过滤方法
     */
    public static boolean shouldFilter(RecentContact contact) {
        // A contact with no attachment matches none of the checks, because instanceof on null is
        // false.
        return isOwnRedPacket(contact) || isOwnOpenedRedPacket(contact) || isCustomTypeFiltered(contact) || isOpenedByOther(contact) || isNotMyOpened(contact);
    }

    /**
     * 是否是自己发的未领取的红包
     */
    public static boolean isOwnRedPacket(RecentContact contact) {
        // Matches a B2C packet whose sender equals the account from AppContextHolder;
        // TextUtils.equals also counts two nulls as equal.
        return contact != null && contact.getAttachment() instanceof B2CRedPacketAttachment &&
                TextUtils.equals(AppContextHolder.getAccount(), contact.getFromAccount());
    }

    /**
     * 已被自己领取的红包，在列表中隐藏
     */
    public static boolean isOwnOpenedRedPacket(RecentContact contact) {
        // Compares my account with the sender, not with the contact id.
        return contact != null && contact.getAttachment() instanceof B2CRedPacketOpenedAttachment &&
                TextUtils.equals(AppContextHolder.getAccount(), contact.getFromAccount());
    }

    /**
     * 指定范围内的自定义消息需要隐藏
     */
    public static boolean isCustomTypeFiltered(RecentContact contact) {
        // Hides any BaseAttachment whose type TypeRange.isInRange accepts; the range itself is
        // defined in TypeRange.
        return contact != null && contact.getAttachment() instanceof BaseAttachment &&
                TypeRange.isInRange(((BaseAttachment) contact.getAttachment()).getType());
    }

    /**
     * 不是自己发的红包，且又被领取的，不显示
     */
    public static boolean isOpenedByOther(RecentContact contact) {
        if (contact.getAttachment() instanceof RedPacketOpenedAttachment) {
            RedPacketOpenedAttachment attachment = (RedPacketOpenedAttachment) contact.getAttachment();
            // Hidden only when isMine and isMyOpen both return false.
            return attachment != null && !attachment.isMine() && !attachment.isMyOpen();
        }
        return false;
    }

    /**
     * 已被领取但不是自己领取的红包，不显示
     */
    public static boolean isNotMyOpened(RecentContact contact) {
        MsgAttachment attachment = contact.getAttachment();
        // Unlike isOwnOpenedRedPacket, this check ignores the sender: any B2C opened packet whose
        // isMyOpen is false is hidden.
        return attachment instanceof B2CRedPacketOpenedAttachment &&
                !((B2CRedPacketOpenedAttachment) attachment).isMyOpen();
    }
}
