/*
 * Builds one Retrofit client over OkHttp at construction and uses it to implement TouTiaoFeedApi,
 * turning the request holder objects into the flat argument lists the interface methods take. The
 * constructor calls initRetrofit before initApi because the API instance is created from the
 * Retrofit object. Each public method only builds a Call: nothing is sent until the caller
 * executes or enqueues it, and responses are parsed with Gson.
 */
package com.jalvivio.feed.toutiao;

import com.jalvivio.libcommonutil.logger.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TouTiaoFeedApiProxy {

    /**
     * Read once when the class loads, so a later change to the logger's state does not change the
     * interceptor level.
     */
    private static final boolean PRINT_LOG = Logger.isEnabled();

    private String SNSSDK_API_SERVER = "https://open.snssdk.com/";

    private Retrofit retrofitNews = null;

    private TouTiaoFeedApi mNewsFeedApi = null;

    public TouTiaoFeedApiProxy() {
        initRetrofit();
        initApi();
    }

    /**
     * Public and callable again, but a second call replaces retrofitNews while mNewsFeedApi keeps
     * the API built from the old instance, since initApi is private and runs only in the
     * constructor.
     */
    public void initRetrofit() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();

        if (PRINT_LOG) {
            // BODY logs the request line, headers and full bodies of every call; NONE logs
            // nothing.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor).build();


        // The base URL ends with a slash as Retrofit requires, and the interface paths start with
        // one, so they resolve from the host root.
        retrofitNews = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()) //指定解析数据使用的Gson
                .baseUrl(SNSSDK_API_SERVER)
                .build();
    }

    private void initApi() {
        mNewsFeedApi = retrofitNews.create(TouTiaoFeedApi.class);
    }

    public Call<TouTiaoFeedApi.AccessTokenResponse> getAccessToken(TouTiaoFeedApi.AccessTokenRequest request) {
        // Passes each field straight through; request.os is always "Android" because that field is
        // final.
        Call<TouTiaoFeedApi.AccessTokenResponse> call = mNewsFeedApi.postAccessToken(
                request.udid,
                request.openudid,
                request.os,
                request.osVersion,
                request.osApi,
                request.deviceModel,
                request.language,
                request.partner,
                request.nonce,
                request.timestamp,
                request.signature);
        return call;
    }

    public Call<TouTiaoFeedApi.DataStreamResponse> postDataStream(TouTiaoFeedApi.DataStreamRequest request, TouTiaoFeedApi.GeneralParameter parameter) {
        // Mixes device fields from request with signing fields from parameter; both must be
        // non-null, and nonce and timestamp are turned into strings here.
        Call<TouTiaoFeedApi.DataStreamResponse> call = mNewsFeedApi.postDataStream(
                request.category,
                request.imei,
                request.deviceModel,
                request.language,
                request.accessType,
                request.ip,
                request.uuid,
                request.openudid,
                request.imsi,
                request.deviceType,
                request.os,
                request.osVersion,
                request.deviceBrand,
                request.latitude,
                request.longitude,
                request.province,
                request.district,
                request.version,
                request.resolution,
                request.https,
                parameter.partner,
                String.valueOf(parameter.nonce),
                String.valueOf(parameter.timestamp),
                parameter.signature,
                parameter.access_token
        );
        return call;
    }

    public Call<TouTiaoFeedApi.DefaultResponse> postActionDislike(TouTiaoFeedApi.DislikeRequest request,
                                                                  TouTiaoFeedApi.GeneralParameter parameter) {
        // The request object itself becomes the body, and only the signing values are unpacked
        // into query parameters.
        Call<TouTiaoFeedApi.DefaultResponse> call = mNewsFeedApi.postActionDislike(
                request,
                parameter.partner,
                String.valueOf(parameter.nonce),
                String.valueOf(parameter.timestamp),
                parameter.signature,
                parameter.access_token
        );
        return call;
    }
}
