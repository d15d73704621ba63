/*
 * Declares the one Retrofit call: a GET of products/categories that takes the page size, consumer
 * key and secret, parent category id and page number as query parameters.
 */
package com.aldaro.android.Api;

import com.aldaro.android.model.CategoryResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("products/categories")
    Call<List<CategoryResponse>> getCategories(@Query("per_page") int perPage,
            @Query("consumer_key") String consumerKey, @Query("consumer_secret") String consumerSecret,
            @Query("parent") int parent, @Query("page") int page);
}
