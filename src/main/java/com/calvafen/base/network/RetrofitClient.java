/*
 * Hands out Retrofit service implementations from one Retrofit built on the first create call,
 * with Gson conversion and the base URL read from resources through GlobalUtils.
 */
package com.calvafen.base.network;

import com.calvafen.base.R;
import com.calvafen.mvvmlazy.utils.GlobalUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on the app server's address (the api_base_url setting).
 */
public class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();

    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first calls can't each build a Retrofit; GlobalUtils must already hold
     * the context when the first call runs.
     */
    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(GlobalUtils.getContext().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
