/*
 * Declares a Retrofit interface for three POST endpoints (fetching a content stream for a
 * category, reporting dislike actions in a batch, and registering a device for an access token)
 * along with the Gson-mapped types that carry their data. Every argument except the dislike body
 * goes into the URL query string, so the request holder classes are unpacked field by field by the
 * proxy before a call is built. AccessTokenResponse returns a token and its lifetime, while
 * GeneralParameter holds a token together with partner, nonce, timestamp and signature for the
 * stream and dislike calls. StreamItem adapts one stream entry to INews, and DislikeType supplies
 * the numeric type code a dislike action carries.
 */
package com.jalvivio.feed.toutiao;

import android.os.Build;
import android.text.TextUtils;

import com.jalvivio.feed.INews;
import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TouTiaoFeedApi {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/data/stream/v3/")
    Call<DataStreamResponse> postDataStream(
            @Query("category") String category,
            @Query("imei") String imei,
            @Query("dt") String deviceModel,
            @Query("language") String language,
            @Query("ac") String accessType,
            @Query("ip") String ip,
            @Query("uuid") String uuid,
            @Query("openudid") String openudid,
            @Query("imsi") String imsi,
            @Query("type") int deviceType,
            @Query("os") String os,
            @Query("os_version") String osVersion,
            @Query("device_brand") String deviceBrand,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("province") String province,
            @Query("district") String district,
            @Query("version") String version,
            @Query("resolution") String resolution,
            @Query("https") int https,
            @Query("partner") String partner,
            @Query("nonce") String nonce,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("access_token") String access_token
    );

    /**
     * This is the only endpoint with a body: the DislikeRequest is serialized by the Gson
     * converter the proxy installs, and the shared auth values stay in the query string.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/user/action/batch/v1/")
    Call<DefaultResponse> postActionDislike(
            @Body DislikeRequest request,
            @Query("partner") String partner,
            @Query("nonce") String nonce,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("access_token") String access_token
    );

    /**
     * Takes no access_token because this is the call that obtains one; os_api goes out as a
     * number.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/access_token/register/device/v1/")
    Call<AccessTokenResponse> postAccessToken(
            @Query("udid") String udid,
            @Query("openudid") String openudid,
            @Query("os") String os,
            @Query("os_version") String osVersion,
            @Query("os_api") long osApi,
            @Query("device_model") String deviceModel,
            @Query("language") String language,
            @Query("partner") String partner,
            @Query("nonce") String nonce,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature
    );

    /**
     * Envelope for the stream call: ret and msg are the raw status fields, hasMore tells whether
     * another page can be requested, and data holds the entries.
     */
    class DataStreamResponse {

        /**
         * Field names match the JSON keys directly, so Gson binds them without annotations, apart
         * from summary.
         */
        public static class StreamItem implements INews {
            public String label;
            public String title;
            public String source;
            @SerializedName(value = "abstract") //abstract是关键字, 用@SerializedName指定名称, 否则Gson转换会报错
            public String summary;
            public List<String> show_url;
            public List<String> click_url;
            public List<CoverImageItem> cover_image_list;
            public List<FilterWordsItem> filter_words;
            public long cover_mode;
            public long behot_time;
            public long group_id;
            public long publish_time;
            public long comment_count;
            public String article_url;
            public String share_url;
            public boolean has_video;
            public long video_watch_count;
            public long video_duration;
            public long tip;
            public String video_id;
            public long item_id;
            public long ad_id;
            public boolean is_stick;
            public long digg_count;
            public long bury_count;
            public String tag;
            public List<String> log_extra;

            public String getSource() {
                return source;
            }

            @Override
            public String getImageList() {
                // Joins each cover image's url with commas, e.g. images with urls a and b give
                // "a,b"; a null or empty cover_image_list yields "".
                StringBuilder stringBuilder = new StringBuilder();
                if (cover_image_list != null) {
                    for (CoverImageItem imageItem : cover_image_list) {
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(imageItem.url);
                    }
                }
                return stringBuilder.toString();
            }

            public DislikeType getDislikeType() {
                // Any positive ad_id marks an ad; zero, which is what Gson leaves when the key is
                // absent, falls to NEWS, so this method never returns SMALL.
                if (ad_id > 0) {
                    return DislikeType.AD;
                } else {
                    return DislikeType.NEWS;
                }
            }

            public int getDislikeSize() {
                // Counts the filter words marked selected, e.g. three words with two flagged gives
                // 2; filter_words must be non-null, since unlike cover_image_list it is not
                // checked.
                int selectedCount = 0;
                for (FilterWordsItem item : filter_words) {
                    if (item.isSelected) {
                        selectedCount++;
                    }
                }
                return selectedCount;
            }
        }

        /**
         * getImageList reads only url; url_list holds further entries that Gson parses into
         * java.net.URL.
         */
        public static class CoverImageItem {
            public String uri;
            public String url;
            public int width;
            public int height;
            public List<UrlListItem> url_list;
        }

        public static class UrlListItem {
            public URL url;
        }

        public static class FilterWordsItem {
            public String id;
            public String name;
            @SerializedName(value = "is_selected")
            public boolean isSelected;
        }

        public int ret;
        public String msg;
        @SerializedName(value = "req_id")
        public String reqId;
        @SerializedName(value = "has_more")
        public boolean hasMore;
        public List<DataStreamResponse.StreamItem> data;

    }

    /**
     * Declared inside an interface, so it is implicitly public and static; type is the code later
     * placed in DislikeRequestItem.type.
     */
    enum DislikeType {
        AD(3, "广告"),
        NEWS(1, "新闻"),
        SMALL(8, "微头条");

        public String name;
        public int type;

        DislikeType(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    /**
     * Sent whole as the request body, so several dislike actions can go in one call; actions
     * starts empty and must be filled first.
     */
    class DislikeRequest {
        public List<DislikeRequestItem> actions = new ArrayList<>();
    }

    /**
     * action is a final field with a constant value, so every item serializes with action
     * "dislike".
     */
    class DislikeRequestItem {
        public final String action = "dislike";
        public long id;
        public long timestamp;
        public int type; //1: 新闻，3： 广告，8: 微头条
        @SerializedName(value = "filter_words")
        public List<String> filterWords;
        @SerializedName(value = "item_id")
        public long itemId;
        @SerializedName(value = "ad_id")
        public long adId;
    }

    class DefaultResponse {
        public int ret;
        public String msg;
    }

    /**
     * Device defaults come from android.os.Build when the object is created, with deviceType and
     * https both 1; every other String stays null unless set and is then left out of the query.
     */
    class DataStreamRequest {
        public String category;
        public String imei;
        public String deviceModel = Build.MODEL;
        public String language;
        public String accessType;
        public String ip;
        public String uuid;
        public String openudid;
        public String imsi;
        public int deviceType = 1;
        public String os = "Android";
        public String osVersion = Build.VERSION.RELEASE;
        public String deviceBrand = Build.BRAND;
        public String latitude;
        public String longitude;
        public String province;
        public String district;
        public String version;
        public String resolution;
        public int https = 1;

    }

    class AccessTokenResponse {
        public int ret;
        public String msg;
        @SerializedName(value = "req_id")
        public String reqId;
        /**
         * The field and its nested type are both named data; expiresIn is read as a plain long.
         */
        public data data;

        public static class data {
            @SerializedName(value = "access_token")
            public String accessToken;
            @SerializedName(value = "expires_in")
            public long expiresIn;
        }

    }

    class AccessTokenRequest {
        public String udid;
        public String openudid;
        @SerializedName(value = "os_version")
        public String osVersion;
        @SerializedName(value = "os_api")
        public long osApi;
        @SerializedName(value = "device_model")
        public String deviceModel;
        public String partner;
        public String language;
        public String nonce;
        public String timestamp;
        public String signature;
        public final String os = "Android";
    }

    /**
     * Signing and auth values shared by the stream and dislike calls; the proxy sends nonce and
     * timestamp through String.valueOf, so 42 becomes "42".
     */
    class GeneralParameter {
        public long nonce;
        public long timestamp;
        public String signature;
        public final String partner = TouTiaoFeedConstants.PNAME;
        public String access_token;
        public long expiresIn;

        public boolean isLogin() {
            // True only when access_token is non-null and non-empty; expiresIn plays no part in
            // the check.
            if (TextUtils.isEmpty(access_token)) {
                return false;
            }
            return true;
        }
    }
}
