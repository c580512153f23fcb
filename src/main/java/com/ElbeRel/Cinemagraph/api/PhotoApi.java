package com.ElbeRel.Cinemagraph.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app-list server. Its base URL is the system property
 * "applist.url", by default the app-list server on this machine.
 */
public class PhotoApi {
    public static final String BASE_URL = System.getProperty("applist.url", "http://localhost:8089/");
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
