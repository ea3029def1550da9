/*
 * Process-wide entry point for the Android feature flag. Creating the single instance also builds
 * its FeedDisplayApiProxy, so the Retrofit client and FeedDisplayConstants.BASE_URL are set up the
 * first time getInstance is used. getFeedDisplay enqueues the call, and the result arrives later
 * on the callback: network errors and non-200 statuses go to onFailed, and a body's
 * enabled_android value goes to onResponse.
 */
package com.jalvivio.feed.display;

import com.jalvivio.feed.display.bean.FeedDisplayResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedDisplayProxy {
    private static final FeedDisplayProxy sInstance=new FeedDisplayProxy();
    private FeedDisplayProxy(){};
    private FeedDisplayApiProxy mFeedDisplayApiProxy=new FeedDisplayApiProxy();
    public static FeedDisplayProxy getInstance(){
        return sInstance;
    }

    /**
     * A null callback is rejected before any request is sent.
     */
    public void getFeedDisplay(final IFeedDisplayCallBack cb){
        if (cb==null){
            throw new NullPointerException();
        }
        mFeedDisplayApiProxy.getDisplayResult().enqueue(new Callback<FeedDisplayResult>() {
            @Override
            public void onResponse(Call<FeedDisplayResult> call, Response<FeedDisplayResult> response) {
                if (response==null){
                    cb.onFailed(new NullPointerException("response is null "));
                    return;
                }
                // Any status other than 200, including other 2xx codes, counts as a failure; for
                // example, 204 gives an Exception with the message "Code is : 204".
                if (response.code()!=200){
                    cb.onFailed(new Exception("Code is : "+response.code()));
                    return;
                }
                if (response.body()!=null){
                    cb.onResponse(response.body().getEnableAndroid());
                }
            }

            @Override
            public void onFailure(Call<FeedDisplayResult> call, Throwable t) {
                cb.onFailed(new Exception(t));
            }
        });
    }
}
