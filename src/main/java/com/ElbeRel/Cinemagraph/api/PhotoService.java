/*
 * Retrofit GET of the .json path with apiKey sent as the auth query, parsed into a list of
 * AppResponse.
 */
package com.ElbeRel.Cinemagraph.api;

import com.ElbeRel.Cinemagraph.model.AppResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PhotoService {
    String apiKey = "YOUR_AUTH_KEY";
    @GET(".json?auth=" + apiKey)
    Call<List<AppResponse>> getAppList();
}
