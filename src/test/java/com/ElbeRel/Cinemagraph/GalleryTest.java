/*
 * Robolectric tests of the video and photo galleries reached from MainActivity. Before the
 * activity starts, three one-byte videos are written with modification times out of write order,
 * plus an empty .mp4 and a .txt file, so the tests can check ordering and which files are left
 * out. openGallery clicks the album control and waits until the grid has an adapter or the empty
 * message shows. menuShows reads an item's visibility from a menu rebuilt through the activity's
 * menu callbacks.
 */
package com.ElbeRel.Cinemagraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ElbeRel.Cinemagraph.model.Gallery;
import com.ElbeRel.Cinemagraph.ui.CameraFrag;
import com.ElbeRel.Cinemagraph.ui.DoneFragment;
import com.ElbeRel.Cinemagraph.ui.GalleryFragment;
import com.ElbeRel.Cinemagraph.ui.GalleryFragment1;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.myUtils.ImageUtil;

/**
 * J11, J12 and J14: the video and photo galleries in MainActivity, its menu and back handling.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private MainActivity activity;
    private final List<File> videos = new ArrayList<>();

    @Before
    public void saveFilesAndStart() throws Exception {
        long now = System.currentTimeMillis();
        for (String name : new String[]{"old", "newest", "middle"}) {
            File video = new File(FileUtil.getPathVideo(), name + ".mp4");
            Files.write(video.toPath(), new byte[]{1});
            videos.add(video);
        }
        // Times are set after writing so the order by date (newest, middle, old) differs from the
        // write order (old, newest, middle).
        videos.get(0).setLastModified(now - 30000);
        videos.get(1).setLastModified(now);
        videos.get(2).setLastModified(now - 10000);
        // The zero-byte .mp4 and the .txt file are expected to be left out, since the grid shows
        // three items.
        new File(FileUtil.getPathVideo(), "empty.mp4").createNewFile();
        Files.write(new File(FileUtil.getPathVideo(), "notes.txt").toPath(), new byte[]{1});
        activity = Screens.start();
    }

    private RecyclerView openGallery() throws Exception {
        activity.findViewById(R.id.album).performClick();
        Screens.idle();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Either outcome ends the wait, so the same helper serves a folder with files and an empty
        // one.
        Screens.waitFor(() -> grid.getAdapter() != null || activity.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        Screens.idleFor(100);
        return grid;
    }

    private static String pathAt(RecyclerView grid, int position) {
        // Each cell's cont view carries its Gallery item as a tag, and the file path is read from
        // it.
        return ((Gallery) grid.getChildAt(position).findViewById(R.id.cont).getTag()).getImgPath();
    }

    private boolean menuShows(int id) {
        RoboMenu menu = new RoboMenu(activity);
        // The options menu is rebuilt on each call, so visibility reflects the activity's current
        // state, such as whether anything is selected.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(id).isVisible();
    }

    @Test
    public void theVideoGalleryListsNewestFirstAndOpensOne() throws Exception {
        // The ad view stays gone on the camera screen and shows once the gallery opens.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        RecyclerView grid = openGallery();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(videos.get(1).getPath(), pathAt(grid, 0));
        assertEquals(videos.get(2).getPath(), pathAt(grid, 1));
        assertEquals(videos.get(0).getPath(), pathAt(grid, 2));

        grid.getChildAt(2).findViewById(R.id.cont).performClick();
        Screens.idleFor(100);
        assertTrue(activity.getCurrentFragment() instanceof DoneFragment);
        assertEquals(videos.get(0).getPath(), shadowOf((VideoView) activity.findViewById(R.id.imageView)).getVideoPath());
    }

    @Test
    public void selectedVideosAreDeletedAfterTheQuestion() throws Exception {
        RecyclerView grid = openGallery();
        assertFalse(menuShows(R.id.action_delete));
        // Long clicks select cells 0 and 1, the newest and middle videos; with a selection the
        // delete item shows and the photos item hides.
        grid.getChildAt(0).findViewById(R.id.cont).performLongClick();
        grid.getChildAt(1).findViewById(R.id.cont).performLongClick();
        assertTrue(menuShows(R.id.action_delete));
        assertFalse(menuShows(R.id.action_photos));

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Files go only after the dialog's positive button. The oldest, unselected, stays, and the
        // selection is cleared.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(videos.get(1).exists());
        assertFalse(videos.get(2).exists());
        assertTrue(videos.get(0).exists());
        assertFalse(menuShows(R.id.action_delete));
    }

    @Test
    public void backClearsTheSelectionBeforeLeaving() throws Exception {
        RecyclerView grid = openGallery();
        View cell = grid.getChildAt(0).findViewById(R.id.cont);
        cell.performLongClick();
        // view_alpha marks a selected cell. The first back press only clears it and stays in the
        // gallery, and the home item then returns to the camera.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.view_alpha).getVisibility());

        activity.onBackPressed();
        Screens.idleFor(100);
        assertTrue(activity.getCurrentFragment() instanceof GalleryFragment1);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.view_alpha).getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Screens.idleFor(100);
        assertTrue(activity.getCurrentFragment() instanceof CameraFrag);
    }

    @Test
    public void thePhotosItemOpensThePhotoGallery() throws Exception {
        openGallery();
        assertTrue(menuShows(R.id.action_photos));
        shadowOf(activity).clickMenuItem(R.id.action_photos);
        Screens.idle();
        assertTrue(activity.getCurrentFragment() instanceof GalleryFragment);
        assertFalse(menuShows(R.id.action_photos));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // No photos exist yet, so the photo gallery shows its empty message.
        Screens.waitFor(() -> activity.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());

        activity.onBackPressed();
        Screens.idleFor(100);
        // The photo is saved after backing out, so reopening the gallery lists it first, and
        // opening it shows the image view instead of the video.
        String photo = ImageUtil.saveBitmap(android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(activity).clickMenuItem(R.id.action_photos);
        Screens.idle();
        RecyclerView photos = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> photos.getAdapter() != null);
        Screens.idleFor(100);
        assertEquals(photo, pathAt(photos, 0));
        photos.getChildAt(0).findViewById(R.id.cont).performClick();
        Screens.idleFor(100);
        assertTrue(activity.getCurrentFragment() instanceof DoneFragment);
        ImageView image = activity.findViewById(R.id.imageView1);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }
}
