/*
 * Holds one tracking event together with device and app details captured when it is built. It can
 * be passed between components as a Parcelable or turned into the JSON record used for upload. The
 * constructors fill the device fields from DeviceInfo using TrackerContext's context.
 * getJsonObject builds the record, and toString returns that record as text.
 */
package com.draberen.trackerlib;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.draberen.trackerlib.util.DeviceInfo;

import org.json.JSONObject;

public class TransportEntity implements Parcelable {

    private int platform;

    private String uid;

    private String eventId;

    private String eventData;

    private long timestamp;

    private String deviceId;

    private String appVersion;

    private String romVersion;

    private String hardwareVersion;

    private String channel;

    private boolean wifiOnly = true;

    private int uploadTime;

    /**
     * Uses the current time, no event data, Wi-Fi-only upload and an uploadTime of 0.
     */
    public TransportEntity(String eventId) throws Exception {
        this(eventId, null, System.currentTimeMillis());
    }

    private TransportEntity(String eventId, String eventData, long timeStamp) throws Exception {
        this(eventId, null, timeStamp, true, 0);
    }

    public TransportEntity(String eventId, String eventData, long timeStamp, boolean wifiOnly, int uploadTime) throws Exception {
        this.eventId = eventId;
        // Null or empty event data is stored as the text "{}", so parseJson later yields an empty
        // object instead of failing.
        if (TextUtils.isEmpty(eventData)) {
            this.eventData = new JSONObject().toString();
        } else {
            this.eventData = eventData;
        }
        this.timestamp = timeStamp;
        // Every constructor path sets platform to 1. Only the Parcel constructor can restore a
        // different value.
        this.platform = 1;
        this.channel = DeviceInfo.getChannel(TrackerContext.getInstance().getContext());
        this.deviceId = DeviceInfo.getDeviceId();
        this.appVersion = DeviceInfo.getAppVersion(TrackerContext.getInstance().getContext());
        this.romVersion = DeviceInfo.getSoftwareInfo();
        this.hardwareVersion = DeviceInfo.getDeviceName();
        this.wifiOnly = wifiOnly;
        this.uploadTime = uploadTime;
    }

    /**
     * Returns the four-character text "null", not a JSON null, so the key is still present in the
     * record. For example, an unset uid is sent as "null".
     */
    private static String nullIfEmpty(String content) {
        return TextUtils.isEmpty(content) ? "null" : content;
    }

    /**
     * Any text the JSON parser rejects yields an empty object, so one bad field does not stop the
     * record from being built.
     */
    private static JSONObject parseJson(String json) {
        JSONObject result;
        try {
            result = new JSONObject(json);
        } catch (Exception e) {
            result = new JSONObject();
        }
        return result;
    }

    public JSONObject getJsonObject() {
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject();
            jsObj.put("uid", nullIfEmpty(uid));
            jsObj.put("event_id", nullIfEmpty(eventId));
            JSONObject eventDataJson = parseJson(eventData);
            jsObj.put("event_data", eventDataJson);
            jsObj.put("timestamp", timestamp);
            // The device id is nested as a JSON object, so a plain id string that is not JSON text
            // becomes {} here.
            JSONObject diviceJson = parseJson(deviceId);
            jsObj.put("device_id", diviceJson);
            jsObj.put("app_version", nullIfEmpty(appVersion));
            jsObj.put("rom_version", nullIfEmpty(romVersion));
            jsObj.put("hardware_version", hardwareVersion);
            jsObj.put("platform", platform);
            jsObj.put("channel", channel);
        } catch (Exception e) {
            jsObj = null;
        }
        return jsObj;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getmDeviceId() {
        return deviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.deviceId = mDeviceId;
    }

    public String getmEventData() {
        return eventData;
    }

    public void setmEventData(String mEventData) {
        this.eventData = mEventData;
    }

    public String getmEventId() {
        return eventId;
    }

    public void setmEventId(String mEventId) {
        this.eventId = mEventId;
    }

    public boolean getmIsWifiOnly() {
        return wifiOnly;
    }

    public void setmIsWifiOnly(boolean mIsWifiOnly) {
        this.wifiOnly = mIsWifiOnly;
    }

    public long getmTimeStamp() {
        return timestamp;
    }

    public void setmTimeStamp(long mTimeStamp) {
        this.timestamp = mTimeStamp;
    }

    public String getmUid() {
        return uid;
    }

    public void setmUid(String mUid) {
        this.uid = mUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the fields in exactly this order and with the same
        // types, or every later field is misread.
        dest.writeString(eventId);
        dest.writeString(eventData);
        dest.writeLong(timestamp);
        dest.writeInt(platform);
        dest.writeString(channel);
        dest.writeString(deviceId);
        dest.writeString(appVersion);
        dest.writeString(romVersion);
        dest.writeString(hardwareVersion);
        // The boolean is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (wifiOnly ? 1 : 0));
        dest.writeInt(uploadTime);
    }

    private TransportEntity(Parcel in) {
        eventId = in.readString();
        eventData = in.readString();
        timestamp = in.readLong();
        platform = in.readInt();
        channel = in.readString();
        deviceId = in.readString();
        appVersion = in.readString();
        romVersion = in.readString();
        hardwareVersion = in.readString();
        wifiOnly = in.readByte() == 0 ? false : true;
        uploadTime = in.readInt();
    }

    public static final Creator<TransportEntity> CREATOR = new Creator<TransportEntity>() {
        public TransportEntity createFromParcel(Parcel source) {
            return new TransportEntity(source);
        }

        public TransportEntity[] newArray(int size) {
            return new TransportEntity[size];
        }
    };

    @Override
    public String toString() {
        // Returns null instead of text when getJsonObject fails.
        JSONObject jsObj = new JSONObject();
        jsObj = getJsonObject();
        if (jsObj != null) {
            return jsObj.toString();
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Uses identity hashing, so two entities with equal fields still hash differently.
        return super.hashCode();
    }
}
