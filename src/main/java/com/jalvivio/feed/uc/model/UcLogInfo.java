/*
 * One client event record, posted to the log endpoint inside UcLogRequestBody, with field names
 * serialised as JSON keys. The long constructor adds a content field holding playback details as a
 * JSON string. The short constructor leaves content null, and Gson omits null fields by default.
 */
package com.jalvivio.feed.uc.model;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.JsonObject;

public class UcLogInfo implements KeepClass {
    /**
     * The only values for ac defined here.
     */
    public static final int AC_NORMAL = 1;
    public static final int AC_VIDEO = 15;

    int ac;
    long tm;
    String aid;
    String recoid;
    long duration;
    long cid;
    int item_type;
    String content;

    public UcLogInfo(int ac, long tm, String aid, String recoid,
                     long duration, long cid, int itemType) {
        this.ac = ac;
        this.tm = tm;
        this.aid = aid;
        this.recoid = recoid;
        this.duration = duration;
        this.cid = cid;
        this.item_type = itemType;
    }

    public UcLogInfo(int ac, long tm, String aid, String recoid,
                     long duration, long cid, int itemType, long played, int scene, int auto) {
        this(ac, tm, aid, recoid, duration, cid, itemType);
        // content is a string, so it is sent as escaped JSON rather than a nested object. For
        // example, played 5000, scene 1 and auto 0 produce
        // "{\"played\":5000,\"scene\":1,\"auto\":0}".
        content = createContentString(played, scene, auto);
    }

    private String createContentString(long played, int scene, int auto) {
        JsonObject outLogInfo = new JsonObject();
        outLogInfo.addProperty("played", played);
        outLogInfo.addProperty("scene", scene);
        outLogInfo.addProperty("auto", auto);
        return outLogInfo.toString();
    }

    public int getAc() {
        return ac;
    }

    public long getTm() {
        return tm;
    }

    public String getAid() {
        return aid;
    }

    public String getRecoid() {
        return recoid;
    }

    public long getDuration() {
        return duration;
    }

    public long getCid() {
        return cid;
    }

    public int getItemType() {
        return item_type;
    }

    public String getContent() {
        return content;
    }
}
