/*
 * Holds one recorded red packet order as plain fields with getters and setters. The DAO fills it
 * from and writes it to the rp_debug_table columns. formatTime is not one of those columns.
 */
package com.jalvivio.messenger.uikit.business.redpacket.database;

public class RPOrderEntity {

    /**
     * 0 means not yet stored; the insert then lets the database assign an id.
     */
    private int id;

    private String sign;

    private String redpacketId;

    private String orderId;

    private String receivedAccid;

    /**
     * Kept as text exactly as the request gave it, not as a number.
     */
    private String amount;

    private String message;

    /**
     * Epoch milliseconds.
     */
    private long time;

    /**
     * Never persisted, so entities read back always start with an empty string until a caller sets
     * it.
     */
    private String formatTime = "";

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceivedAccid(String receivedAccid) {
        this.receivedAccid = receivedAccid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReceivedAccid() {
        return receivedAccid;
    }

    public String getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    @Override
    public String toString() {
        return "RPOrderEntity{" +
                "id=" + id +
                ", sign='" + sign + '\'' +
                ", redpacketId='" + redpacketId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", receivedAccid='" + receivedAccid + '\'' +
                ", amount='" + amount + '\'' +
                ", message='" + message + '\'' +
                ", time=" + time +
                ", formatTime='" + formatTime + '\'' +
                '}';
    }
}
