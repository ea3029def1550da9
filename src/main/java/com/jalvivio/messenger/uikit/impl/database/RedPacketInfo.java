/*
 * Holds one row of the flash_red_packet_info table as a plain serializable bean and carries the
 * SQL that creates that table. RedPacketDaoImpl fills it through the setters when reading and
 * reads it through the getters when inserting, binding each field to the column of the same name.
 */
package com.jalvivio.messenger.uikit.impl.database;

import com.jalvivio.redpacket.RedPacketInfo.RedPacketStatus;

import java.io.Serializable;

public class RedPacketInfo implements Serializable {
    /**
     * Stays 0 until the row is stored. The insert turns 0 into NULL so SQLite assigns the key, and
     * reads set the stored key here.
     */
    private int id;

    private String packetInfoId;
    private String packetMessage;
    private String amount;
    private String senderId;
    private String receiverId;

    /**
     * A Long rather than long, so a NULL time column comes back as null instead of 0.
     */
    private Long time;

    private boolean opened;
    private boolean expired;
    private int status;

    public RedPacketInfo() {
    }

    /**
     * Leaves id at 0, so an object built this way gets a generated key when inserted.
     */
    public RedPacketInfo(String packetInfoId, String packetMessage, String amount, String senderId, String receiverId, Long time, boolean opened, boolean expired, int status) {
        this.packetInfoId = packetInfoId;
        this.packetMessage = packetMessage;
        this.amount = amount;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.time = time;
        this.opened = opened;
        this.expired = expired;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPacketInfoId() {
        return packetInfoId;
    }

    public void setPacketInfoId(String packetInfoId) {
        this.packetInfoId = packetInfoId;
    }

    public String getPacketMessage() {
        return packetMessage;
    }

    public void setPacketMessage(String packetMessage) {
        this.packetMessage = packetMessage;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Converts the stored status number with RedPacketStatus.forNumber. status itself stays an int
     * so it fits the INTEGER column.
     */
    public RedPacketStatus getOriginStatus() {
        return RedPacketStatus.forNumber(this.status);
    }

    public static String getCreateSQL() {
        // Column names and nullability here match the insert and query code in RedPacketDaoImpl.
        // opened, expired and status are NOT NULL, which is why the DAO binds them without null
        // checks.
        return "CREATE TABLE IF NOT EXISTS flash_red_packet_info (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,packetInfoId TEXT ,packetMessage TEXT ,amount TEXT ,senderId TEXT ,receiverId TEXT ,time INTEGER ,opened INTEGER NOT NULL,expired INTEGER NOT NULL,status INTEGER NOT NULL);";
    }
}
