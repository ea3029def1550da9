/*
 * Wraps Retrofit for the feature-flag request. The constructor builds an OkHttp client with a
 * logging interceptor, then a Retrofit instance with Gson conversion on
 * FeedDisplayConstants.BASE_URL, then the FeedDisplayApi implementation. getDisplayResult returns
 * a new, unexecuted Call each time, and the caller enqueues it.
 */
package com.jalvivio.feed.display;

import com.jalvivio.feed.display.bean.FeedDisplayResult;
import com.jalvivio.libcommonutil.logger.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class FeedDisplayApiProxy {
    private static final boolean PRINT_LOG = Logger.isEnabled();
    private Retrofit retrofitNews=null;
    private FeedDisplayApi mApi=null;

    FeedDisplayApiProxy(){
        initRetrofit();
        initApi();
    }

    /**
     * PRINT_LOG is read once, when the class loads, so body-level logging is chosen only if
     * Logger.isEnabled() was true then; otherwise the level is NONE.
     */
    void initRetrofit(){
        HttpLoggingInterceptor log=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        if (PRINT_LOG){
            log.setLevel(HttpLoggingInterceptor.Level.BODY);
        }else {
            log.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient okHttpClient=new OkHttpClient.Builder().addInterceptor(log).build();
        retrofitNews=new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(FeedDisplayConstants.BASE_URL)
                .build();
    }

    /**
     * Must run after initRetrofit, because retrofitNews is null until then and create would throw
     * NullPointerException.
     */
    void initApi(){
        mApi=retrofitNews.create(FeedDisplayApi.class);
    }

    public Call<FeedDisplayResult> getDisplayResult(){
        return mApi.getFeedDisplay();
    }

}
