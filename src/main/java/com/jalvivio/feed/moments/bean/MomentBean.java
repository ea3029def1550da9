/*
 * Data for one moment post: text, type, place and coordinates, author IDs, creation time, status,
 * duration, whether it is liked, and nested lists of image URLs, image info, likes and comments.
 * Only text and status have setters; the rest are read-only here.
 */
package com.jalvivio.feed.moments.bean;

import java.util.List;

/**
 * Moment Bean
 */

public class MomentBean {
    private String city;
    private long createTime;
    private String feedType;
    private double latitude;
    private String location;
    private double longitude;
    private String postId;
    private String text;
    private String userId;
    private String userAccid;
    private boolean liked;
    /**
     * The list getters return these stored lists themselves, so a caller that changes one changes
     * this bean, and a list that was never set comes back null.
     */
    private List<String> images;
    private List<PraiseBean> likeList;
    private List<CommentBean> commentList;
    private List<ImageInfoBean> imageInfo;
    private int status;
    private long duration;

    public String getUserAccid() {
        return userAccid;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public List<PraiseBean> getLikeList() {
        return likeList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getImages() {
        return images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getText() {
        return text;
    }

    public String getPostId() {
        return postId;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * getType returns the feedType field, so the getter name differs from the field name.
     */
    public String getType() {
        return feedType;
    }

    public String getUserId() {
        return userId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public long getDuration() {
        return duration;
    }

    public List<ImageInfoBean> getImageInfo() {
        return imageInfo;
    }
}
