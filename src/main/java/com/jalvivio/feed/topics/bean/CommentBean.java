/*
 * Holds one comment's data in plain fields with getters and setters. The only logic is the VIP
 * check, which turns an int flag into a boolean. No value is validated or copied on the way in or
 * out.
 */
package com.jalvivio.feed.topics.bean;

public class CommentBean {

    /**
     * Defaults to false until setMine is called.
     */
    private boolean mine;
    private String commentId;
    private String id;
    private long createTime;
    private String sponsorAvatar;
    private String toCommentSponsorId;

    private String sponsorName;
    private String text;
    private String toCommentSponsorName;
    /**
     * Kept as an int flag. Only the value 1 counts as VIP, so 0, 2 or -1 all read as false.
     */
    private int sponsorVip;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getToCommentSponsorName() {
        return toCommentSponsorName;
    }

    public void setToCommentSponsorName(String toCommentSponsorName) {
        this.toCommentSponsorName = toCommentSponsorName;
    }

    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSponsorAvatar() {
        return sponsorAvatar;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getText() {
        return text;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSponsorAvatar(String sponsorAvatar) {
        this.sponsorAvatar = sponsorAvatar;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setText(String text) {
        this.text = text;
    }


    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isMine() {
        return mine;
    }

    /**
     * Returns true only when sponsorVip equals exactly 1. The field defaults to 0, so a bean that
     * was never given a value reads as non-VIP.
     */
    public boolean isSponsorVip(){
        return sponsorVip == 1;
    }


    public void setSponsorVip(int sponsorVip) {
        this.sponsorVip = sponsorVip;
    }
}
