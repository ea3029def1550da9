package com.jalvivio.messenger.uikit.business.todo.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.todo.body.MessageBody;
import com.jalvivio.messenger.uikit.business.todo.data.TodoModelConverter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class TodoMessage implements Serializable, Comparable {
    private long id;
    private long entityId = 0;
    private String fromAccount;
    private long version;
    private String sessionId;
    private int sessionType;
    private String messageId;
    private long postponeTime;
    private int deleteStatus;
    private long createdAt;
    private long updatedAt;
    private long sendAt;
    private boolean withdrew;
    /**
     * Cache for getIMMessageCreateIfNeed; fromIMMessage fills it with the source message, so
     * entries made that way skip conversion.
     */
    private IMMessage imMessage;
    private MessageBody attachment;
    /**
     * Only setAttachment writes this, copying the body's getType(). It stays 0 until a non-null
     * body is set, and setAttachment(null) clears the body but keeps the old type.
     */
    private int attachmentType;
    private int isNew;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getSession_id() {
        return sessionId;
    }

    public void setSession_id(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSession_type() {
        return sessionType;
    }

    public void setSession_type(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getMessage_id() {
        return messageId;
    }

    public void setMessage_id(String messageId) {
        this.messageId = messageId;
    }

    public long getPostpone_time() {
        return postponeTime;
    }

    public void setPostpone_time(long postponeTime) {
        this.postponeTime = postponeTime;
    }

    public int getDelete_status() {
        return deleteStatus;
    }

    public void setDelete_status(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public long getCreated_at() {
        return createdAt;
    }

    public void setCreated_at(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdated_at() {
        return updatedAt;
    }

    public void setUpdated_at(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getSend_at() {
        return sendAt;
    }

    public void setSend_at(long sendAt) {
        this.sendAt = sendAt;
    }

    public IMMessage getMessage() {
        return imMessage;
    }

    public void setMessage(IMMessage message) {
        this.imMessage = message;
    }

    public void setWithdrew(boolean withdrew) {
        this.withdrew = withdrew;
    }

    public boolean isWithdrew() {
        return withdrew;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachment(MessageBody attachment) {
        this.attachment = attachment;
        if(this.attachment != null){
            this.attachmentType = this.attachment.getType();
        }
    }

    public MessageBody getAttachment() {
        return attachment;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setEntityId(long entityId){
        this.entityId = entityId;
    }

    public long getEntityId(){
        return this.entityId;
    }


    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * Returns null for a null message. created_at and updated_at come from separate
     * System.currentTimeMillis calls and can differ by a millisecond, while send_at takes the
     * message's own time.
     */
    public static TodoMessage fromIMMessage(IMMessage message, long localId, boolean delete_flag) {
        if (message == null) return null;
        TodoMessage todoMessage = new TodoMessage();
        todoMessage.setId(localId);
        todoMessage.setFromAccount(message.getFromAccount());
        todoMessage.setMessage_id(message.getUuid());
        todoMessage.setSession_id(message.getSessionId());
        // P2P maps to 0 and every other session type to 1.
        todoMessage.setSession_type(message.getSessionType() == SessionTypeEnum.P2P ? 0 : 1);
        todoMessage.setDelete_status(delete_flag ? 1 : 0);
        todoMessage.setCreated_at(System.currentTimeMillis());
        todoMessage.setUpdated_at(System.currentTimeMillis());
        todoMessage.setMessage(message);
        todoMessage.setSend_at(message.getTime());
        todoMessage.setWithdrew(false);
        todoMessage.setIsNew(1);

        MessageBody body = null;
        // A body that fails to parse is logged and skipped, leaving the attachment null and
        // attachmentType 0; the entry is still returned.
        try {
            body = TodoModelConverter.buildAttachment(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(body != null){
            todoMessage.setAttachment(body);
        }

        return todoMessage;
    }

    /**
     * Copies references, not contents: the copy shares the same IMMessage and MessageBody objects,
     * so changes to either show in both entries. attachmentType is recomputed by setAttachment
     * instead of being copied.
     */
    public static TodoMessage copyOf(TodoMessage todoMessage) {
        TodoMessage todo = new TodoMessage();
        todo.setEntityId(todoMessage.getEntityId());
        todo.setId(todoMessage.getId());
        todo.setFromAccount(todoMessage.getFromAccount());
        todo.setVersion(todoMessage.getVersion());
        todo.setSession_id(todoMessage.getSession_id());
        todo.setSession_type(todoMessage.getSession_type());
        todo.setMessage_id(todoMessage.getMessage_id());
        todo.setPostpone_time(todoMessage.getPostpone_time());
        todo.setDelete_status(todoMessage.getDelete_status());
        todo.setCreated_at(todoMessage.getCreated_at());
        todo.setUpdated_at(todoMessage.getUpdated_at());
        todo.setSend_at(todoMessage.getSend_at());
        todo.setWithdrew(todoMessage.isWithdrew());
        todo.setMessage(todoMessage.getMessage());
        todo.setIsNew(todoMessage.isNew);
        todo.setAttachment(todoMessage.getAttachment());
        return todo;
    }

    /**
     * Caches only a non-null result; when MessageConverter returns null, the next call tries the
     * conversion again.
     */
    public IMMessage getIMMessageCreateIfNeed() {
        if(imMessage != null) return imMessage;
        imMessage = createIMMessage();
        return imMessage;
    }

    private IMMessage createIMMessage() {
        return MessageConverter.toIMMessage(this);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return compareWith((TodoMessage) another);
    }

    public MsgDirectionEnum getDirect(){
        if(TextUtils.equals(getFromAccount(), AppContextHolder.getAccount())){
            return MsgDirectionEnum.Out;
        }
        return MsgDirectionEnum.In;
    }

    @Override
    public String toString() {
        return "entityId " + entityId + " id " + id + " delete " + deleteStatus + " is new " + isNew + " updated_at" + updatedAt + " isWithdrew " + withdrew;
    }

    /**
     * Order: id -1 entries first, then the -2 rules, then non-deleted before deleted, then newest
     * updated_at first, with newest created_at breaking ties.
     */
    public int compareWith(@NonNull TodoMessage message) {
        if (getId() == -1) {
            return -1;
        } else if (message.getId() == -1) {
            return 1;
        }

        // Id -2 is placed by the other entry's delete status
        if (getId() == -2) {
            // Because only status 0 counts as kept, a -2 entry lands after every kept entry and
            // before every other one, acting as a divider between the two groups.
            return message.getDelete_status() == 0 ? 1 : -1;
        } else if (message.getId() == -2) {
            return getDelete_status() == 0 ? -1 : 1;
        }

        // With statuses 0 and 1 the difference is -1 or 1, so status 0 sorts ahead.
        int delete_mask = getDelete_status() - message.getDelete_status();
        if (delete_mask != 0) {
            return delete_mask;
        }

        // Descending by update time: updated_at 200 against 100 gives a difference of 100 and
        // returns -1, so the newer entry comes first. The long difference is reduced to -1, 0 or 1
        // rather than cast, so large gaps cannot overflow the int result.
        final long time_mask = getUpdated_at() - message.getUpdated_at();
        if (time_mask == 0) {
            long local_mask = getCreated_at() - message.getCreated_at();
            return local_mask == 0 ? 0 : (local_mask > 0 ? -1 : 1);
        }
        return time_mask > 0 ? -1 : 1;
    }
}
