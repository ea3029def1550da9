/*
 * Builds one Retrofit client for the news feed at construction and turns a NeteaseFeedRequest into
 * a Call by passing its fields to NeteaseNewsFeedApi in parameter order. The constructor must
 * create the Retrofit instance before initApi, which reads it. The returned Call is not started
 * here; the caller runs it with execute or enqueue.
 */
package com.jalvivio.feed.netease;

import com.jalvivio.feed.netease.bean.NeteaseFeedRequest;
import com.jalvivio.feed.netease.bean.NeteaseFeedResponse;
import com.jalvivio.libcommonutil.logger.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * NeteaseNews Proxy 作为客户端调用类使用
 */

public class NeteaseNewsFeedApiProxy {
    private Retrofit retrofitNetease = null;
    private NeteaseNewsFeedApi api = null;
    /**
     * Read once when the class loads, so toggling Logger later does not change logging for proxies
     * created afterwards.
     */
    private static final boolean PRINT_LOG = Logger.isEnabled();

    public NeteaseNewsFeedApiProxy() {

        retrofitNetease = initRetrofit();
        initApi();

    }

    private Retrofit initRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        if (PRINT_LOG) {
            // BODY logs each request line, headers and body, so the device and location query
            // values reach the log.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(NeteaseFeedConstants.NEWS_BASE_URL)
                .build();
    }

    private void initApi() {
        api = retrofitNetease.create(NeteaseNewsFeedApi.class);
    }

    public Call<NeteaseFeedResponse> getNewsFeed(NeteaseFeedRequest feedRequest) {
        // The argument order must match the interface's parameter list; the compiler catches type
        // mismatches but not swapped String arguments such as latitude and longitude.
        return api.getNeteaseNews(
                feedRequest.getChannel(),
                feedRequest.getPageNo(),
                feedRequest.getImei(),
                feedRequest.getImsi(),
                feedRequest.getDeviceModel(),
                feedRequest.getLanguage(),
                feedRequest.getAccessType(),
                feedRequest.getIp(),
                feedRequest.getDeviceType(),
                feedRequest.getOs(),
                feedRequest.getOsVersion(),
                feedRequest.getDeviceBrand(),
                feedRequest.getLatitude(),
                feedRequest.getLongitude(),
                feedRequest.getProvince(),
                feedRequest.getDistrict(),
                feedRequest.getVersion(),
                feedRequest.getResolution()
        );
    }
}
