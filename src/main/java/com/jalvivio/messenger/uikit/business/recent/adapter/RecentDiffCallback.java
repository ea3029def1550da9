/*
 * Compares an old and a new snapshot of RecentNode lists for DiffUtil so that a RecyclerView
 * adapter can apply minimal updates. A node whose session type is 3 wraps a RecentContact, a node
 * of type 2 wraps an IMMessage, and nodes of any other type, or of differing types, never match.
 * DiffUtil first asks areItemsTheSame for identity and then asks areContentsTheSame only for pairs
 * it accepted. areContentsTheSame delegates to the public static isContentSame, which compares
 * contacts field by field through isRecentContactSame.
 */
package com.jalvivio.messenger.uikit.business.recent.adapter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.uikit.business.recent.model.IMRecentContact;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Both lists are held as given and read on every callback, so they must not change while the diff
 * is computed.
 */
public class RecentDiffCallback extends DiffUtil.Callback {
    private List<RecentNode> oldList;
    private List<RecentNode> newList;

    public RecentDiffCallback(List<RecentNode> oldList, List<RecentNode> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    // session type 3 holds a RecentContact, session type 2 holds an IMMessage
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        RecentNode oldRecentNode = oldList.get(oldItemPosition);
        RecentNode newRecentNode = newList.get( newItemPosition);
        int oldType = oldRecentNode.getSessionType();
        int newType = newRecentNode.getSessionType();
        if( oldType != newType) {
            return false;
        }
        else {
            if( oldRecentNode.getSessionType() == 3) {
                RecentContact oldRc2 = (RecentContact)oldRecentNode.getSessionItem();
                RecentContact newRc2 = (RecentContact)newRecentNode.getSessionItem();
                // Two contact nodes count as the same item only if they share a contact id and
                // have equally many children. For example, the same contact going from 2 to 3
                // children is reported as a removal plus an insertion rather than a change.
                boolean isSameContactIndex = (oldRc2.getContactId().equals( newRc2.getContactId()));

                List<RecentNode> oldChildren =  oldRecentNode.getChildrens();
                List<RecentNode> newChildren =  newRecentNode.getChildrens();
                // A null child list counts as size 0, so null and empty children match.
                boolean isSameChild = (sizeOf(oldChildren)== sizeOf(newChildren));
                return isSameContactIndex ? isSameChild : false;

            } else if ( oldRecentNode.getSessionType() == 2){
                IMMessage oldMs = (IMMessage) oldRecentNode.getSessionItem();
                IMMessage newMs = (IMMessage) newRecentNode.getSessionItem();
                boolean isSame = oldMs.isTheSame( newMs);
                if( !isSame) {
                    return false;
                }
                // indexOf returns the first position holding an equal node. A message that was
                // last in the old list but is not last in the new list, or the reverse, counts as
                // a different item.
                boolean imessageFlagOld = (this.oldList.indexOf(oldRecentNode)== this.oldList.size()-1) ;
                boolean imessageFlagNew = (this.newList.indexOf( newRecentNode)== this.newList.size()-1) ;
                isSame = imessageFlagOld == imessageFlagNew;
                if( !isSame) {
                    return false;
                }
                IMMessage oldMsg = (IMMessage) oldRecentNode.getSessionItem();
                IMMessage newMsg = (IMMessage) newRecentNode.getSessionItem();
                String oldStr = oldMsg.getContent();
                // Null content counts as length 0.
                int oldLen = oldStr != null?oldStr.length():0;
                String newStr = newMsg.getContent();
                int newLen = newStr != null?newStr.length():0;
                // single-character contents must also be equal
                if (oldLen == newLen && oldLen == 1) {
                    return TextUtils.equals(oldStr, newStr);
                }

                // Content of unequal length, or longer than one character, does not affect
                // identity.
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * Returns 0 for null so callers need no null check.
     */
    private  int sizeOf( List<?> list) {
        return list != null?list.size():0;
    }
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        RecentNode oldRecentNode = oldList.get(oldItemPosition);
        RecentNode newRecentNode = newList.get(newItemPosition);
        return isContentSame( oldRecentNode, newRecentNode);
    }
    /**
     * Type 3 compares the contact fields plus any call duration. Type 2 compares message identity
     * and the parent's child count. Any other type returns false.
     */
    public static boolean isContentSame( RecentNode oldRecentNode, RecentNode newRecentNode) {
        int oldType = oldRecentNode.getSessionType();
        int newType = newRecentNode.getSessionType();
        if( oldType != newType) {
            return false;
        }
        if( oldType == 3) {
            RecentContact oldRc = (RecentContact) oldRecentNode.getSessionItem();
            RecentContact newRc = (RecentContact) newRecentNode.getSessionItem();
            boolean core = isRecentContactSame( oldRc, newRc);
            // The duration is compared only when both attachments are AVChatAttachment; if only
            // one is, the contact fields alone decide.
            if (oldRc.getAttachment() instanceof AVChatAttachment && newRc.getAttachment() instanceof AVChatAttachment) {
                AVChatAttachment oldAttr = (AVChatAttachment) oldRc.getAttachment();
                AVChatAttachment newAttr = (AVChatAttachment) newRc.getAttachment();
                return core & (oldAttr.getDuration() == newAttr.getDuration());
            }
            return core;
        } else if ( oldType == 2){
            IMMessage oldMsg = (IMMessage) oldRecentNode.getSessionItem();
            IMMessage newMsg = (IMMessage) newRecentNode.getSessionItem();
            boolean same = true;
            same = isMessageSame( oldMsg, newMsg);
            // A message node keeps its content if its parent has the same child count in both
            // lists, or if neither node is a last child. For example, if the parent grows from 2
            // to 3 children and the old node was last, the result is false and the row is rebound.
            same = same && (hasSameSiblingCount( oldRecentNode, newRecentNode) || ( !eitherFlagged( oldRecentNode, newRecentNode)));
            if( same) {
                Logger.logInfo("ContactContentsTheSame oldMsg "+oldMsg.getContent()+" newMsg "+ newMsg.getContent());
            }
            return same;
        } else {
            return false;
        }
    }

    private static boolean hasSameSiblingCount(RecentNode oldRecentNode, RecentNode newRecentNode) {
        // Requires both nodes to have a parent with a non-null child list.
        int oldSize = oldRecentNode.getParent().getChildrens().size();
        int newSize = newRecentNode.getParent().getChildrens().size();
        Logger.logInfo("ContactContentsTheSame oldSize "+oldSize +" newSize "+ newSize);
        return oldSize == newSize;
    }

    private static boolean eitherFlagged(RecentNode oldRecentNode, RecentNode newRecentNode) {
        return oldRecentNode.isLastChild() || newRecentNode.isLastChild();
    }

    private static boolean isMessageSame(IMMessage oldMsg, IMMessage newMsg) {
        boolean same;
        same = oldMsg.isTheSame( newMsg);
        return same;
    }

    /**
     * Returns true only when both contacts are IMRecentContact and every listed field matches.
     * Strings are compared with TextUtils.equals, which treats two nulls as equal.
     */
    public static boolean isRecentContactSame(RecentContact oldContact, RecentContact newContact) {
        if( oldContact instanceof IMRecentContact && newContact instanceof IMRecentContact) {
            IMRecentContact oldIMContact = (IMRecentContact) oldContact;
            IMRecentContact newIMContact = (IMRecentContact) newContact;
            // The expanded flags must match, and the attached messages are compared only when the
            // old contact is expanded, so a collapsed contact ignores changes to its message.
            return oldIMContact.isExpand() == newIMContact.isExpand()
                    && (!oldIMContact.isExpand() || isMessageSame(oldIMContact.getMessage(), newIMContact.getMessage()))
                    && oldIMContact.isNeedNotify() == newIMContact.isNeedNotify()
                    && oldIMContact.isStar() == newIMContact.isStar()
                    && oldIMContact.isStickyTop() == newIMContact.isStickyTop()
                    && TextUtils.equals(oldIMContact.getName(), newIMContact.getName())
                    && oldIMContact.getUnreadCount() == newIMContact.getUnreadCount()
                    && oldIMContact.isSystem() ==  newIMContact.isSystem()
                    && TextUtils.equals(oldContact.getContactId(), newContact.getContactId())
                    && TextUtils.equals(oldContact.getContent(), newContact.getContent())
                    && TextUtils.equals(oldContact.getFromAccount(), newContact.getFromAccount())
                    && TextUtils.equals(oldContact.getFromNick(), newContact.getFromNick())
                    && oldContact.getMsgStatus() ==  newContact.getMsgStatus()
                    && oldContact.getMsgType() == newContact.getMsgType()
                    && TextUtils.equals(oldContact.getRecentMessageId(), newContact.getRecentMessageId())
                    && oldContact.getSessionType() ==  newContact.getSessionType()
                    && oldContact.getTime() == newContact.getTime()
                    && oldContact.getTag() ==  newContact.getTag()
                    &&  TextUtils.equals( oldIMContact.getDraft(), newIMContact.getDraft());
        }
        // Any contact that is not an IMRecentContact yields false, so such rows are always treated
        // as changed and rebound.
        return  false;
    }
}
