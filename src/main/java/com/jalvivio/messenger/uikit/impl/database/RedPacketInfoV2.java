/*
 * Holds one row of flash_red_packet_info_v2 and carries the SQL that creates the table and an
 * index on redPacketId. The stored status and type numbers are turned into RedPacketState and
 * RedPacketType values on demand. isCreated, isFinished and isExpired build on that status
 * conversion. isComplete reports whether the amount, grab amount, sender and creation time are all
 * present.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.text.TextUtils;

import com.jalvivio.redpacket.proto.RedPacketState;
import com.jalvivio.redpacket.proto.RedPacketType;

import java.io.Serializable;

/**
 * 数据库新版红包数据
 */
public class RedPacketInfoV2 implements Serializable {

    /**
     * Stays 0 until the row is stored; RedPacketDaoImpl binds 0 as NULL so SQLite generates the
     * key.
     */
    private int id;

    private String redPacketId;
    private String amount;
    /**
     * count and receivedCount are primitives mapped to NOT NULL columns, so they can never be read
     * back as null.
     */
    private int count;
    private int receivedCount;

    /**
     * Amounts are kept as strings, not numbers, and stored as given in TEXT columns that allow
     * NULL.
     */
    private String receivedAmount;
    private long createTime;
    private long lastTime;
    private String message;
    private int status;
    private String senderId;
    /**
     * Stored in the column named isReceived, not received.
     */
    private boolean received;
    private String grabAmount;
    private int redPacketType;

    public RedPacketInfoV2() {
    }

    /**
     * Leaves id at 0, so an inserted object gets a generated key.
     */
    public RedPacketInfoV2(String redPacketId, String amount, int count, int receivedCount, String receivedAmount, long createTime, long lastTime, String message, int status, String senderId, boolean received, String grabAmount, int redPacketType) {
        this.redPacketId = redPacketId;
        this.amount = amount;
        this.count = count;
        this.receivedCount = receivedCount;
        this.receivedAmount = receivedAmount;
        this.createTime = createTime;
        this.lastTime = lastTime;
        this.message = message;
        this.status = status;
        this.senderId = senderId;
        this.received = received;
        this.grabAmount = grabAmount;
        this.redPacketType = redPacketType;
    }

    /**
     * isCreated, isFinished and isExpired compare against protobuf states. A status number with no matching state
     * makes getOriginStatus return null, so all three return false.
     */
    public boolean isCreated() {
        return getOriginStatus() == RedPacketState.CREATE;
    }

    public boolean isFinished() {
        return getOriginStatus() == RedPacketState.FINISH;
    }

    public boolean isExpired() {
        return getOriginStatus() == RedPacketState.EXPIRED;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(int redPacketType) {
        this.redPacketType = redPacketType;
    }

    public RedPacketState getOriginStatus() {
        return RedPacketState.forNumber(this.status);
    }

    /**
     * Converts the stored number through the protobuf forNumber lookup, as getOriginStatus does. A
     * number with no matching RedPacketType gives null.
     */
    public RedPacketType getOriginType() {
        return RedPacketType.forNumber(this.redPacketType);
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public String getGrabAmount() {
        return grabAmount;
    }

    public void setGrabAmount(String grabAmount) {
        this.grabAmount = grabAmount;
    }

    /**
     * True only when amount, grabAmount and senderId are non-empty and createTime is nonzero.
     * TextUtils.isEmpty treats null and zero-length strings alike. For example, a row read back
     * with grabAmount NULL gives false even when every other field is set.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(grabAmount) && !TextUtils.isEmpty(senderId) && createTime != 0;
    }

    public static String getCreateIndexSQL() {
        // A plain CREATE INDEX without IF NOT EXISTS, so running it on a database that already has
        // this index fails. It covers redPacketId, the column the DAO query filters on.
        return "CREATE INDEX index_red_packet_info_v2 ON flash_red_packet_info_v2(redPacketId)";
    }

    public static String getCreateSQL() {
        // The column order differs from the INSERT in RedPacketDaoImpl, which has no effect
        // because that INSERT names every column. count, receivedCount, createTime, lastTime,
        // status, redPacketType and isReceived are NOT NULL, matching the primitive fields.
        return "CREATE TABLE IF NOT EXISTS flash_red_packet_info_v2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,redPacketId TEXT ,amount TEXT ,count INTEGER NOT NULL,receivedCount INTEGER NOT NULL,receivedAmount TEXT ,grabAmount TEXT ,createTime INTEGER NOT NULL,redPacketType INTEGER NOT NULL,lastTime INTEGER NOT NULL,message TEXT,status INTEGER NOT NULL,senderId TEXT,isReceived INTEGER NOT NULL);";
    }
}
