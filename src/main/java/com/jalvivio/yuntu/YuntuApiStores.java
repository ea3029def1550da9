/*
 * Retrofit endpoint definitions for a cloud data table. Two GET calls look up records around a
 * point or records matching a filter. Three form-encoded POST calls create, update or delete
 * records. Every call names the table by key and tableid, and record bodies travel as a JSON
 * string in the data field.
 */
package com.jalvivio.yuntu;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface YuntuApiStores {
    /**
     * The paths are relative, so they resolve against the Retrofit base URL, which must end with a
     * slash. The Java parameter limited is sent under the query name limit.
     */
    @GET("datasearch/around")
    Call<BaseResponse<NearbyModel>> getNearbyList(@Query("key") String key, @Query("tableid") String tableid, @Query("center") String center, @Query("radius") String radius, @Query("filter") String filter, @Query("limit") int limited, @Query("page") int page);

    @GET("datamanage/data/list")
    Call<BaseResponse<NearbyModel>> searchByCondition(@Query("key") String key, @Query("tableid") String tableid, @Query("filter") String filter);

    @FormUrlEncoded
    @POST("datamanage/data/create")
    Call<BaseResponse> createData(@Field("key") String key, @Field("tableid") String tableid, @Field("data") String data);

    @FormUrlEncoded
    @POST("datamanage/data/update")
    Call<BaseResponse> updateData(@Field("key") String key, @Field("tableid") String tableid, @Field("data") String data);

    @FormUrlEncoded
    @POST("datamanage/data/delete")
    Call<BaseResponse> deleteData(@Field("key") String key, @Field("tableid") String tableid, @Field("ids") String ids);
}
