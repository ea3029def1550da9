/*
 * Row object for the nim_todo_msg table. getCreateSQL gives the base schema and getAlterSQL adds
 * two more columns. The rest is getters and setters over one field per column. Accessor names copy
 * the snake_case columns (getSession_id for session_id), while the fields are camelCase.
 */
package com.jalvivio.messenger.uikit.impl.database;

import org.jetbrains.annotations.NotNull;

/**
 * nim_todo_msg 表实体对象
 */
public class TodoMessage {

    /**
     * Every column except message_binary and data1 is NOT NULL, so an insert must supply each one.
     * isNew and fromAccount are absent here and come only from getAlterSQL.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS nim_todo_msg (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "postone_id INTEGER NOT NULL," +
                "version INTEGER NOT NULL," +
                "session_id TEXT NOT NULL," +
                "session_type INTEGER NOT NULL," +
                "message_id TEXT NOT NULL," +
                "postpone_time INTEGER NOT NULL," +
                "delete_status INTEGER NOT NULL," +
                "created_at INTEGER NOT NULL," +
                "updated_at INTEGER NOT NULL," +
                "send_at INTEGER  NOT NULL," +
                "isWithdrew INTEGER NOT NULL," +
                "message_binary BLOB ," +
                "data1 TEXT );";
    }

    /**
     * The first statement adds isNew, which existing rows read as 0. SQLite allows NOT NULL on ADD
     * COLUMN only because a non-null default is given. The second adds nullable fromAccount. Each
     * statement must run once, since adding an existing column again makes SQLite fail.
     */
    public static String[] getAlterSQL() {
        String[] sql = new String[2];
        sql[0] = "ALTER TABLE nim_todo_msg ADD COLUMN isNew INTEGER NOT NULL default 0";
        sql[1] = "ALTER TABLE nim_todo_msg ADD COLUMN fromAccount TEXT";
        return sql;
    }

    /**
     * Maps to the id AUTOINCREMENT column and is 0 on a new object.
     */
    private long rowId;

    @NotNull
    private long postoneId;

    @NotNull
    private long version;

    @NotNull
    private String sessionId;

    @NotNull
    private int sessionType;

    @NotNull
    private String messageId;

    @NotNull
    private long postponeTime;

    @NotNull
    private int deleteStatus;

    @NotNull
    private long createdAt;
    @NotNull
    private long updatedAt;
    @NotNull
    private long sendAt;
    /**
     * Stored in the isWithdrew INTEGER column. SQLite has no boolean type, so a mapper must
     * convert true or false to 1 or 0.
     */
    @NotNull
    private boolean withdrew;
    /**
     * Maps to the nullable BLOB column; the getter returns this same array rather than a copy.
     */
    private byte[] messageBinary;
    private String data1;
    private String fromAccount;
    private int isNew;

    public long getId() {
        return rowId;
    }

    public void setId(long id) {
        this.rowId = id;
    }

    public long getPostone_id() {
        return postoneId;
    }

    public void setPostone_id(long postone_id) {
        this.postoneId = postone_id;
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

    public void setSession_id(String session_id) {
        this.sessionId = session_id;
    }

    public int getSession_type() {
        return sessionType;
    }

    public void setSession_type(int session_type) {
        this.sessionType = session_type;
    }

    public String getMessage_id() {
        return messageId;
    }

    public void setMessage_id(String message_id) {
        this.messageId = message_id;
    }

    public long getPostpone_time() {
        return postponeTime;
    }

    public void setPostpone_time(long postpone_time) {
        this.postponeTime = postpone_time;
    }

    public int getDelete_status() {
        return deleteStatus;
    }

    public void setDelete_status(int delete_status) {
        this.deleteStatus = delete_status;
    }

    public long getCreated_at() {
        return createdAt;
    }

    public void setCreated_at(long created_at) {
        this.createdAt = created_at;
    }

    public long getUpdated_at() {
        return updatedAt;
    }

    public void setUpdated_at(long updated_at) {
        this.updatedAt = updated_at;
    }

    public long getSend_at() {
        return sendAt;
    }

    public void setSend_at(long send_at) {
        this.sendAt = send_at;
    }

    public boolean isWithdrew() {
        return withdrew;
    }

    public void setWithdrew(boolean withdrew) {
        this.withdrew = withdrew;
    }

    public byte[] getMessage_binary() {
        return messageBinary;
    }

    public void setMessage_binary(byte[] message_binary) {
        this.messageBinary = message_binary;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public String toString() {
        // Prints only the row id and delete status: row 7 with status 1 gives "7 id 1 ".
        return rowId + " id " + deleteStatus + " ";
    }
}
