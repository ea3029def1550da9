/*
 * Retrofit interface for the news feed: one GET request whose path is the channel, resolved
 * against the proxy's base URL. The page number and device, network, location and app details go
 * as query parameters.
 */
package com.jalvivio.feed.netease;

import com.jalvivio.feed.netease.bean.NeteaseFeedResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Netease News Feed
 */

public interface NeteaseNewsFeedApi {
    /**
     * The channel fills the relative path, so with the base URL ending in a slash, channel "x"
     * requests the base plus "x". Retrofit omits a query parameter whose value is null, while the
     * two int parameters are always sent.
     */
    @GET("{channel}")
    Call<NeteaseFeedResponse> getNeteaseNews(@Path("channel") String channel,
                                       @Query("pageNo") int pageNo,
                                       @Query("imei") String imei,
                                       @Query("imsi") String imsi,
                                       @Query("deviceModel") String deviceModel,
                                       @Query("language") String language,
                                       @Query("accessType") String accessType,
                                       @Query("ip") String ip,
                                       @Query("deviceType") int deviceType,
                                       @Query("os") String os,
                                       @Query("osVersion") String osVersion,
                                       @Query("deviceBrand") String deviceBrand,
                                       @Query("latitude") String latitude,
                                       @Query("longitude") String longitude,
                                       @Query("province") String province,
                                       @Query("district") String district,
                                       @Query("version") String version,
                                       @Query("resolution") String resolution);
}
