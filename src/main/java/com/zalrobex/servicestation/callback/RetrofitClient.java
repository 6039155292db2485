package com.zalrobex.servicestation.callback;

import com.zalrobex.servicestation.global.ServerConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the one Retrofit instance the app shares: base url engineerApiUrl, bodies through the
 * encrypting JsonConverterFactory, calls returned as rx Observables.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerConfig.engineerApiUrl)
                    .addConverterFactory(JsonConverterFactory.createDefault())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(new OkHttpClient())
                    .build();
        }
        return retrofit;
    }
}
