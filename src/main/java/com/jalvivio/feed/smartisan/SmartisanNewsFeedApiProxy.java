/*
 * Builds one Retrofit client against SmartisanFeedConstants.BASE_URL, creates a
 * SmartisanNewsFeedApi from it, and forwards both calls with a fixed page size of 15. The
 * constructor runs initRetrofit before initApi; initApi reads retrofitNews, so the reverse order
 * would throw a NullPointerException. Each getCateList returns an unexecuted Call, which the
 * caller must enqueue or execute.
 */
package com.jalvivio.feed.smartisan;

import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean2;
import com.jalvivio.libcommonutil.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class SmartisanNewsFeedApiProxy {
    /**
     * Read once when the class loads; the interceptor level follows that single value.
     */
    private static final boolean PRINT_LOG = Logger.isEnabled();
    private static final int FEED_PAGE_SIZE = 15;
    private Retrofit retrofitNews = null;
    private SmartisanNewsFeedApi mNewsFeedApi = null;

    SmartisanNewsFeedApiProxy() {
        initRetrofit();
        initApi();
    }

    /**
     * 初始化Retrofit
     */
    void initRetrofit() {
        //OkHttp的日志拦截器,输出内容被丢弃
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        //这里可以选择拦截级别
        if (PRINT_LOG) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        //连接超时设为5秒
        OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(5, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        retrofitNews = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(SmartisanFeedConstants.BASE_URL)
                .build();
    }

    /**
     * Requires retrofitNews to be set already, which the constructor guarantees by calling
     * initRetrofit first.
     */
    void initApi() {
        mNewsFeedApi = retrofitNews.create(SmartisanNewsFeedApi.class);
    }

    public Call<SmartisanFeedRootBean> getCateList() {
        return mNewsFeedApi.getCateList();
    }

    /**
     * Fills the query with FEED_PAGE_SIZE plus the caller's cate_id and offset, in the interface's
     * parameter order of page_size, cate_id, offset.
     */
    public Call<SmartisanFeedRootBean2> getCateList(int cate_id, int offset) {
        return mNewsFeedApi.getCateList(FEED_PAGE_SIZE, cate_id, offset);
    }

}
