/*
 * Wraps a Retrofit service for the feed endpoints in a lazily created singleton and sends every
 * call through one OkHttp client. That client's interceptor adds token, app, device, version and
 * network query parameters, but only to requests whose host matches the base URL's host, so the
 * ad-tracking URLs that executeUrl fires through the same client go out unchanged. When no token
 * is stored, the interceptor fetches one synchronously over gRPC and caches it in
 * GlobalPreferences before the request continues. The public methods only enqueue calls, and
 * results arrive on the caller's Retrofit or OkHttp callbacks.
 */
package com.jalvivio.feed.uc;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.UcTokenRequest;
import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.feed.uc.model.UcLogInfo;
import com.jalvivio.feed.uc.model.UcLogRequestBody;
import com.jalvivio.feed.uc.model.response.UcChannelsResponse;
import com.jalvivio.feed.uc.model.response.UcCityListResponse;
import com.jalvivio.feed.uc.model.response.UcClientEventResponse;
import com.jalvivio.feed.uc.model.response.UcNewsResponse;
import com.jalvivio.feed.uc.model.response.UcTokenResponse;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.log.logger.file.FileUtils;
import com.jalvivio.libcommonutil.util.DeviceUtil;
import com.jalvivio.libcommonutil.util.VersionUtils;
import com.jalvivio.messenger.preference.GlobalPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import smartisan.cloud.im.account.GrpcClientManager;

public class UCApiClient {

    private static final String TAG = UCApiClient.class.getSimpleName();
    /**
     * Sent as the "app" parameter when GrpcClientManager.isProductBuild() returns false.
     */
    private static final String APP_TEST = "YOUR_UC_TEST_APP_ID";
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a half-built instance.
     */
    private static volatile UCApiClient sInstance;

    /**
     * Retrofit proxy bound to mOkHttpClient, so every endpoint call passes through the
     * interceptor.
     */
    private UCFeedApi mApiService;
    /**
     * Shared by Retrofit and executeUrl, which means tracking requests also reach the interceptor,
     * where the host check lets them pass unchanged.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * The interceptor captures this context and uses it on every API request to read the IMEI, the
     * version name and the Wi-Fi state.
     */
    private UCApiClient(final Context context) {
        mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Requests to other hosts, such as third-party impression URLs, get no token or
                // device parameters.
                if (!isApiHost(originalRequest.url())) {
                    return chain.proceed(originalRequest);
                }
                // Runs on the OkHttp thread for every API request. Only an empty stored token
                // triggers the blocking gRPC fetch, and an empty result is not saved, so the next
                // request tries again.
                String token = GlobalPreferences.getUCFeedAccessToken();
                if (TextUtils.isEmpty(token)) {
                    token = getUCTokenBlocking();
                    if (!TextUtils.isEmpty(token)) {
                        GlobalPreferences.setUCFeedAccessToken(token);
                    }
                }
                // Falls back from slot 0 to slot 1 when the first IMEI is empty, and the same
                // value fills both "dn" and "imei".
                String imei = DeviceUtil.getImei(context, 0);
                if (TextUtils.isEmpty(imei)) {
                    imei = DeviceUtil.getImei(context, 1);
                }
                boolean isProduction = GrpcClientManager.isProductBuild();
                // addQueryParameter appends, so parameters already in the URL are kept. "nt" is
                // "2" on Wi-Fi and "1" otherwise.
                HttpUrl url = originalRequest.url()
                        .newBuilder()
                        .addQueryParameter("access_token", token)
                        .addQueryParameter("app", isProduction ?
                                "YOUR_UC_APP_ID" : APP_TEST)
                        .addQueryParameter("dn", imei)
                        .addQueryParameter("fr", "android")
                        .addQueryParameter("ve", VersionUtils.getAppVersionName(context))
                        .addQueryParameter("imei", imei)
                        .addQueryParameter("nt", com.draberen.libstyle.NetworkUtil.isWifiConnected(context) ? "2" : "1")
                        .build();
                // Only the URL is replaced, and the method, headers and body of the original
                // request carry over.
                Request request = originalRequest.newBuilder().url(url).build();
                return chain.proceed(request);
            }
        }).build();


        // Gson maps JSON onto the model classes by field name, which is why the model fields use
        // the server's snake_case keys or @SerializedName.
        mApiService = new Retrofit.Builder()
                .baseUrl(UCFeedApi.BASE_URL)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UCFeedApi.class);
    }

    /**
     * Parses BASE_URL on every call and compares only hosts, case-insensitively, so any scheme,
     * port or path on the same host counts as the API. Returns false when either URL is null.
     */
    private static boolean isApiHost(HttpUrl url) {
        HttpUrl base = HttpUrl.parse(UCFeedApi.BASE_URL);
        return base != null && url != null && base.host().equalsIgnoreCase(url.host());
    }

    /**
     * The unsynchronized read skips the lock once the client exists, and the second check inside
     * stops two threads that both saw null from building two clients. Only the first caller's
     * context is kept, and later arguments are ignored.
     */
    public static UCApiClient getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UCApiClient.class) {
                if (sInstance == null) {
                    sInstance = new UCApiClient(context);
                }
            }
        }
        return sInstance;
    }

    @Deprecated
    public void postAccessToken(String appId, String appSecret,
                                Callback<UcTokenResponse> callback) {

        // The host matches BASE_URL, so the interceptor still adds its query parameters and may
        // fetch a gRPC token first.
        retrofit2.Call<UcTokenResponse> call = mApiService.postAccessToken(appId, appSecret);
        call.enqueue(callback);
    }

    /**
     * A blocking network call that the interceptor makes on an OkHttp worker thread. Any exception
     * is printed and swallowed, and the method returns "" rather than null, so callers only need
     * an empty check.
     */
    public String getUCTokenBlocking() {
        com.jalvivio.chat.grpc.UcTokenRequest request = com.jalvivio.chat.grpc.UcTokenRequest.newBuilder().build();
        com.jalvivio.chat.grpc.UcTokenResponse ucTokenResponse = null;
        try {
            appendTokenCallTimeLog();
            ucTokenResponse = GrpcClientManager.getInstance().getAccountStub().getUcToken(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ucTokenResponse != null) {
            return ucTokenResponse.getToken();
        }
        return "";
    }

    /**
     * On non-production builds, appends one line to a hidden file at the root of external storage
     * for each token fetch. The line holds a millisecond timestamp in the format yyyy-MM-dd
     * HH:mm:ss.SSS followed by " \n". Production builds return at once.
     */
    private void appendTokenCallTimeLog() {
        if (GrpcClientManager.isProductBuild()) {
            return;
        }
        String log = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())) + " \n";
        FileUtils.appendText(log, Environment.getExternalStorageDirectory() + "/" + ".tokenCallLog");
    }

    public void getChannels(Callback<UcChannelsResponse> callback) {
        retrofit2.Call<UcChannelsResponse> call = mApiService.getChannels();
        call.enqueue(callback);
    }

    public void getNews(long channelId, Callback<UcNewsResponse> callback) {
        // With a null city_code, Retrofit omits the query parameter and requests the plain channel
        // feed. getCityNews uses the same endpoint with a code.
        retrofit2.Call<UcNewsResponse> call = mApiService.getNews(channelId, null);
        call.enqueue(callback);
    }

    public void getCityNews(long channelId, String cityCode, Callback<UcNewsResponse> callback) {
        mApiService.getNews(channelId, cityCode).enqueue(callback);
    }

    public void getCities(Callback<UcCityListResponse> callback) {
        mApiService.getCityList().enqueue(callback);
    }

    /**
     * A null list is dropped and the callback is never called, while an empty list is still
     * posted. UcLogRequestBody wraps the items so they are sent under "logs".
     */
    public void postClientEvent(ArrayList<UcLogInfo> logItems,
                                Callback<UcClientEventResponse> callback) {
        if (logItems != null) {
            retrofit2.Call<UcClientEventResponse> call = mApiService.postClientEvent(new UcLogRequestBody(logItems));
            call.enqueue(callback);
        }
    }

    /**
     * Fires the article's show_impression_url first, then every URL parsed from ad_content's show
     * list. Null or non-ad articles return without logging. Each URL is a separate async request
     * with no order between them.
     */
    public void reportAdShown(UcArticle article) {
        if (article == null || !article.isAd()) {
            return;
        }

        AppLog.log(TAG, "report ad shown:" + article);
        if (!TextUtils.isEmpty(article.getShowImpressionUrl())) {
            executeUrl(article.getShowImpressionUrl());
        }

        UcArticle.AdContent adContent = article.getAdContent();
        if (adContent != null && adContent.getShowAdUrls() != null) {
            for (String url : adContent.getShowAdUrls()) {
                executeUrl(url);
            }
        }
    }

    public void reportAdClicked(UcArticle article) {
        if (article == null || !article.isAd()) {
            return;
        }

        AppLog.log(TAG, "report ad clicked:" + article);

        UcArticle.AdContent adContent = article.getAdContent();
        // Clicks use only ad_content's click list, and show_impression_url has no click
        // counterpart.
        if (adContent != null && adContent.getClickAdUrls() != null) {
            for (String url : adContent.getClickAdUrls()) {
                executeUrl(url);
            }
        }
    }

    /**
     * Results are only logged and failures are not retried. A string that is not an HTTP or HTTPS
     * URL makes Request.Builder.url throw on the calling thread.
     */
    private void executeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Request request = new Request.Builder().url(url).build();
            mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLog.log(TAG, "report ad failed:" + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        AppLog.log(TAG, "report ad result:" + response.code());
                    } finally {
                        // Closing in finally releases the connection even though the body is never
                        // read.
                        response.close();
                    }
                }
            });
        }

    }
}
