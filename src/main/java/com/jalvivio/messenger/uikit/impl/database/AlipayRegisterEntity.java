/*
 * Plain row object for flash_alipay_register_entity, whose schema comes from getCreateSQL; the DAO
 * reads and writes it only through its getters and setters.
 */
package com.jalvivio.messenger.uikit.impl.database;

public class AlipayRegisterEntity {
    private long rowId;

    private long lastTime;

    private int fromType;

    public AlipayRegisterEntity() {
    }

    /**
     * Leaves rowId at 0, which the insert statement's nullif turns into a newly assigned
     * autoincrement id.
     */
    public AlipayRegisterEntity(long lastTime, int fromType) {
        this.lastTime = lastTime;
        this.fromType = fromType;
    }

    /**
     * These column names must match the ones used in the DAO's insert and select statements.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS flash_alipay_register_entity (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "lastTime INTEGER NOT NULL," +
                "fromType INTEGER NOT NULL" +
                ");";
    }

    public long getId() {
        return rowId;
    }

    public void setId(long id) {
        this.rowId = id;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
