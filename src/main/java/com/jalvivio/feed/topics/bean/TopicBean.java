/*
 * Carries one topic's data and parcels it for transfer between Android components. CREATOR calls
 * the protected constructor, which reads fields in the same order writeToParcel writes them. That
 * order differs from the field declarations: showUserVip comes before showUserId, and desc and
 * text come last. A new field must go at the same spot in both methods.
 */
package com.jalvivio.feed.topics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicBean implements Parcelable {

    private String id;
    private long createTime;
    private String name;
    /**
     * Exposed as getDescription and setDescription. It is written tenth in the parcel rather than
     * after name.
     */
    private String desc;
    private String text;
    private List<String> images;
    private int involvedUserCount;
    private String showUserAvatar;
    private String showUserName;
    private String showUserId;
    private int showUserVip;

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR. Each read must match the type
     * written at its position; for example, the fourth value is a string list and the eighth is an
     * int.
     */
    protected TopicBean(Parcel in) {
        id = in.readString();
        createTime = in.readLong();
        name = in.readString();
        // Yields null if a null list was written, so getImages can return null after a round trip.
        images = in.createStringArrayList();
        involvedUserCount = in.readInt();
        showUserAvatar = in.readString();
        showUserName = in.readString();
        showUserVip = in.readInt();
        showUserId = in.readString();
        desc = in.readString();
        text = in.readString();
    }

    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    public int getInvolvedUserCount() {
        return involvedUserCount;
    }

    public void setInvolvedUserCount(int involvedUserCount) {
        this.involvedUserCount = involvedUserCount;
    }

    public String getShowUserAvatar() {
        return showUserAvatar;
    }

    public void setShowUserAvatar(String showUserAvatar) {
        this.showUserAvatar = showUserAvatar;
    }

    public String getShowUserName() {
        return showUserName;
    }

    public void setShowUserName(String showUserName) {
        this.showUserName = showUserName;
    }

    public String getShowUserId() {
        return showUserId;
    }

    public void setShowUserId(String showUserId) {
        this.showUserId = showUserId;
    }

    public String getDescription() {
        return desc;
    }

    public void setDescription(String desc) {
        this.desc = desc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself. It can be null when setImages was never called, since the
     * field has no initializer.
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

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True only when showUserVip equals 1. The default 0 reads as false.
     */
    public boolean isShowUserVip(){
        return showUserVip == 1;
    }

    public void setShowUserVip(int showUserVip) {
        this.showUserVip = showUserVip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in the order the constructor reads them. For example, showUserVip goes
     * eighth as an int, before showUserId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(createTime);
        dest.writeString(name);
        dest.writeStringList(images);
        dest.writeInt(involvedUserCount);
        dest.writeString(showUserAvatar);
        dest.writeString(showUserName);
        dest.writeInt(showUserVip);
        dest.writeString(showUserId);

        dest.writeString(desc);
        dest.writeString(text);
    }
}
