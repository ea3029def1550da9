package com.jalvivio.messenger.uikit.business.push;

/**
 * One row of the push_history_entity table: a pushed message with its article list kept as the
 * JSON text that PushHistoryCache writes.
 */
public class PushHistoryEntity {

    private long id;
    private long type;
    private long accountId;
    private long createdAt;
    private long updatedAt;
    private String messageBodys;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMessageBodys() {
        return messageBodys;
    }

    public void setMessageBodys(String messageBodys) {
        this.messageBodys = messageBodys;
    }

    /** The table as FlashAppDatabase_Impl creates it (the 19 to 20 migration adds it). */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS `push_history_entity` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, "
                + "`account_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, "
                + "`message_bodys` TEXT, PRIMARY KEY(`id`))";
    }
}
