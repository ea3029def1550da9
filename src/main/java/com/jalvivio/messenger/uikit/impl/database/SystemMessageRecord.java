/*
 * Holds one friend-request or team-join system message as a serializable row of the
 * bullet_system_msg table. Three constructors fill it from a server FriendRecord, a server
 * MessageItem or an SDK SystemMessage, and the SDK path turns message status into numeric type
 * codes. copyFrom overwrites this record's persisted fields from another record, and isSameEntity
 * decides whether two records describe the same request. The static SQL strings create the table
 * and add the already_read column, which the create statement itself lacks.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.text.TextUtils;

import com.jalvivio.message.FriendRecord;
import com.jalvivio.message.MessageItem;
import com.jalvivio.messenger.uikit.business.contact.ContactMessageUtils;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class SystemMessageRecord implements Serializable {

    /**
     * Maps to the autoincrement id column and is reached through getId/setId. No constructor
     * assigns it and copyFrom leaves it alone, so a record keeps its own row identity after
     * copying.
     */
    private int localId;

    /**
     * 消息ID
     */
    @NotNull
    private long messageId;

    /**
     * 版本
     */
    @NotNull
    private long version;

    /**
     * 申请者Account
     */
    @NotNull
    private String fromAccount;

    /**
     * 好友等级
     */
    private int friendLevel;

    /**
     * 被申请者Account
     */
    @NotNull
    private String targetId;

    /**
     * 来源
     */
    private String source;

    /**
     * 处理描述
     */
    private String handleDesc;

    /**
     * 创建时间
     */
    @NotNull
    private long createdTime;

    /**
     * 修改时间
     */
    private long updatedTime;

    /**
     * 删除状态（2：已删除）
     */
    private int deleteStatus;

    /**
     * 系统消息内容
     */
    private String content;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 是否已读，1：已读，0：未读
     */
    private int alreadyRead;

    /**
     * 邀请id
     */
    private String tid;


    /**
     * The tid field is not filled here, so it stays null and isTidEmpty is true for every record
     * built from a FriendRecord. isSameEntity then matches such records by fromAccount and
     * targetId.
     */
    public SystemMessageRecord(FriendRecord record) {
        this.messageId = record.getId();
        this.version = record.getVersion();
        this.friendLevel=record.getFriendLevel();
        this.fromAccount = record.getFromAccId();
        this.targetId = record.getToAccId();
        this.source=record.getSource();
        this.handleDesc=record.getHandleDesc();
        this.createdTime = record.getCreatedAt();
        this.updatedTime = record.getUpdatedAt();
        this.deleteStatus = record.getDeleteStatus();
        this.content=record.getDesc();
        this.type=record.getVt();
        this.alreadyRead=record.getAlreadyRead();
    }


    /**
     * The version is -1 instead of a server value, and alreadyRead is 1, so these records count as
     * read. friendLevel and handleDesc are left at 0 and null. A message type other than the two
     * handled below leaves type 0, tid null and deleteStatus 0.
     */
    public SystemMessageRecord(SystemMessage msg) {
        this.messageId = msg.getMessageId();
        this.version = -1;
        this.fromAccount = msg.getFromAccount();
        this.targetId = msg.getTargetId();
        this.source = ContactMessageUtils.getFriendSourceText(msg);
        this.createdTime = msg.getTime();
        this.updatedTime = msg.getTime();
        this.content = ContactMessageUtils.getSystemMessageContent(msg);
        this.alreadyRead = 1;

        //朋友申请
        if (msg.getType() == SystemMessageType.AddFriend) {
            SystemMessageStatus status = msg.getStatus();
            if (status == SystemMessageStatus.passed) {
                this.type = 3;
            } else if (status == SystemMessageStatus.declined) {
                this.type = 4;
            } else if (status == SystemMessageStatus.init) {
                this.type = 2;
            } else {
                this.deleteStatus = 4;
            }
        } else if (msg.getType() == SystemMessageType.ApplyJoinTeam) {  //入群申请
            this.tid = msg.getTargetId();
            SystemMessageStatus status = msg.getStatus();
            if (status == SystemMessageStatus.passed) {
                this.type = 4;
            } else if (status == SystemMessageStatus.declined) {
                this.type = 5;
            } else if (status == SystemMessageStatus.init) {
                this.type = 3;
            } else {
                // This 4 is not the value isDeleted checks, so a record marked here still reports
                // isDeleted() as false.
                this.deleteStatus = 4;
            }
        }
    }


    /**
     * MessageItem supplies a tid but no source or friend level, so those fields stay null and 0.
     */
    public SystemMessageRecord(MessageItem record) {
        this.messageId = record.getId();
        this.version = record.getVersion();
        this.fromAccount = record.getFromAccId();
        this.targetId = record.getToAccId();
        this.handleDesc=record.getHandleDesc();
        this.createdTime = record.getCreatedAt();
        this.updatedTime = record.getUpdatedAt();
        this.deleteStatus = record.getDeleteStatus();
        this.tid=record.getTid();
        this.content=record.getDesc();
        this.type=record.getVt();
        this.alreadyRead=record.getAlreadyRead();
    }


    public SystemMessageRecord() {

    }

    /**
     * Copies every persisted field except localId. A null argument leaves this record unchanged
     * instead of clearing it.
     */
    public void copyFrom(SystemMessageRecord other) {
        if (other == null) {
            return;
        }

        this.messageId = other.getMessageId();
        this.version = other.getVersion();
        this.fromAccount = other.getFromAccount();
        this.friendLevel=other.getFriendLevel();
        this.targetId = other.getTargetId();
        this.source=other.getSource();
        this.handleDesc=other.getHandleDesc();
        this.createdTime = other.getCreatedTime();
        this.updatedTime = other.getUpdatedTime();
        this.tid=other.getTid();
        this.content=other.getContent();
        this.type=other.getType();
        this.deleteStatus = other.getDeleteStatus();
        this.alreadyRead= other.getAlreadyRead();
    }

    /**
     * Team records match on fromAccount plus tid, and the rest match on fromAccount plus targetId.
     * For example, this has tid null, other has tid "" and both have the same accounts: both tids
     * count as empty, so the result is true. If this has tid "t1" and other has "t1" with the same
     * fromAccount, the result is true whatever the targetIds are. If one tid is empty and the
     * other is not, the result is false. A null fromAccount on this record always gives false.
     */
    public boolean isSameEntity(SystemMessageRecord other){
        if(other == null){
            return false;
        }
        if(other.isTidEmpty()){
            return this.isTidEmpty()
                    && getFromAccount() != null && getFromAccount().equals(other.getFromAccount())
                    && getTargetId() != null &&  getTargetId().equals(other.getTargetId());
        }else {
            return !this.isTidEmpty() && getFromAccount() !=null && getFromAccount().equals(other.getFromAccount()) && getTid() != null && getTid().equals(other.getTid());
        }
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * Only deleteStatus 2 counts as deleted. Other values, including the 4 set by the
     * SystemMessage constructor, do not.
     */
    public boolean isDeleted(){
        return deleteStatus == 2;
    }

    public int getId() {
        return localId;
    }

    public void setId(int id) {
        this.localId = id;
    }

    @NotNull
    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(@NotNull long messageId) {
        this.messageId = messageId;
    }

    @NotNull
    public long getVersion() {
        return version;
    }

    public void setVersion(@NotNull long version) {
        this.version = version;
    }

    @NotNull
    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(@NotNull String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public int getFriendLevel() {
        return friendLevel;
    }

    public void setFriendLevel(int friendLevel) {
        this.friendLevel = friendLevel;
    }

    @NotNull
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(@NotNull String targetId) {
        this.targetId = targetId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHandleDesc() {
        return handleDesc;
    }

    public void setHandleDesc(String handleDesc) {
        this.handleDesc = handleDesc;
    }

    @NotNull
    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(@NotNull long createdTime) {
        this.createdTime = createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both cases take the account-and-target branch
     * of isSameEntity.
     */
    public boolean isTidEmpty(){
        return  TextUtils.isEmpty(tid);
    }

    public int getAlreadyRead() {
        return alreadyRead;
    }

    public void setAlreadyRead(int alreadyRead) {
        this.alreadyRead = alreadyRead;
    }

    /**
     * Any value other than 1, including 0, reads as unread.
     */
    public boolean isAlreadyRead(){
        return alreadyRead==1;
    }

    @Override
    public String toString() {
        // The alreadyRead field is left out of this text.
        return "BulletSystemMessageEntity{" +
                "id=" + localId +
                ", messageId=" + messageId +
                ", version=" + version +
                ", fromAccount='" + fromAccount + '\'' +
                ", friendLevel=" + friendLevel +
                ", targetId='" + targetId + '\'' +
                ", source='" + source + '\'' +
                ", handleDesc='" + handleDesc + '\'' +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                ", tid='" + tid + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", deleteStatus=" + deleteStatus +
                '}';
    }

    /**
     * Adds already_read with default 1, so rows that existed before the column was added read as
     * already read.
     */
    public static String getAlterSQL(){
        return "ALTER TABLE bullet_system_msg ADD COLUMN already_read INTEGER NOT NULL default 1";
    }

    /**
     * The integer columns version, friend_level, delete_status and type are NOT NULL. The matching
     * primitive fields default to 0 when a constructor skips them. IF NOT EXISTS makes running the
     * statement again harmless, and already_read comes only from getAlterSQL.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS bullet_system_msg " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + //唯一ID，自增
                "message_id INTEGER NOT NULL," + //消息ID
                "version INTEGER NOT NULL,"+ //版本
                "friend_level INTEGER NOT NULL,"+ //好友等级
                "from_account TEXT NOT NULL," + //申请者Account
                "target_id TEXT NOT NULL," + //被申请者Account
                "source TEXT ,"+ //来源
                "handle_desc TEXT ,"+ //处理描述
                "created_at INTEGER NOT NULL," + //创建时间
                "updated_at INTEGER NOT NULL," + //修改时间
                "tid TEXT ,"+ //邀请id
                "content TEXT," + //系统消息文案
                "delete_status INTEGER NOT NULL," + //删除状态
                "type INTEGER NOT NULL" + //消息类型
                ");" ;
    }
}
