/*
 * Builds an ApiService for one of two base URLs; each instance has its own OkHttpClient with
 * 5-second timeouts.
 */
package com.jx.dingdong.alarm.api;

import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.app.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** type 1: feedback server, type 2: ring server. */
public final class RetrofitClient {
    private final ApiService service;

    public RetrofitClient(int type) {
        // Only type 1 selects the feedback URL; any other value, not just 2, selects the ring URL.
        // Retrofit requires the base URL to end with a slash.
        String baseUrl = MyApplication.Companion.getCONTEXT()
                .getString(type == 1 ? R.string.feedback_base_url : R.string.ring_base_url);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
