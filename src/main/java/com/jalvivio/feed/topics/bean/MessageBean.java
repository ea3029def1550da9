/*
 * Holds one topic-feed notification: its type, time and read state, who triggered it, and the
 * comment and post it concerns.
 */
package com.jalvivio.feed.topics.bean;

/**
 * A notification about one of my posts: a like, a comment or a reply.
 */
public class MessageBean {
    private String id;
    private String type;
    private long createTime;
    private boolean read;
    private String sponsorName;
    private String sponsorAvatar;
    private int sponsorVip;
    private CommentBean comment;
    private PostBean sourcePost;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getSponsorAvatar() {
        return sponsorAvatar;
    }

    /**
     * sponsorVip arrives as an int. Only 1 counts as VIP, so 0, 2 or any other value gives false.
     */
    public boolean isSponsorVip() {
        return sponsorVip == 1;
    }

    public CommentBean getComment() {
        return comment;
    }

    public PostBean getSourcePost() {
        return sourcePost;
    }

    /**
     * The only setter, which lets the source post be replaced after the notification has been
     * parsed.
     */
    public void setSourcePost(PostBean sourcePost) {
        this.sourcePost = sourcePost;
    }
}
