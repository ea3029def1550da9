/*
 * Models a news feed item parsed by Gson, adding media, comment, mark and ad fields to the shared
 * base fields. Ad tracking URLs arrive as JSON array strings inside ad_content and are parsed each
 * time a getter is called. UCApiClient uses them to report impressions and clicks. The nested
 * classes map the server's thumbnail, video, dislike and mark objects, and each implements
 * KeepClass.
 */
package com.jalvivio.feed.uc.model;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields carry the server's JSON key names because Gson matches them by field name.
 */
public class UcArticle extends UcBaseNews {
    String source_name;
    /**
     * Stored exactly as sent, and getPublishTime does no unit conversion.
     */
    long publish_time;
    ArrayList<Thumbnail> thumbnails;
    int cmt_cnt;

    ArrayList<Video> videos;      // Maybe null
    /**
     * Read only by isPolitical and toString.
     */
    ArrayList<DislikeInfo> dislike_infos;

    @Deprecated
    String share_url;
    /**
     * Maps the snake_case key onto the camelCase field.
     */
    @SerializedName("bottom_left_mark")
    BottomLeftMark bottomLeftMark;
    AdContent ad_content;
    String app_download_url;
    String app_download_desc;
    /**
     * UCApiClient.reportAdShown fires this URL before ad_content's show list.
     */
    String show_impression_url;

    public String getSourceName() {
        return source_name;
    }

    public long getPublishTime() {
        return publish_time;
    }

    public ArrayList<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public int getCmtCnt() {
        return cmt_cnt;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public String getAppDownloadUrl() {
        return app_download_url;
    }

    public String getAppDownloadDesc() {
        return app_download_desc;
    }

    public AdContent getAdContent() {
        return ad_content;
    }

    public String getShowImpressionUrl() {
        return show_impression_url;
    }

    public BottomLeftMark getBottomLeftMark() {
        return bottomLeftMark;
    }

    /**
     * Returns true on the first dislike reason whose msg contains "时政". Null lists, null entries
     * and null messages are skipped, so an article with no dislike_infos always returns false.
     */
    public boolean isPolitical() {
        if (dislike_infos != null) {
            for (DislikeInfo dislikeInfo : dislike_infos) {
                if (dislikeInfo != null && dislikeInfo.msg != null && dislikeInfo.msg.contains("时政")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Includes the base fields, so the single log line in UCApiClient shows the id, item type and
     * URLs together.
     */
    @Override
    public String toString() {
        return "UcArticle{" +
                "source_name='" + source_name + '\'' +
                ", publish_time=" + publish_time +
                ", thumbnails=" + thumbnails +
                ", cmt_cnt=" + cmt_cnt +
                ", videos=" + videos +
                ", share_url='" + share_url + '\'' +
                ", bottom_left_mark=" + bottomLeftMark +
                ", dislike_infos=" + dislike_infos +
                ", app_download_url='" + app_download_url + '\'' +
                ", app_download_desc='" + app_download_desc + '\'' +
                ", ad_content=" + ad_content +
                ", show_impression_url='" + show_impression_url + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subhead='" + subhead + '\'' +
                ", recoid='" + recoid + '\'' +
                ", item_type=" + item_type +
                ", style_type=" + style_type +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Keeps the tracking URL lists as raw JSON strings. Each getter call parses the string again
     * and returns a new list.
     */
    public static class AdContent implements KeepClass {
        // JSON arrays of tracking urls, kept as raw strings
        String click_ad_url_array;
        String show_ad_url_array;

        public List<String> getClickAdUrls() {
            return parseUrls(click_ad_url_array);
        }

        public List<String> getShowAdUrls() {
            return parseUrls(show_ad_url_array);
        }

        /**
         * A null or empty string returns null rather than an empty list, so callers must
         * null-check. For example, "[\"u1\",\"u2\"]" yields two entries. A malformed string makes
         * Gson throw JsonSyntaxException.
         */
        private List<String> parseUrls(String array) {
            if (!TextUtils.isEmpty(array)) {
                Gson gson = new Gson();
                return gson.fromJson(array, new TypeToken<List<String>>() {
                }.getType());
            }

            return null;
        }

        @Override
        public String toString() {
            return "AdContent{" +
                    "click_ad_url_array='" + click_ad_url_array + '\'' +
                    ", show_ad_url_array='" + show_ad_url_array + '\'' +
                    '}';
        }
    }

    /**
     * Code in this document reads only msg, through isPolitical. type and code appear only in
     * toString.
     */
    public static class DislikeInfo implements KeepClass {
        int type;
        int code;
        String msg;

        @Override
        public String toString() {
            return "DislikeInfo{" +
                    "type=" + type +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    public static class BottomLeftMark implements KeepClass {
        String mark;
        int mark_color;
        String mark_icon_url;

        @Override
        public String toString() {
            return "BottomLeftMark{" +
                    "mark='" + mark + '\'' +
                    ", mark_color=" + mark_color +
                    ", mark_icon_url='" + mark_icon_url + '\'' +
                    '}';
        }
    }

    /**
     * Public fields are read directly by callers. Video.poster reuses this type, so poster images
     * can be resized the same way.
     */
    public static class Thumbnail implements KeepClass {
        public String url;
        public int width;
        public int height;
        public String type;

        /**
         * Appends width and height as query parameters, joined with "&" when url already has "?".
         * For example, "a.jpg?x=1" with 200 and 100 gives "a.jpg?x=1&width=200&height=100", and a
         * null url gives "?width=200&height=100".
         */
        public String getUrlWithSize(int w, int h) {
            boolean hasArgs = url != null && url.contains("?");

            return new StringBuilder(url == null ? "" : url)
                    .append(hasArgs ? "&" : "?")
                    .append("width=").append(w)
                    .append("&").append("height=").append(h)
                    .toString();
        }

        @Override
        public String toString() {
            return "Thumbnail{" +
                    "url='" + url + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * All fields are public and filled by Gson as sent. length and view_cnt are stored without
     * conversion.
     */
    public static class Video implements KeepClass {
        public String url;
        public String id;
        public int length;
        public int view_cnt;
        public Thumbnail poster;

        @Override
        public String toString() {
            return "Video{" +
                    "url='" + url + '\'' +
                    ", id='" + id + '\'' +
                    ", length=" + length +
                    ", view_cnt=" + view_cnt +
                    ", poster=" + poster +
                    '}';
        }
    }

}
