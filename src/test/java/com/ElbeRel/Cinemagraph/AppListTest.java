/*
 * Robolectric tests of the app list the application fetches at start and the grid that shows part
 * of it on the result screen. Tests that need the list wait through fetchedAtStart until
 * LoopSieApp.allData is set. Others replace the application's service with one aimed at a closed
 * port, inspect the request built for posting a task, or check which result-screen panels show
 * offline before and after rating.
 */
package com.ElbeRel.Cinemagraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ElbeRel.Cinemagraph.api.PhotoApi;
import com.ElbeRel.Cinemagraph.api.PhotoService;
import com.ElbeRel.Cinemagraph.api.TaskService;
import com.ElbeRel.Cinemagraph.model.AppResponse;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * J2 and J10: the app list fetched at start from the stand-in, and the "more apps" grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    @Before
    public void forgetEarlierLists() {
        // allData is static, so clearing it makes fetchedAtStart wait for a list set after this
        // point rather than one left by an earlier test.
        LoopSieApp.allData = null;
    }

    /** The fetch that LoopSieApp.onCreate started. */
    private static List<AppResponse> fetchedAtStart() throws InterruptedException {
        Screens.waitFor(() -> LoopSieApp.allData != null);
        return LoopSieApp.allData;
    }

    @Test
    public void theListArrivesReversed() throws Exception {
        List<AppResponse> apps = fetchedAtStart();
        // The checks at index 0 and 3 pin the order in which the fetched apps are stored.
        assertEquals(4, apps.size());
        assertEquals("Sticker Studio", apps.get(0).getAppName());
        assertEquals("com.example.photoframes", apps.get(3).getPackageName());
    }

    @Test
    public void aTaskIsPostedToTheServer() {
        Request request = PhotoApi.getClient().create(TaskService.class).createTask(new AppResponse(1, "Task")).request();
        assertEquals("POST", request.method());
        assertEquals(PhotoApi.BASE_URL, request.url().toString());
    }

    @Test
    public void aFailedFetchAnswersFalseAndKeepsTheList() throws Exception {
        fetchedAtStart();
        LoopSieApp app = (LoopSieApp) RuntimeEnvironment.getApplication();
        int closedPort;
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening on it,
        // so the fetch below fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        app.apiService = new Retrofit.Builder().baseUrl("http://localhost:" + closedPort + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(PhotoService.class);
        List<AppResponse> kept = new ArrayList<>();
        kept.add(new AppResponse(9, "Kept"));
        // A one-element list with a known entry replaces the fetched one, so the test can see that
        // a failed fetch neither swaps nor refills it; the callback itself gets Boolean false.
        LoopSieApp.allData = kept;
        AtomicReference<Object> answer = new AtomicReference<>();
        app.setData(answer::set);
        assertTrue(Screens.waitFor(() -> answer.get() != null));
        assertEquals(false, answer.get());
        assertSame(kept, LoopSieApp.allData);
        assertEquals(1, kept.size());
    }

    @Test
    public void aTileOpensTheStorePageOfItsApp() throws Exception {
        fetchedAtStart();
        MainActivity activity = Screens.start();
        // RateCheck true marks the app as rated, the state in which the result screen shows the
        // apps grid.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("RateCheck", true).apply();
        File photo = File.createTempFile("photo", ".jpg");
        Screens.openResult(activity, photo.getPath(), false);
        Screens.openResult(activity, photo.getPath(), false);
        RecyclerView grid = activity.findViewById(R.id.appList);
        // The grid shows three tiles while allData still holds four, so the adapter works on part
        // of the list without trimming the shared one.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(4, LoopSieApp.allData.size());
        View tile = grid.getChildAt(0);
        assertEquals("Sticker Studio", ((TextView) tile.findViewById(R.id.text)).getText().toString());

        // The click goes to the tile's cover image, and the started VIEW intent's data ends with
        // the first tile's package.
        tile.findViewById(R.id.iv_frame_cover).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.example.stickerstudio"));
    }

    @Test
    public void offlineThePanelsFollowTheRating() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity is started.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Screens.start();
        File photo = File.createTempFile("photo", ".jpg");

        Screens.openResult(activity, photo.getPath(), false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedbackLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.moreAppsLayout).getVisibility());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("RateCheck", true).apply();
        Screens.openResult(activity, photo.getPath(), false);
        // Unrated, feedback shows and the apps panel is hidden; once rated, feedback hides too and
        // the whole bottom layout goes.
        assertEquals(View.GONE, activity.findViewById(R.id.feedbackLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainBottomLayout).getVisibility());
    }
}
