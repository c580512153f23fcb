package com.ElbeRel.Cinemagraph.api;

import com.ElbeRel.Cinemagraph.model.AppResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;

public interface TaskService {
    /**
     * An empty path makes the request target the Retrofit base URL itself.
     */
    @GET("")
    Call<AppResponse> createTask(@Body AppResponse photoForUpdate);
}
