/*
 * Backs a session's message RecyclerView. It maps each message to a view type from
 * MsgViewHolderFactory, keys rows by uuid, and adds, inserts and removes messages in its data.
 * Beside the rows it keeps per-uuid upload and transfer progress, list positions, and the set of
 * messages that show a time label. addHistoryMessages decides time labels by walking messages from
 * the anchor lastTimeMessage, and removeMessage with forward passes a removed label on to a
 * neighbour. Selection changes are forwarded to one optional observer.
 */
package com.jalvivio.messenger.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.helper.SelectionEvents;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageListAdapter extends RecyclerViewHolder2<IMMessage>
        implements SelectionEvents.SelectItemObserver {

    private SessionContext container;
    private ItemClickListener itemClickListener;

    // 控件事件响应
    private MessageEventListener uiEventListener;

    // 时间展示相关
    private IMMessage lastTimeMessage; // 上条展示时间的消息

    /**
     * Rows are keyed by uuid, so two messages sharing a uuid share a key.
     */
    @Override
    protected String getItemKey(IMMessage imMessage) {
        return getMessageKey(imMessage);
    }

    @Override
    protected int getItemViewType(IMMessage imMessage) {
        return getViewType(imMessage);
    }

    public interface ItemClickListener {
        void onClick(View view, IMMessage imMessage, View clickedView);
    }

    public interface MessageEventListener {
        boolean onItemTouch(View view, MotionEvent motionEvent, IMMessage imMessage);
        boolean onItemLongClick(View view, View clickedView, IMMessage imMessage);
        void onMessageClick(IMMessage imMessage);
        void onTeamNameEditClick();
    }

    // 显示时间的消息uuid
    private Set<String> existedUuids = new HashSet<>();

    private SelectionEvents.SelectItemObserver selectObserver;

    // 进度
    private Map<String, Float> progress = new HashMap<>();
    // 转发进度
    private Map<String, Float> transferProgress = new HashMap<>();

    private Map<String, Integer> positions = new HashMap<>(); // 保存每条消息在消息列表中的位置

    // 不同的UI样式
    private Map<Class<? extends MsgViewHolderBase>, Integer> viewTypes = new HashMap<>();

    /**
     * View type ids count up from 1 in the order getAllViewHolders returns the classes, and every
     * type uses the same nim_message_item layout. For example, three holder classes get ids 1, 2
     * and 3.
     */
    MessageListAdapter(RecyclerView recyclerView, List<IMMessage> imMessages, SessionContext container) {
        super(recyclerView, imMessages);
        // multiple viewtype 支持
        int viewTypeId = 0;
        for (Class<? extends MsgViewHolderBase> holderClass : MsgViewHolderFactory.getAllViewHolders()) {
            registerItemType(++viewTypeId, R.layout.nim_message_item, holderClass);
            viewTypes.put(holderClass, viewTypeId);
        }

        this.container = container;
    }

    /**
     * Empties the data in place and redraws all rows. Progress, positions and time marks are kept.
     */
    public void clearItems() {
        getData().clear();
        notifyDataSetChanged();
    }

    /** Redraws the row of the message at this index of the list's data. */
    public void refreshItem(int index) {
        // The header count is added because adapter positions include header rows: with one
        // header, index 0 is adapter position 1.
        notifyItemChanged(getHeaderLayoutCount() + index);
    }

    /** Newer messages go to the bottom. */
    public void appendMessages(List<IMMessage> messages) {
        appendMessagesWithFlag(messages, false);
    }

    /**
     * Behaves exactly like appendMessages.
     */
    public void addMessages(List<IMMessage> messages) {
        appendMessagesWithFlag(messages, false);
    }

    /** With noMore the loading row at the bottom goes: there are no newer messages to load. */
    public void appendMessagesWithFlag(List<IMMessage> messages, boolean noMore) {
        // Redraws the whole list rather than notifying only the added range.
        getData().addAll(messages);
        if (noMore) {
            setOnLoadMoreListener(null);
        }
        notifyDataSetChanged();
    }

    /** Older messages go on top. */
    public void insertAtTop(List<IMMessage> messages) {
        insertAtTopWithFlag(messages, false);
    }

    /** With noMore the fetching row on top goes: there are no older messages to fetch. */
    public void insertAtTopWithFlag(List<IMMessage> messages, boolean noMore) {
        // The list is inserted at index 0 in its own order, so its first message becomes the top
        // row.
        getData().addAll(0, messages);
        if (noMore) {
            setOnFetchMoreListener(null);
        }
        notifyDataSetChanged();
    }

    /**
     * The holder class the factory picks for a message must be one of getAllViewHolders, since
     * only those classes have ids in viewTypes.
     */
    protected int getViewType(IMMessage item) {
        return viewTypes.get(MsgViewHolderFactory.getViewHolder(item));
    }

    protected String getMessageKey(IMMessage item) {
        return item.getUuid();
    }

    public void setEventListener(MessageEventListener uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    public MessageEventListener getEventListener() {
        return uiEventListener;
    }

    /**
     * Finds the message with isTheSame. When none matches, index ends equal to the data size and
     * nothing is removed. With forward set, a time label the removed message showed is moved on.
     */
    public void removeMessage(IMMessage detachMessage, boolean forward) {
        if (detachMessage == null) {
            return;
        }

        int index = 0;
        for (IMMessage item : getData()) {
            if (item.isTheSame(detachMessage)) {
                break;
            }

            index++;
        }

        if (index < getDataSize()) { // 数据记录中找该消息
            removeItemAt(index);
            if (forward) { // 更新时间标签
                updateLastDateAfterRemoval(detachMessage, index);
            }
        }
    }

    // 删除带有该扩展字段的消息
    public void deleteMessages(String Context) {
        // Every message whose extension holds the given key is deleted from local history through
        // MsgService, taken out of the data and passed to removeItem. One full redraw follows the
        // loop.
        Iterator<IMMessage> iterator = getData().iterator();
        while (iterator.hasNext()) {
            IMMessage item = iterator.next();
            if (MessageUtils.getExtension(item, Context, null) != null) {
                NIMClient.getService(MsgService.class).deleteChattingHistory(item);
                iterator.remove();
                removeItem(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Transfer progress takes precedence over plain progress; with neither stored for the uuid,
     * the result is 0.
     */
    public float getTransferProgress(IMMessage message) {
        Float f = transferProgress.get(message.getUuid());
        if (f == null) {
            f = progress.get(message.getUuid());
        }
        return f == null ? 0: f;
    }

    public void setProgress(IMMessage messageItem, float value) {
        progress.put(messageItem.getUuid(), value);
    }

    public void setTransferProgress(IMMessage messageItem, float value) {
        transferProgress.put(messageItem.getUuid(), value);
    }

    public void clearTransferProgress(IMMessage messageItem) {
        transferProgress.remove(messageItem.getUuid());
    }

    /**
     * Linear scan by uuid. TextUtils.equals treats two nulls as equal, so a null uuid matches a
     * message whose uuid is null.
     */
    public IMMessage findMessageByUuid(String uuid) {
        for (IMMessage item : getData()) {
            if (TextUtils.equals(uuid, item.getUuid())) {
                return item;
            }
        }

        return null;
    }

    // 该消息是否显示时间
    public boolean isSelectedMessage(IMMessage item) {
        // True when the message's uuid is marked to show a time label.
        return this.existedUuids.contains(item.getUuid());
    }

    /**
     * Returns -1 for a uuid never given to putPosition.
     */
    public int getPositionByUuid(String uuid) {
        Integer position = positions.get(uuid);
        return position == null ? -1 : position;
    }

    /**
     * head starts at the anchor, or at null when fromRecover, so that the first shown message gets
     * a time. Each message that gets a time becomes the new head. The anchor takes the final head
     * only when maybeLostMessages is set.
     */
    public void addHistoryMessages(List<IMMessage> messages, boolean fromRecover, boolean maybeLostMessages) {
        IMMessage head = fromRecover ? null : lastTimeMessage;

        for (IMMessage item : messages) {
            if (shouldShowTime(item, head)) {
                head = item;
            }
        }
        if (maybeLostMessages) {
            lastTimeMessage = head;
        }
    }

    // 设置消息在集合中的位置
    public void putPosition(IMMessage imMessage, int position) {
        if (imMessage == null) {
            return;
        }

        positions.put(imMessage.getUuid(), position);
    }

    private boolean shouldShowTime(IMMessage item, IMMessage head) {
        if (isTimeHidden(item)) {
            markSelected(item, false);
            return false;
        } else if (head == null) {
            markSelected(item, true);
            return true;
        } else {
            long headTime = head.getTime();
            long nowTime = item.getTime();
            long duration = nowTime - headTime;

            if (duration == 0) {
                markSelected(item, true);
                lastTimeMessage = item;
                return true;
            } else if (duration >= UIKitImpl.getOptions().timeTipInterval) {
                markSelected(item, true);
                return true;
            }

            markSelected(item, false);
            return false;
        }
    }

    /**
     * All time-label marks are added to or removed from existedUuids through this method.
     */
    private void markSelected(IMMessage item, boolean timeAdded) {
        if (timeAdded) {
            existedUuids.add(item.getUuid());
        } else {
            existedUuids.remove(item.getUuid());
        }
    }

    /**
     * Only a removed message that showed a time matters. The neighbour is the message now at the
     * removed index, or the one before it when the last message was removed. For example, removing
     * a labelled A from A, B, C passes the label to B.
     */
    private void updateLastDateAfterRemoval(IMMessage detachMessage, int position) {
        if (!isSelectedMessage(detachMessage)) {
            return;
        }

        markSelected(detachMessage, false); // 删除的时间item不在了
        if (getDataSize() > 0) {
            IMMessage after = null;
            if (position == getDataSize()) {
                after = getItem(position - 1);
            } else {
                after = getItem(position);
            }

            // A neighbour that hides times cannot take the label. If the anchor was the removed
            // message, the last labelled message found scanning up from the bottom becomes the
            // anchor, or there is none.
            if (isTimeHidden(after)) {
                markSelected(after, false);

                // 更新锚点
                if (lastTimeMessage == null || lastTimeMessage == null || !lastTimeMessage.isTheSame(detachMessage)) {
                    return;
                }

                lastTimeMessage = null;

                // 向前找一个time item算锚点
                for (int i = getDataSize() - 1; i >= 0; i--) {
                    IMMessage item = getItem(i);
                    if (isSelectedMessage(item)) {
                        lastTimeMessage = item;
                        return;
                    }
                }
            } else {
                // The neighbour takes the label. When there was no anchor, or the anchor was the
                // removed message, it also becomes the anchor.
                markSelected(after, true);

                // 锚点移到相邻消息
                if (lastTimeMessage == null || lastTimeMessage != null && lastTimeMessage.isTheSame(detachMessage)) {
                    lastTimeMessage = after;
                }
            }
        } else {
            // 列表已空, 清除锚点
            lastTimeMessage = null;
        }
    }

    /**
     * Chat room messages and notification messages never show a time label.
     */
    private boolean isTimeHidden(IMMessage item) {
        if (item.getSessionType() == SessionTypeEnum.ChatRoom) {
            return true;
        }

        switch (item.getMsgType()) {
            case notification:
                return true; // tipMsg隐藏时间
            default:
                return false;
        }
    }

    public SessionContext getContainer() {
        return container;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the last item of the data, or null when the data is empty.
     */
    public IMMessage getLastDate() {
        if (getData() == null || getData().isEmpty()) {
            return null;
        }

        return getData().get(getData().size() - 1);
    }

    /**
     * Forwards to the observer set by setSelectItemObserver; with none set, the change is dropped.
     */
    @Override
    public void onSelectChanged(boolean selected, IMMessage imMessage) {
        if (selectObserver != null) {
            selectObserver.onSelectChanged(selected, imMessage);
        }
    }

    public void setSelectItemObserver(SelectionEvents.SelectItemObserver selectObserver) {
        this.selectObserver = selectObserver;
    }

    /**
     * Subclasses return false to keep messages from being selected, as DefaultMessageListAdapter
     * does.
     */
    public boolean isSelectable(IMMessage imMessage) {
        return true;
    }
}
