/*
 * Robolectric tests of the editor that opens after a recording, and of the result screen's edit
 * and delete actions, run with native graphics so bitmaps hold real pixels. Before each test a red
 * 200×300 bitmap is registered as the frame at time 0 of the temp recording's path, so the editor
 * has a frame to read without a real video. The painting test reads the alpha of Second's bitmap
 * after forcing a draw.
 */
package com.ElbeRel.Cinemagraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.ElbeRel.Cinemagraph.model.Second;
import com.ElbeRel.Cinemagraph.ui.DoneFragment;
import com.ElbeRel.Cinemagraph.ui.EditFragment;
import com.ElbeRel.Cinemagraph.ui.MainActivity;
import com.ElbeRel.Cinemagraph.ui.SubActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.myUtils.ImageUtil;

/**
 * J7 and J13: the editor over a recording, the rendered cinemagraph, and the result screen's
 * goToEdit and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    private static final String RECORDING = ImageUtil.getPathVideoTemp() + "/video.mp4";
    private MainActivity activity;
    private Bitmap firstFrame;

    @Before
    public void startTheApp() {
        firstFrame = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        firstFrame.eraseColor(Color.RED);
        // Registered before the activity starts, so the frame is in place by the time a recording
        // reaches the editor.
        ShadowMediaMetadataRetriever.addFrame(RECORDING, 0, firstFrame);
        activity = Screens.start();
    }

    /** Lets Second draw a frame, which applies the painted path to its bitmap. */
    private static void drawFrame(Second second) {
        // The canvas is thrown away; the draw call only serves to make Second apply the painted
        // path.
        second.draw(new Canvas(Bitmap.createBitmap(second.getWidth(), second.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static int alpha(Second second, int x, int y) {
        return Color.alpha(second.bitmap.getPixel(x, y));
    }

    @Test
    public void paintingErasesTheStillResetRestoresItDoneRendersTheVideo() throws Exception {
        Screens.pressRecord(activity, 10);
        Screens.record(activity);
        assertTrue(activity.getCurrentFragment() instanceof EditFragment);
        // After a photo the still's pixel is gray, not the red first frame seen when no photo was
        // taken.
        assertEquals(Color.GRAY, EditFragment.bmp1.getPixel(5, 5));
        Second second = activity.findViewById(R.id.second);

        long downTime = android.os.SystemClock.uptimeMillis();
        // A stroke along y=60 from x=40 to 160 clears the bitmap there: pixel (100,60) becomes
        // transparent while (100,200), off the stroke, stays opaque.
        Screens.touch(second, downTime, MotionEvent.ACTION_DOWN, 40, 60);
        Screens.touch(second, downTime, MotionEvent.ACTION_MOVE, 120, 60);
        Screens.touch(second, downTime, MotionEvent.ACTION_UP, 160, 60);
        drawFrame(second);
        assertEquals(0, alpha(second, 100, 60));
        assertEquals(255, alpha(second, 100, 200));

        // Reset brings the stroke's pixels back to full opacity.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        drawFrame(second);
        assertEquals(255, alpha(second, 100, 60));

        // Counting the video folder before Done shows that rendering adds exactly one file, which
        // the result screen then plays.
        String[] before = new File(FileUtil.getPathVideo()).list();
        shadowOf(activity).clickMenuItem(R.id.action_done);
        Screens.idleFor(100);
        assertTrue(activity.getCurrentFragment() instanceof DoneFragment);
        String shown = shadowOf((VideoView) activity.findViewById(R.id.imageView)).getVideoPath();
        File output = new File(shown);
        assertEquals(new File(FileUtil.getPathVideo()), output.getParentFile());
        assertEquals(before.length + 1, new File(FileUtil.getPathVideo()).list().length);
        assertTrue(output.length() > 0);
    }

    @Test
    public void withoutAPhotoTheStillIsTheFirstFrame() {
        Screens.record(activity);
        assertTrue(activity.getCurrentFragment() instanceof EditFragment);
        assertEquals(firstFrame.getWidth(), EditFragment.bmp1.getWidth());
        assertEquals(Color.RED, EditFragment.bmp1.getPixel(5, 5));
    }

    @Test
    public void goToEditOpensTheEditorInSubActivity() {
        // goToEdit starts another activity and finishes this one. That intent then builds
        // SubActivity, whose editor must carry the same path and URI and play the same video.
        DoneFragment result = Screens.openResult(activity, RECORDING, true);
        Uri uri = Uri.fromFile(new File(RECORDING));
        result.goToEdit(RECORDING, uri);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());

        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        Screens.idle();
        EditFragment editor = (EditFragment) sub.getCurrentFragment();
        assertEquals(RECORDING, editor.getArguments().getString("path"));
        assertEquals(uri.toString(), editor.getArguments().getString("imageUri"));
        assertEquals(RECORDING, shadowOf((VideoView) sub.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void deleteRemovesTheFileAndLeaves() throws Exception {
        File video = new File(FileUtil.getPathVideo(), "old.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        DoneFragment result = Screens.openResult(activity, video.getPath(), true);
        // delete is called directly, not through a control; after idling the file is gone and
        // another fragment is current.
        result.delete();
        Screens.idle();
        assertFalse(video.exists());
        assertFalse(activity.getCurrentFragment() instanceof DoneFragment);
    }
}
