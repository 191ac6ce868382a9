package com.torrador.konasha.data.backend;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit behind APIService: JSON bodies through Gson, callbacks on the main thread
 * (Retrofit's default on Android, named here so that it holds on any VM).
 */
public class RetrofitClient {

    /**
     * A base URL with a path must end in "/", or baseUrl throws IllegalArgumentException. Each
     * call builds a new Retrofit.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
