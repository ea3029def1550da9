/*
 * Push history record that Gson maps from short JSON keys. getCreateSQL gives the matching SQLite
 * table, whose columns use the Java field names.
 */
package com.jalvivio.messenger.uikit.business.push;

import com.google.gson.annotations.SerializedName;

public class PushHistoryEntity2 {

    private long id;

    @SerializedName("v")
    private String version;

    /**
     * type and time also have no annotation and map by field name.
     */
    private String type;

    @SerializedName("aid")
    private String accountId;

    @SerializedName("ct")
    private String contentType;

    @SerializedName("t")
    private String title;

    @SerializedName("c")
    private String content;

    @SerializedName("ns")
    private String nextStep;

    /**
     * The table declares time NOT NULL. Gson leaves a missing value at 0.
     */
    private long time;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public static String getCreateSQL() {
        // The column names follow the Java fields, not the JSON keys. IF NOT EXISTS lets this run
        // on every start without failing.
        return "CREATE TABLE IF NOT EXISTS push_message_history ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,version TEXT,type TEXT,accountId TEXT,contentType TEXT,title TEXT,content TEXT,nextStep TEXT,time INTEGER NOT NULL );";
    }
}
