package com.aldaro.android.Api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** The shop's REST API; tests point it at the stand-in. */
    public static String BASE_URL = "http://localhost:8080/wp-json/wc/v3/";

    public static ApiService getPostServices() {
        return new Retrofit.Builder().baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // as on Android
                .build().create(ApiService.class);
    }
}
