package com.ElbeRel.Cinemagraph.api;

import com.ElbeRel.Cinemagraph.model.AppResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskService {
    /**
     * The path "." makes the request target the Retrofit base URL itself; a body needs POST.
     */
    @POST(".")
    Call<AppResponse> createTask(@Body AppResponse photoForUpdate);
}
