/*
 * Process-wide entry point for the two feed requests. Each feed overload gets a Retrofit call from
 * SmartisanNewsFeedApiProxy, enqueues it asynchronously and reports the outcome to the given
 * callback. A non-2xx status ends in onFailed with the status code, and a transport or parse error
 * ends in onFailed wrapping the Throwable. Only a successful status reaches onResponse, with the
 * body type of that call. The single instance and its API proxy are built on the first getInstance
 * and reused afterwards.
 */
package com.jalvivio.feed.smartisan;

import android.content.Context;

import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean2;
import com.jalvivio.libcommonutil.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartisanFeedProxy {

    private static SmartisanFeedProxy sFeedProxy;
    private SmartisanNewsFeedApiProxy mNewsFeedApiProxy;

    private SmartisanFeedProxy() {
        mNewsFeedApiProxy = new SmartisanNewsFeedApiProxy();
    }

    /**
     * Synchronized, so two threads calling first at once cannot create two instances. The Context
     * argument is not used.
     */
    public static synchronized SmartisanFeedProxy getInstance(Context context) {
        if (sFeedProxy == null) {
            sFeedProxy = new SmartisanFeedProxy();
        }
        return sFeedProxy;
    }

    public void feed(final SmartisanFeedCallback cb) {
        mNewsFeedApiProxy.getCateList().enqueue(new Callback<SmartisanFeedRootBean>() {
            @Override
            public void onResponse(Call<SmartisanFeedRootBean> call, Response<SmartisanFeedRootBean> response) {
                // Retrofit calls onResponse for any HTTP status. A non-2xx reply has a null
                // body() and is reported through onFailed.
                if (!response.isSuccessful()) {
                    cb.onFailed(new Exception("response code : " + response.code()));
                    return;
                }
                cb.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<SmartisanFeedRootBean> call, Throwable t) {
                cb.onFailed(new Exception(t));
            }
        });
    }

    /**
     * cate_id and offset are passed through unchanged; the page size is fixed at 15 by
     * SmartisanNewsFeedApiProxy.
     */
    public void feed(int cate_id, int offset, final SmartisanFeedCallback cb) {
        mNewsFeedApiProxy.getCateList(cate_id, offset).enqueue(new Callback<SmartisanFeedRootBean2>() {
            @Override
            public void onResponse(Call<SmartisanFeedRootBean2> call, Response<SmartisanFeedRootBean2> response) {

                // Logs the status code of every reply, successful or not, before the success
                // check.
                Logger.logError("response code : "+response.code());
                if (!response.isSuccessful()) {
                    cb.onFailed(new Exception("response code : " + response.code()));
                    return;
                }
                cb.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<SmartisanFeedRootBean2> call, Throwable t) {
                cb.onFailed(new Exception(t));
            }
        });
    }
}
