/*
 * Holds one row of flash_red_packet_received, pairing a red packet id with a single JSON text, and
 * carries the SQL for that table and its redPacketId index.
 */
package com.jalvivio.messenger.uikit.impl.database;

/**
 * 抢了红包的人列表
 */
public class RedPacketReceived {
    private int id;

    private String redPacketId;
    /**
     * Kept as raw text; nothing in this class parses or checks it.
     */
    private String listJson;

    public RedPacketReceived() {
    }

    public RedPacketReceived(String redPacketId, String listJson) {
        this.redPacketId = redPacketId;
        this.listJson = listJson;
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

    public String getListJson() {
        return listJson;
    }

    public void setListJson(String listJson) {
        this.listJson = listJson;
    }

    /**
     * No IF NOT EXISTS, so it must run only once per database or the statement fails.
     */
    public static String getCreateIndexSQL() {
        return "CREATE INDEX index_red_packet_received ON flash_red_packet_received(redPacketId)";
    }

    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS flash_red_packet_received (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,redPacketId TEXT ,listJson TEXT);";
    }
}
