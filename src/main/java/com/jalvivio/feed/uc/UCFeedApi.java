/*
 * Declares the feed's HTTP endpoints as a Retrofit interface; UCApiClient builds the
 * implementation on BASE_URL and adds auth and device parameters to each call.
 */
package com.jalvivio.feed.uc;

import com.jalvivio.feed.uc.model.UcLogRequestBody;
import com.jalvivio.feed.uc.model.response.UcChannelsResponse;
import com.jalvivio.feed.uc.model.response.UcCityListResponse;
import com.jalvivio.feed.uc.model.response.UcClientEventResponse;
import com.jalvivio.feed.uc.model.response.UcNewsResponse;
import com.jalvivio.feed.uc.model.response.UcTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UCFeedApi {
    /**
     * The relative paths below resolve against this value, and Retrofit requires it to end in "/".
     */
    String BASE_URL = "https://open.uczzd.cn/";

    @FormUrlEncoded
    @POST("openiflow/auth/token")
    Call<UcTokenResponse> postAccessToken(@Field("app_id") String appId, @Field("app_secret") String appSecret);

    @GET("openiflow/openapi/v3/channels")
    Call<UcChannelsResponse> getChannels();

    /**
     * {cid} is filled from the channel id, and a null city_code leaves that query out.
     */
    @GET("openiflow/openapi/v3/channel/{cid}")
    Call<UcNewsResponse> getNews(@Path("cid") long cid, @Query("city_code") String city_code);

    @GET("openiflow/openapi/v3/cities")
    Call<UcCityListResponse> getCityList();

    /**
     * Gson serialises the body as JSON in the shape {"logs":[...]}.
     */
    @POST("openlog/openapi/v1/client_event")
    Call<UcClientEventResponse> postClientEvent(@Body UcLogRequestBody data);
}
