/*
 * Holds one bubble record (an id, type, color, to-do state, text, optional Uri, timing values and
 * a share status) and moves it between processes in three ways. The first is a Parcel, written and
 * read back in one fixed field order. The second is a JSONObject whose keys match between
 * toJsonObject and toGlobalBubble. The third is a Bundle or ClipDescription extras holding a
 * string array under the key "bubbles", one JSON string per bubble. toBundle writes that array,
 * and countFromClipDescription and listFromClipDescription read it back.
 */
package com.netease.nim.uikit.business.speech.bubble;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GlobalBubble implements Parcelable {
    private static final String TAG = "GlobalBubble";
    /**
     * Kept only so existing references still compile; the trailing note marks this color value as
     * no longer in effect.
     */
    @Deprecated
    public static final int COLOR_SHARE = 6;// 已经无效
    /**
     * Values for mType; the JSON and Parcel forms carry these as plain ints, so any int passes
     * through unchecked.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_VOICE_OFFLINE = 2;
    /**
     * Values for mColor, starting at 1; 6 belongs to the deprecated COLOR_SHARE above.
     */
    public static final int COLOR_RED = 1;
    public static final int COLOR_ORANGE = 2;
    public static final int COLOR_GREEN = 3;
    public static final int COLOR_BLUE = 4;
    public static final int COLOR_PURPLE = 5;
    /**
     * Values for mToDo.
     */
    public static final int TODO = 1;
    public static final int TODO_OVER = 2;

    /**
     * Values for mShareStatus; 0 is also what toGlobalBubble yields when "share_status" is absent,
     * because optInt defaults to 0.
     */
    public static final int SHARE_STATUS_NOT_DEFINED = 0;
    public static final int SHARE_STATUS_NOT_SHARED = 1;
    public static final int SHARE_STATUS_ONE_TO_ONE = 2;
    public static final int SHARE_STATUS_MANY_TO_MANY = 3;
    private int mId;
    private int mType;
    private int mColor;
    private long mRemovedTime;
    private long mModifiedTime;
    private String mText;
    private Uri mUri;
    private long mTimeStamp;
    private int mSamplineRate;
    private long mVoiceDuration;
    private int mToDo;
    private long mUsedTime;
    private String mSendTo;
    private long mRemindTime;
    private long mDueDate;
    private long mTodoOverTime;
    private long mLegacyUsedTime;
    private int mShareStatus;

    public GlobalBubble() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side alone
     * shifts every later value into the wrong field. The Uri comes last, since writeToParcel
     * writes it after all fixed-size and string fields.
     */
    public GlobalBubble(Parcel parcel) {
        mId = parcel.readInt();
        mType = parcel.readInt();
        mColor = parcel.readInt();
        mToDo = parcel.readInt();
        mSamplineRate = parcel.readInt();
        mTimeStamp = parcel.readLong();
        mVoiceDuration = parcel.readLong();
        mRemovedTime = parcel.readLong();
        mModifiedTime = parcel.readLong();
        mUsedTime = parcel.readLong();
        mSendTo = parcel.readString();
        mText = parcel.readString();
        mRemindTime = parcel.readLong();
        mDueDate = parcel.readLong();
        mTodoOverTime = parcel.readLong();
        mLegacyUsedTime = parcel.readLong();
        mShareStatus = parcel.readInt();
        // When the writer found no Uri it wrote the int 0, which Uri.CREATOR reads as its null
        // marker, so mUri comes back null.
        mUri = Uri.CREATOR.createFromParcel(parcel);
    }

    /**
     * Counts entries in the "bubbles" array without parsing them, so null or malformed entries
     * still count. A missing description, missing extras or missing array each give 0.
     */
    public static int countFromClipDescription(ClipDescription description) {
        if (description == null) {
            return 0;
        }
        // ClipDescription extras come back as a PersistableBundle, which is a BaseBundle, so the
        // same string-array lookup works here.
        BaseBundle baseBundle = description.getExtras();
        if (baseBundle == null) {
            return 0;
        }
        String[] jsonArray = baseBundle.getStringArray("bubbles");
        return jsonArray == null ? 0 : jsonArray.length;
    }

    /**
     * Returns null when there is no description or no extras, but returns an empty list when the
     * array is missing or empty. Callers therefore need both a null check and an isEmpty check.
     */
    public static List<GlobalBubble> listFromClipDescription(ClipDescription description) {
        if (description == null) {
            return null;
        }

        BaseBundle baseBundle = description.getExtras();
        if (baseBundle == null) {
            return null;
        }

        List<GlobalBubble> bubbles = new ArrayList<GlobalBubble>();
        String[] jsonArray = baseBundle.getStringArray("bubbles");
        if (jsonArray == null || jsonArray.length <= 0) {
            return bubbles;
        }
        // Each entry is parsed on its own. A null entry, malformed JSON, or JSON missing a
        // required key (toGlobalBubble gives null) is dropped, so the list can be shorter than
        // countFromClipDescription reports.
        for (String bubbleJson : jsonArray) {
            if (bubbleJson == null) {
                continue;
            }
            try {
                JSONObject obj = new JSONObject(bubbleJson);
                GlobalBubble bubble = toGlobalBubble(obj);
                if (bubble != null) {
                    bubbles.add(bubble);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bubbles;
    }

    /**
     * Builds the "bubbles" string array read by the two methods above. A null list gives a null
     * Bundle, while an empty list gives a Bundle with an empty array.
     */
    public static Bundle toBundle(List<GlobalBubble> bubbles) {
        if (bubbles == null) {
            return null;
        }

        List<String> bubbleList = new ArrayList<String>();
        if (bubbles != null) {
            // Null items, and items whose JSON conversion failed, are left out, so the array
            // length can be smaller than bubbles.size().
            for (GlobalBubble item : bubbles) {
                if (item == null) {
                    continue;
                }
                JSONObject obj = item.toJsonObject();
                if (obj == null) {
                    continue;
                }
                bubbleList.add(obj.toString());
            }
        }

        String[] bubbleArray = new String[bubbleList.size()];
        bubbleList.toArray(bubbleArray);

        Bundle bundle = new Bundle();
        bundle.putStringArray("bubbles", bubbleArray);
        return bundle;
    }

    /**
     * Rebuilds a bubble from the keys written by toJsonObject. The ten keys read with getInt or
     * getLong are required: if any is missing or not numeric, the JSONException is caught and null
     * is returned. For example, an object with every key but "rate" yields null.
     */
    public static GlobalBubble toGlobalBubble(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        GlobalBubble bubble = null;
        try {
            bubble = new GlobalBubble();
            bubble.setId(jsonObject.getInt("id"));
            bubble.setType(jsonObject.getInt("type"));
            bubble.setColor(jsonObject.getInt("color"));
            bubble.setToDo(jsonObject.getInt("todo"));
            bubble.setSamplineRate(jsonObject.getInt("rate"));
            bubble.setTimeStamp(jsonObject.getLong("time_stamp"));
            bubble.setVoiceDuration(jsonObject.getLong("voice_duration"));
            bubble.setRemovedTime(jsonObject.getLong("removed_time"));
            bubble.setModifiedTime(jsonObject.getLong("modified"));
            bubble.setUsedTime(jsonObject.getLong("used_time"));
            // optString gives "" for a missing key. Because toJsonObject's put with a null value
            // removes the key, a null send-to or text becomes "" after one JSON round trip.
            bubble.setSendTo(jsonObject.optString("send_to"));
            bubble.setText(jsonObject.optString("text"));
            // The explicit null fallback keeps an absent "uri" as null instead of "", so no empty
            // Uri is parsed and mUri stays unset.
            String uri = jsonObject.optString("uri", null);
            if (uri != null) {
                bubble.setUri(Uri.parse(uri));
            }
            // These later fields are optional: a missing key reads as 0, so JSON without them
            // still converts.
            bubble.setRemindTime(jsonObject.optLong("remind_time"));
            bubble.setDueDate(jsonObject.optLong("due_date"));
            bubble.setTodoOverTime(jsonObject.optLong("todo_over_time"));
            bubble.setLegacyUsedTime(jsonObject.optLong("legacy_used_time"));
            bubble.setShareStatus(jsonObject.optInt("share_status"));
        } catch (Exception e) {
            bubble = null;
            e.printStackTrace();
        }
        return bubble;
    }

    @Override
    public GlobalBubble clone() {
        GlobalBubble bubble = new GlobalBubble();
        bubble.setId(this.mId);
        bubble.setType(this.mType);
        bubble.setColor(this.mColor);
        bubble.setToDo(this.mToDo);
        bubble.setSamplineRate(this.mSamplineRate);
        bubble.setTimeStamp(this.mTimeStamp);
        bubble.setVoiceDuration(this.mVoiceDuration);
        bubble.setRemovedTime(this.mRemovedTime);
        bubble.setModifiedTime(this.mModifiedTime);
        bubble.setUsedTime(this.mUsedTime);
        bubble.setSendTo(this.mSendTo);
        bubble.setUri(this.mUri);
        bubble.setText(this.mText);
        bubble.setRemindTime(this.mRemindTime);
        bubble.setDueDate(this.mDueDate);
        bubble.setTodoOverTime(this.mTodoOverTime);
        bubble.setLegacyUsedTime(this.mLegacyUsedTime);
        bubble.setShareStatus(this.mShareStatus);
        return bubble;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel.
        return 0;
    }

    public int getColor() {
        return mColor;
    }

    public long getDueDate() {
        return mDueDate;
    }

    public int getId() {
        return mId;
    }

    public long getLegacyUsedTime() {
        return mLegacyUsedTime;
    }

    public long getModifiedTime() {
        return mModifiedTime;
    }

    public long getRemindTime() {
        return mRemindTime;
    }

    public long getRemovedTime() {
        return mRemovedTime;
    }

    public int getSamplineRate() {
        return mSamplineRate;
    }

    public String getSendTo() {
        return mSendTo;
    }

    public int getShareStatus() {
        return mShareStatus;
    }

    public String getText() {
        return mText;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public int getToDo() {
        return mToDo;
    }

    public long getTodoOverTime() {
        return mTodoOverTime;
    }

    public int getType() {
        return mType;
    }

    public Uri getUri() {
        return mUri;
    }

    public long getUsedTime() {
        return mUsedTime;
    }

    public long getVoiceDuration() {
        return mVoiceDuration;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public void setDueDate(long dueDate) {
        this.mDueDate = dueDate;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setLegacyUsedTime(long legacyUsedTime) {
        this.mLegacyUsedTime = legacyUsedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.mModifiedTime = modifiedTime;
    }

    public void setRemindTime(long remindTime) {
        this.mRemindTime = remindTime;
    }

    public void setRemovedTime(long removedTime) {
        this.mRemovedTime = removedTime;
    }

    public void setSamplineRate(int sampleRate) {
        this.mSamplineRate = sampleRate;
    }

    public void setSendTo(String sendTo) {
        this.mSendTo = sendTo;
    }

    public void setShareStatus(int shareStatus) {
        this.mShareStatus = shareStatus;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public void setToDo(int todo) {
        this.mToDo = todo;
    }

    public void setTodoOverTime(long todoOverTime) {
        this.mTodoOverTime = todoOverTime;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    public void setUsedTime(long usedTime) {
        this.mUsedTime = usedTime;
    }

    public void setVoiceDuration(long voiceDuration) {
        this.mVoiceDuration = voiceDuration;
    }

    /**
     * Writes every field under the keys toGlobalBubble reads. Returns null only if a put throws,
     * and toBundle then skips this bubble.
     */
    public JSONObject toJsonObject() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("id", mId);
            obj.put("type", mType);
            obj.put("color", mColor);
            obj.put("todo", mToDo);
            obj.put("rate", mSamplineRate);
            obj.put("time_stamp", mTimeStamp);
            obj.put("voice_duration", mVoiceDuration);
            obj.put("removed_time", mRemovedTime);
            obj.put("modified", mModifiedTime);
            obj.put("used_time", mUsedTime);
            // A null value passed to put removes the key instead of storing JSON null. A null
            // send-to, text or Uri is therefore simply absent from the output.
            obj.put("send_to", mSendTo);
            obj.put("text", mText);
            obj.put("uri", mUri == null ? null : mUri.toString());
            obj.put("remind_time", mRemindTime);
            obj.put("due_date", mDueDate);
            obj.put("todo_over_time", mTodoOverTime);
            obj.put("legacy_used_time", mLegacyUsedTime);
            obj.put("share_status", mShareStatus);
        } catch (Exception e) {
            obj = null;
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        // Lists every field for logging, including sendTo and remindTime onward, which sit outside
        // the first block of entries.
        StringBuffer buf = new StringBuffer();
        buf.append("id [").append(mId).append("]");
        buf.append(", type [").append(mType).append("]");
        buf.append(", color [").append(mColor).append("]");
        buf.append(", ToDo [").append(mToDo).append("]");
        buf.append(", text [").append(mText).append("]");
        buf.append(", Uri [").append(mUri).append("]");
        buf.append(", timestamp [").append(mTimeStamp).append("]");
        buf.append(", samplineRate [").append(mSamplineRate).append("]");
        buf.append(", voiceDuration [").append(mVoiceDuration).append("]");
        buf.append(", removedTime [").append(mRemovedTime).append("]");
        buf.append(", modified [").append(mModifiedTime).append("]");
        buf.append(", usedTime [").append(mUsedTime).append("]");
        buf.append(", sendTo [").append(mSendTo).append("]");
        buf.append(", remindTime [").append(mRemindTime).append("]");
        buf.append(", dueDate [").append(mDueDate).append("]");
        buf.append(", todoOverTime [").append(mTodoOverTime).append("]");
        buf.append(", legacyUsedTime [").append(mLegacyUsedTime).append("]");
        buf.append(", shareStatus [").append(mShareStatus).append("]");
        return buf.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mId);
        parcel.writeInt(mType);
        parcel.writeInt(mColor);
        parcel.writeInt(mToDo);
        parcel.writeInt(mSamplineRate);
        parcel.writeLong(mTimeStamp);
        parcel.writeLong(mVoiceDuration);
        parcel.writeLong(mRemovedTime);
        parcel.writeLong(mModifiedTime);
        parcel.writeLong(mUsedTime);
        parcel.writeString(mSendTo);
        parcel.writeString(mText);
        parcel.writeLong(mRemindTime);
        parcel.writeLong(mDueDate);
        parcel.writeLong(mTodoOverTime);
        parcel.writeLong(mLegacyUsedTime);
        parcel.writeInt(mShareStatus);
        // Uri's own writeToParcel writes a type tag first. The int 0 written here takes the place
        // of that tag, so the reader's Uri.CREATOR still gets a leading int and returns null.
        if (mUri == null) {
            parcel.writeInt(0);
        } else {
            mUri.writeToParcel(parcel, flags);
        }
    }

    /**
     * Parcelable requires this static CREATOR; it delegates to the Parcel constructor, so the
     * field order stays defined in that one place.
     */
    public static final Parcelable.Creator<GlobalBubble> CREATOR = new Creator<GlobalBubble>() {

        @Override
        public GlobalBubble createFromParcel(Parcel parcel) {
            return new GlobalBubble(parcel);
        }

        @Override
        public GlobalBubble[] newArray(int size) {
            return new GlobalBubble[size];
        }
    };

}
