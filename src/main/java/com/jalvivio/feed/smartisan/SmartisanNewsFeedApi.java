/*
 * Retrofit interface for two GET endpoints resolved relative to BASE_URL: the category list, and
 * the article list queried by page_size, cate_id and offset. Each body is parsed by Gson into its
 * root bean.
 */
package com.jalvivio.feed.smartisan;

import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface SmartisanNewsFeedApi {
    @GET("index.php?r=zidan/GetCateList")
    Call<SmartisanFeedRootBean> getCateList();

    @GET("index.php?r=zidan/GetArticleList")
    Call<SmartisanFeedRootBean2> getCateList(@Query("page_size") int page_size,
                                             @Query("cate_id") int cate_id,
                                             @Query("offset") int offset);
}
