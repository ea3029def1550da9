/*
 * Holds one moments notification as parsed: who acted, when, on which moment and, for replies,
 * which comment. Only the read flag can change after parsing.
 */
package com.jalvivio.feed.moments.bean;

/**
 * A notification about one of my moments: postLiked, postReplied or commentReplied.
 */
public class MessageBean {
    private String id;
    private String type;
    private String userId;
    private String userAccid;
    private long createTime;
    private boolean read;
    private CommentBean comment;
    private MomentBean sourcePost;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccId() {
        return userAccid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * The one mutator, so a list can mark an item read locally without reloading it.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public CommentBean getComment() {
        return comment;
    }

    public MomentBean getSourcePost() {
        return sourcePost;
    }
}
