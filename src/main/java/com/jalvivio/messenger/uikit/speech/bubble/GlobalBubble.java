package com.jalvivio.messenger.uikit.speech.bubble;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The model object of global bubble.
 */
public class GlobalBubble implements Parcelable {

    /**
     * Rebuilds bubbles through the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<GlobalBubble> CREATOR = new Parcelable.Creator() {
        @Override
        public GlobalBubble createFromParcel(Parcel source) {
            return newBubble(source);
        }

        @Override
        public GlobalBubble[] newArray(int size) {
            return newBubbleArray(size);
        }

        public GlobalBubble newBubble(Parcel in) {
            return new GlobalBubble(in);
        }

        public GlobalBubble[] newBubbleArray(int size) {
            return new GlobalBubble[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates to copy instead of calling super.clone, so it works without implementing Cloneable
     * and never throws.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    private int id;
    private int type;
    /**
     * Color for bubble
     */
    private int color;
    /**
     * Indicate the bubble is a todo or not.
     */
    private int toDo;
    /**
     * The content of text for a bubble
     */
    private String text;
    /**
     * The content uri of a bubble
     */
    private Uri uri;

    /**
     * The bubble's timestamp, updated when its text is edited
     */
    private long timeStamp;
    /**
     * The bubble's sampling rate
     */
    private int samplineRate;
    /**
     * The bubble's duration for a voice bubble
     */
    private long voiceDuration;
    /**
     * The time the bubble was removed
     */
    private long removedTime;
    /**
     * The time the bubble was last modified
     */
    private long modifiedTime;

    /**
     * The time the bubble was last used
     */
    private long usedTime;
    /**
     * The target the bubble is sent to
     */
    private String sendTo;
    /**
     * The reminder time
     */
    private long remindTime;
    /**
     * The due date of the todo
     */
    private long dueDate;
    private long todoOverTime;
    private long legacyUsedTime;

    private int shareStatus;

    /**
     * Sets all eighteen fields through their setters. The Uri and String references are shared
     * with this instance rather than duplicated; Uri and String are both immutable.
     */
    public GlobalBubble copy() {
        GlobalBubble gltBubble = new GlobalBubble();
        gltBubble.setId(this.id);
        gltBubble.setType(this.type);
        gltBubble.setColor(this.color);
        gltBubble.setToDo(this.toDo);
        gltBubble.setSamplineRate(this.samplineRate);
        gltBubble.setTimeStamp(this.timeStamp);
        gltBubble.setVoiceDuration(this.voiceDuration);
        gltBubble.setRemovedTime(this.removedTime);
        gltBubble.setModifiedTime(this.modifiedTime);
        gltBubble.setUsedTime(this.usedTime);
        gltBubble.setSendTo(this.sendTo);
        gltBubble.setUri(this.uri);
        gltBubble.setText(this.text);
        gltBubble.setRemindTime(this.remindTime);
        gltBubble.setDueDate(this.dueDate);
        gltBubble.setTodoOverTime(this.todoOverTime);
        gltBubble.setLegacyUsedTime(this.legacyUsedTime);
        gltBubble.setShareStatus(this.shareStatus);

        return gltBubble;
    }

    /**
     * Leaves every field at its Java default: 0 for the numbers and null for text, sendTo and uri.
     */
    public GlobalBubble() {
    }

    /**
     * The read order must match writeToParcel field for field. One swapped pair would shift every
     * value read after it.
     */
    public GlobalBubble(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.color = in.readInt();
        this.toDo = in.readInt();
        this.samplineRate = in.readInt();
        this.timeStamp = in.readLong();
        this.voiceDuration = in.readLong();
        this.removedTime = in.readLong();
        this.modifiedTime = in.readLong();
        this.usedTime = in.readLong();
        this.sendTo = in.readString();
        this.text = in.readString();
        this.remindTime = in.readLong();
        this.dueDate = in.readLong();
        this.todoOverTime = in.readLong();
        this.legacyUsedTime = in.readLong();
        this.shareStatus = in.readInt();
        // Read last because writeToParcel writes the Uri, or its null marker, after all other
        // fields.
        this.uri = Uri.CREATOR.createFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeInt(color);
        parcel.writeInt(toDo);
        parcel.writeInt(samplineRate);
        parcel.writeLong(timeStamp);
        parcel.writeLong(voiceDuration);
        parcel.writeLong(removedTime);
        parcel.writeLong(modifiedTime);
        parcel.writeLong(usedTime);
        // writeString accepts null, so a missing sendTo or text goes through the parcel and comes
        // back as null.
        parcel.writeString(sendTo);
        parcel.writeString(text);
        parcel.writeLong(remindTime);
        parcel.writeLong(dueDate);
        parcel.writeLong(todoOverTime);
        parcel.writeLong(legacyUsedTime);
        parcel.writeInt(shareStatus);

        // A null Uri is written as a single 0 int in place of the Uri's own data, and Uri.CREATOR
        // in the Parcel constructor reads that back as no Uri.
        if (uri == null) {
            parcel.writeInt(0);
        } else {
            uri.writeToParcel(parcel, flags);
        }

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getText() {
        return text;
    }

    /**
     * BubbleItemView's edit listener compares new input against this value, so storing the same
     * text again leads to no height change there.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Sets the bubble's timestamp.
     * @param timeStamp current timestamp
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getToDo() {
        return toDo;
    }

    public void setToDo(int toDo) {
        this.toDo = toDo;
    }

    public long getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(long voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSamplineRate() {
        return samplineRate;
    }

    public void setSamplineRate(int samplineRate) {
        this.samplineRate = samplineRate;
    }

    public long getRemovedTime() {
        return removedTime;
    }

    public void setRemovedTime(long removedTime) {
        this.removedTime = removedTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public String getSendTo() {
        return sendTo;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public long getTodoOverTime() {
        return todoOverTime;
    }

    public void setTodoOverTime(long todoOverTime) {
        this.todoOverTime = todoOverTime;
    }

    public long getLegacyUsedTime() {
        return legacyUsedTime;
    }

    public void setLegacyUsedTime(long legacyUsedTime) {
        this.legacyUsedTime = legacyUsedTime;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("id [").append(id).append("], ").append("type [").append(type).append("], color [")
                .append(color).append("], ToDo [").append(toDo).append("], text [").append(text)
                .append("], Uri [").append(uri).append("], ").append("timestamp [").append(timeStamp)
                .append("], samplineRate [")
                .append(samplineRate).append("], voiceDuration [").append(voiceDuration)
                .append("], removedTime [")
                .append(removedTime).append("], modified [").append(modifiedTime).append("], usedTime [")
                .append(usedTime).append("], sendTo [").append(sendTo).append("], remindTime [")
                .append(remindTime).append("], ").append("dueDate [").append(dueDate)
                .append("], todoOverTime [")
                .append(todoOverTime).append("], legacyUsedTime [").append(legacyUsedTime).append("], shareStatus [").append(shareStatus).append("]");
        return buffer.toString();
    }
}
