/*
 * Tracks, per account, the last time and amount of a grabbed red packet plus two first-time flags,
 * stored in flash_red_packet_checker. The account constructor gives the starting state: time 0,
 * amount 0 and both flags true. isWithinInterval uses lastTime to decide whether a new grab falls
 * inside a time window.
 */
package com.jalvivio.messenger.uikit.impl.database;

/**
 * 抢红包次数数据类
 *
 */

public class RedPacketCheckerEntity {

    private long id;
    private long lastTime; // 上一次抢到红包的时间
    private boolean isFirstRedPacketForTime; // 是否第一次给时间
    private boolean isFirstRedPacket; // 是否为红包中层第一次抢到的那个人
    private double amount; // 上一次抢到的金额
    private String account; // 抢红包的用户

    public RedPacketCheckerEntity(){}

    /**
     * A lastTime of 0 marks no grab recorded yet, which isWithinInterval treats as inside any
     * interval.
     */
    public RedPacketCheckerEntity(String account){
        this.lastTime = 0;
        this.amount = 0;
        this.isFirstRedPacket = true;
        this.isFirstRedPacketForTime = true;
        this.account = account;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isFirstRedPacket() {
        return isFirstRedPacket;
    }

    public void setFirstRedPacket(boolean firstRedPacket) {
        isFirstRedPacket = firstRedPacket;
    }

    public boolean isFirstRedPacketForTime() {
        return isFirstRedPacketForTime;
    }

    public void setFirstRedPacketForTime(boolean firstRedPacketForTime) {
        isFirstRedPacketForTime = firstRedPacketForTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * True when lastTime is 0 or when less than intervalTime milliseconds of wall-clock time have
     * passed since it. Example: with lastTime 1000 and now 4000, an interval of 5000 gives 3000 <
     * 5000, so true; an interval of 3000 gives false, since the test is strict.
     */
    public boolean isWithinInterval(long intervalTime) {
        return this.lastTime == 0 || (System.currentTimeMillis() - this.lastTime < intervalTime);
    }

    @Override
    public String toString() {
        return "RedPacketCheckerEntity{" +
                "id=" + id +
                ", lastTime=" + lastTime +
                ", amount=" + amount +
                ", isFirstRedPacket=" + isFirstRedPacket +
                ", isFirstRedPacketForTime=" + isFirstRedPacketForTime +
                ", account='" + account + '\'' +
                '}';
    }

    /**
     * Needs the table from getCreateSQL to exist first and, with no IF NOT EXISTS, fails if the
     * index is already there; the 17-to-18 migration runs the two in that order.
     */
    public static String getCreateIndexSQL(){
        return "CREATE INDEX index_red_packet_checker_account ON flash_red_packet_checker(account)";
    }

    /**
     * Booleans are stored as INTEGER NOT NULL columns, and account is the only nullable column.
     */
    public static String getCreateSQL(){
        return "CREATE TABLE IF NOT EXISTS flash_red_packet_checker ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "lastTime INTEGER NOT NULL,"
                + "isFirstRedPacketForTime INTEGER NOT NULL,"
                + "amount REAL NOT NULL,"
                + "account TEXT,"
                + "isFirstRedPacket INTEGER NOT NULL" + ");";
    }

}
