/*
 * Common fields of every forward model object: the sender's avatar, id and name, the session it
 * belongs to, and a timestamp. They are exposed both as public fields and through plain getters
 * and setters.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

public class BaseForwardObject {
    public String avatarUrl;
    public String userId;
    public String userName;
    public String sessionId;
    /**
     * Stored as a raw int; no conversion to SessionTypeEnum happens here.
     */
    public int sessionType;
    public long timestamp;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
