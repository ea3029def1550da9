/*
 * Holds a location's title, subtitle, longitude and latitude under body type 23. It is filled from
 * an IMMessage with a LocationAttachment, from a LocationMessage, or left empty and then loaded
 * through loadJson. fromJson and toJson share the keys "title", "subTitle", "longitude" and
 * "Latitude".
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.LocationMessage;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class LocationBody extends MessageBody {
    private String title;
    private String subTitle;
    private double longitude;
    private double latitude;

    public LocationBody() {
        super(23);
    }

    public LocationBody(IMMessage message) {
        super(23);
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        // The title comes from the message's "short_address" ext value through MessageExtHelper,
        // while the subtitle is the attachment's address.
        this.title = MessageExtHelper.getExtString("short_address", message);
        this.subTitle = attachment.getAddress();
        this.longitude = attachment.getLongitude();
        this.latitude = attachment.getLatitude();
    }

    public LocationBody(LocationMessage message) {
        super(23);
        this.title = message.getTitle();
        this.subTitle = message.getSubTitle();
        this.longitude = message.getGpsLongitude();
        this.latitude = message.getGpsLatitude();
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.title = data.getString("title");
        this.subTitle = data.getString("subTitle");
        // Missing coordinate keys read as 0.0, and missing text keys read as null.
        this.longitude = data.getDoubleValue("longitude");
        // The latitude key is spelled "Latitude" with a capital L in both fromJson and toJson;
        // changing only one side would break round trips.
        this.latitude = data.getDoubleValue("Latitude");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("title", this.title);
        data.put("subTitle", this.subTitle);
        data.put("longitude", this.longitude);
        data.put("Latitude", this.latitude);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public double getGpsLongitude() {
        return longitude;
    }

    public double getGpsLatitude() {
        return latitude;
    }
}
