/*
 * Carries one post's data and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR calls that constructor to rebuild beans. Booleans travel as the strings
 * "true" or "false" rather than as ints. Any field added must go at the same position in both
 * methods, or later fields are read into the wrong slots.
 */
package com.jalvivio.feed.topics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PostBean implements Parcelable {

    private String id;
    private String topicId;
    private String name;
    private String sponsorAvatar;
    private String sponsorName;
    private String text;
    private String postId;
    private String topicName;
    private int commentCount;
    private int likeCount;
    private boolean liked;
    private int status;
    private boolean mine;
    private int sponsorVip;

    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever
     * createStringArrayList returns. That is null when a null list was written.
     */
    List<String> images = new ArrayList<>();
    private String topicImage;
    private long createTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id first, then createTime as a
     * long, then the remaining strings and ints. Each read must match the type written at that
     * position.
     */
    public PostBean(Parcel in) {
        id = in.readString();
        createTime = in.readLong();
        name = in.readString();
        sponsorAvatar = in.readString();
        sponsorName = in.readString();
        text = in.readString();
        topicId = in.readString();
        postId = in.readString();
        topicName = in.readString();
        commentCount = in.readInt();
        likeCount = in.readInt();
        // liked and mine were written with String.valueOf(boolean), so comparing with "true"
        // restores them. A null or any other string becomes false.
        liked = "true".equals(in.readString());

        status = in.readInt();
        mine = "true".equals(in.readString());

        images = in.createStringArrayList();
        topicImage = in.readString();
        sponsorVip = in.readInt();
    }

    /**
     * This order is the format the constructor expects. For example, writeLong(createTime) must
     * stay second because the constructor reads a long second. Swapping it with name would misread
     * the bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(createTime);
        dest.writeString(name);
        dest.writeString(sponsorAvatar);
        dest.writeString(sponsorName);
        dest.writeString(text);
        dest.writeString(topicId);
        dest.writeString(postId);
        dest.writeString(topicName);
        dest.writeInt(commentCount);
        dest.writeInt(likeCount);
        dest.writeString(String.valueOf(liked));
        dest.writeInt(status);
        dest.writeString(String.valueOf(mine));
        dest.writeStringList(images);
        dest.writeString(topicImage);
        dest.writeInt(sponsorVip);
    }

    public boolean isMine() {
        return mine;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean.
     */
    public List<String> getImages() {
        return images;
    }

    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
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

    public String getPostId() {
        return postId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild PostBean instances from a Parcel. newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<PostBean> CREATOR = new Creator<PostBean>() {
        @Override
        public PostBean createFromParcel(Parcel in) {
            return new PostBean(in);
        }

        @Override
        public PostBean[] newArray(int size) {
            return new PostBean[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public String getTopicImage() {
        return topicImage;
    }

    /**
     * True only when sponsorVip is exactly 1. Other values, including the default 0, read as
     * false.
     */
    public boolean isSponsorVip(){
        return sponsorVip == 1;
    }

    public void setSponsorVip(int sponsorVip) {
        this.sponsorVip = sponsorVip;
    }
}
