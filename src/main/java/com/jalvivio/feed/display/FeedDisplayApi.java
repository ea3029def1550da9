/*
 * Retrofit declaration of the one GET for the feature JSON, resolved under
 * FeedDisplayConstants.BASE_URL.
 */
package com.jalvivio.feed.display;

import com.jalvivio.feed.display.bean.FeedDisplayResult;

import retrofit2.Call;
import retrofit2.http.GET;

interface FeedDisplayApi {

    @GET("information-v1.json")
    Call<FeedDisplayResult> getFeedDisplay();

}
