/*
 * Read-only data for one comment on a post: comment, post and author IDs, the ID pair of the
 * person replied to, the text, a creation time and a status, exposed only through getters.
 */
package com.jalvivio.feed.moments.bean;

/**
 * Comment Bean
 */

public class CommentBean {
    private String commentId;
    private String postId;
    private String userId;
    private String userAccid;
    private String toCommentSponsorId; // 被评论的人的ID
    private String toCommentSponsorAccId;
    private String text;
    private long createTime;
    private int status;

    public int getStatus() {
        return status;
    }

    public String getUserAccid() {
        return userAccid;
    }

    /**
     * getToCommentAccId and getToUserId read the toCommentSponsor fields, so these getter names
     * differ from the field names.
     */
    public String getToCommentAccId() {
        return toCommentSponsorAccId;
    }

    public String getPostId() {
        return postId;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public String getToUserId() {
        return toCommentSponsorId;
    }
}
