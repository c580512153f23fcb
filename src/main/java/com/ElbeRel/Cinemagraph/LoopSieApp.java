/*
 * Keeps the app's shared list of app entries and sets up global services when the process starts.
 * onCreate sets the default font, empties Glide's memory cache and starts a thread that empties
 * its disk cache, initializes mobile ads and builds the Retrofit service. If the device is online,
 * it then fetches the list through setData. setData runs the request asynchronously and reports
 * through ICallBack whether the static allData list was replaced.
 */
package com.ElbeRel.Cinemagraph;

import android.app.Application;

import com.ElbeRel.Cinemagraph.api.PhotoApi;
import com.ElbeRel.Cinemagraph.api.PhotoService;
import com.ElbeRel.Cinemagraph.model.AppResponse;
import com.ElbeRel.Cinemagraph.utility.AppUtilityMethods;
import com.ElbeRel.Cinemagraph.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class LoopSieApp extends Application {
    /**
     * Shared by the whole process and null until the first response with a body; each later
     * successful fetch points it at a new list.
     */
    public static List<AppResponse> allData;
    PhotoService apiService;

    /**
     * Empties Glide's disk cache; onCreate runs it on a new thread and does not wait for it to
     * finish.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // This method must be called on a background thread.
            Glide.get(LoopSieApp.this).clearDiskCache();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // This method must be called on the main thread.
        Glide.get(this).clearMemory();
        // Clearing memory first and disk second empties both caches at each app start.
        new Thread(runnable).start();

        MobileAds.initialize(this,getString(R.string.admobAdId));

        apiService =
                PhotoApi.getClient().create(PhotoService.class);

        // The callback here ignores its result, so a failed fetch leaves allData as it was, null
        // on a first start.
        if(AppUtilityMethods.getInstance().isNetworkOnline(this)){
            setData(new ICallBack() {
                @Override
                public void onComplete(Object object) {

                }
            });
        }
    }



    /**
     * Each call returns a new Call; a Retrofit Call can be enqueued only once, so setData asks for
     * a fresh one each time.
     */
    public Call<List<AppResponse>> photoApiResponseCall() {
        return apiService.getAppList();
    }
    /**
     * apiService must already exist, as onCreate ensures; passes true when allData was replaced
     * and false for a missing body or a network failure.
     */
    public void setData(final ICallBack callBack) {
        photoApiResponseCall().enqueue(new Callback<List<AppResponse>>() {
            @Override
            public void onResponse(Call<List<AppResponse>> call, Response<List<AppResponse>> response) {
                if (getApplicationContext() == null) return;

                // Error responses carry no body
                if (response.body() == null) {
                    callBack.onComplete(false);
                    return;
                }

                if (allData != null && allData.size() > 0) {
                    allData.removeAll(allData);
                    allData.clear();
                }
                // allData takes the response list itself, and reverse then changes it in place, so
                // [A, B, C] from the server is held as [C, B, A].
                allData = response.body();
                Collections.reverse(allData);
                callBack.onComplete(true);
            }

            @Override
            public void onFailure(Call<List<AppResponse>> call, Throwable t) {
                callBack.onComplete(false);
            }
        });
    }


}
