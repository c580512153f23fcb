/*
 * Robolectric tests of MainActivity's camera screen. Each test starts a fresh activity, clicks
 * controls or feeds touch events, then reads the CameraRecordGLSurfaceView's public fields, such
 * as filterConfig, flashMode and supportedFlashModes, or the icons the controls show. Photos are
 * counted as .jpg files in FileUtil.getPath() before and after a press, so files already in that
 * folder don't upset the counts.
 */
package com.ElbeRel.Cinemagraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ElbeRel.Cinemagraph.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.Cinemagraph.ui.EditFragment;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * J3 to J6: the camera screen of MainActivity, its filters, controls, photos and videos.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private MainActivity activity;
    private CameraRecordGLSurfaceView camera;

    @Before
    public void startTheApp() {
        activity = Screens.start();
        camera = activity.findViewById(R.id.myGLSurfaceView);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The 100 ms pause lets work posted by the click run before the test reads state.
        Screens.idleFor(100);
    }

    private int iconOf(int id) {
        // Gives the resource id the current drawable was built from, so icons compare with
        // R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String[] photos() {
        return new File(FileUtil.getPath()).list((dir, name) -> name.endsWith(".jpg"));
    }

    /** Drags the beauty slider's thumb to that share of its width. */
    private void slideBeautyTo(float share) {
        View slider = activity.findViewById(R.id.discrete_seek_bar);
        long downTime = android.os.SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // The drag starts mid-slider, so share 1 or 0 moves the thumb in either direction; on a
        // 300-pixel slider, share 1 moves it from 150 to 300.
        Screens.touch(slider, downTime, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y);
        Screens.touch(slider, downTime, MotionEvent.ACTION_MOVE, slider.getWidth() * share, y);
        Screens.touch(slider, downTime, MotionEvent.ACTION_UP, slider.getWidth() * share, y);
        Screens.idleFor(1000);
    }

    @Test
    public void filtersAreChosenByTapSwipeIntensityAndBeauty() {
        click(R.id.filter);
        RecyclerView strip = activity.findViewById(R.id.filterrecycle);
        strip.getChildAt(2).findViewById(R.id.filter_root).performClick();
        String beauty = "@beautify face 1 720 1280 ";
        assertEquals(beauty + EffectsHelper.effects[2].getConfig(), camera.filterConfig);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbar).getVisibility());

        // A right-to-left swipe steps from filter 2 to 3, and each left-to-right swipe steps back,
        // so three reach 0 and a fourth wraps to the last effect.
        Screens.swipe(camera, 250, 200, 50, 200);
        assertEquals(beauty + EffectsHelper.effects[3].getConfig(), camera.filterConfig);
        Screens.swipe(camera, 50, 200, 250, 200);
        Screens.swipe(camera, 50, 200, 250, 200);
        Screens.swipe(camera, 50, 200, 250, 200);
        assertEquals(beauty + EffectsHelper.effects[0].getConfig(), camera.filterConfig);
        Screens.swipe(camera, 50, 200, 250, 200);
        assertEquals(beauty + EffectsHelper.effects[EffectsHelper.effects.length - 1].getConfig(), camera.filterConfig);

        SeekBar intensity = activity.findViewById(R.id.seekbar);
        // Progress is read as a percent: 30 gives intensity 0.30 and the label "30%", placed
        // within the bar's horizontal span.
        intensity.setProgress(30);
        assertEquals(0.30f, camera.filterIntensity, 0.001f);
        TextView label = activity.findViewById(R.id.texthint);
        assertEquals("30%", label.getText().toString());
        assertTrue(label.getX() >= intensity.getLeft() && label.getX() < intensity.getRight());

        click(R.id.beauty);
        // Sliding fully raises the beauty level in the prefix from 1 to 2; sliding to 0 drops the
        // beautify prefix and leaves only the effect's config.
        slideBeautyTo(1f);
        assertEquals("@beautify face 2 720 1280 " + EffectsHelper.effects[EffectsHelper.effects.length - 1].getConfig(), camera.filterConfig);
        slideBeautyTo(0f);
        assertEquals(EffectsHelper.effects[EffectsHelper.effects.length - 1].getConfig(), camera.filterConfig);
    }

    @Test
    public void flashSkipsTheModesTheCameraRefuses() {
        click(R.id.more);
        assertEquals(R.mipmap.camera_flash_off, iconOf(R.id.more));
        assertNull(camera.flashMode);

        click(R.id.cameraswitch);
        // With torch removed from the supported list, presses run auto, the on icon, off, red-eye
        // and back to auto, never stopping on torch.
        camera.supportedFlashModes.remove("torch");
        click(R.id.more);
        assertEquals("auto", camera.flashMode);
        click(R.id.more);
        assertEquals(R.mipmap.camera_flash_on, iconOf(R.id.more));
        click(R.id.more);
        assertEquals("off", camera.flashMode);
        assertEquals(R.mipmap.camera_flash_off, iconOf(R.id.more));
        click(R.id.more);
        assertEquals(R.mipmap.camera_flash_red_eye, iconOf(R.id.more));
        click(R.id.more);
        assertEquals("auto", camera.flashMode);

        // With no supported modes left, switching the camera away and back shows the off icon.
        camera.supportedFlashModes.clear();
        click(R.id.more);
        click(R.id.cameraswitch);
        click(R.id.cameraswitch);
        assertEquals(R.mipmap.camera_flash_off, iconOf(R.id.more));
    }

    @Test
    public void leavingAtOnceWithATimedPhotoPendingIsSafe() {
        // A separate controller lets the activity be paused, stopped and destroyed while the
        // self-timer photo is pending. The five seconds of idling let the timer come due
        // afterwards, and the test passes if nothing throws.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        start.get().findViewById(R.id.cameratimer).performClick();
        Screens.pressRecord(start.get(), 10);
        start.get().onBackPressed();
        start.pause().stop().destroy();
        Screens.idleFor(5000);
    }

    @Test
    public void controlsTimerGridFitSwitchAndFocus() {
        TextView timerText = activity.findViewById(R.id.cameratimertext);
        click(R.id.cameratimer);
        // The first press shows icon timer_1 and label "3", the second shows timer_3, and the
        // third shows timer_none with the label hidden.
        assertEquals(R.mipmap.timer_1, iconOf(R.id.cameratimer));
        assertEquals("3", timerText.getText().toString());
        click(R.id.cameratimer);
        assertEquals(R.mipmap.timer_3, iconOf(R.id.cameratimer));
        click(R.id.cameratimer);
        assertEquals(R.mipmap.timer_none, iconOf(R.id.cameratimer));
        assertEquals(View.GONE, timerText.getVisibility());

        click(R.id.cameragrid);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(R.mipmap.gridicon1, iconOf(R.id.cameragrid));

        click(R.id.size);
        assertFalse(camera.fitFullView);

        boolean backCamera = camera.isCameraBackForward();
        click(R.id.cameraswitch);
        assertEquals(!backCamera, camera.isCameraBackForward());
        // A vertical swipe over the preview switches the camera back, as the switch control does.
        Screens.swipe(camera, 150, 50, 150, 300);
        assertEquals(backCamera, camera.isCameraBackForward());

        click(R.id.filter);
        long downTime = android.os.SystemClock.uptimeMillis();
        Screens.touch(camera, downTime, MotionEvent.ACTION_DOWN, 100, 100);
        Screens.touch(camera, downTime, MotionEvent.ACTION_UP, 100, 100);
        // A single tap is confirmed only once the double-tap timeout has passed, hence the wait
        // before checking that the tap closed the filter strip.
        Screens.idleFor(ViewConfiguration.getDoubleTapTimeout() + 100);
        assertEquals(View.GONE, activity.findViewById(R.id.filterrecycle).getVisibility());
    }

    @Test
    public void backClosesSettingsThenBeautyThenFiltersThenLeaves() {
        click(R.id.more1);
        click(R.id.beauty);
        // Back closes one layer per press: settings while beauty stays open, then beauty, then the
        // filter strip, and only then does the activity finish.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.settinglayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.beautyseekbar).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.beautyseekbar).getVisibility());
        click(R.id.filter);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.filterrecycle).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapTakesAPhoto() {
        int before = photos().length;
        // A 10 ms press counts as a tap and takes a photo at once, confirmed by the snack text.
        Screens.pressRecord(activity, 10);
        assertEquals(before + 1, photos().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.snacklayout).getVisibility());
        assertEquals(activity.getString(R.string.image_captured), ((TextView) activity.findViewById(R.id.snack)).getText().toString());
    }

    @Test
    public void theSelfTimerDelaysThePhoto() {
        click(R.id.cameratimer);
        int before = photos().length;
        Screens.pressRecord(activity, 10);
        // With the first timer setting, no photo exists after 2 s but one does by 5 s.
        Screens.idleFor(2000);
        assertEquals(before, photos().length);
        Screens.idleFor(3000);
        assertEquals(before + 1, photos().length);
    }

    @Test
    public void aLongPressRecordsAndOpensTheEditor() {
        // After a tap, a press held past the long-press timeout records the temp video.mp4 and
        // opens EditFragment with its path, a still image path and a fileProvider content URI.
        Screens.pressRecord(activity, 10);
        Screens.pressRecord(activity, ViewConfiguration.getLongPressTimeout() + 500);
        Screens.idleFor(100);
        assertTrue(activity.getCurrentFragment() instanceof EditFragment);
        Bundle args = activity.getCurrentFragment().getArguments();
        File video = new File(args.getString("path"));
        assertEquals(new File(ImageUtil.getPathVideoTemp(), "video.mp4"), video);
        assertTrue(video.length() > 0);
        assertNotNull(args.getString("imagepath"));
        assertTrue(new File(args.getString("imagepath")).exists());
        assertTrue(args.getString("imageUri").startsWith("content://com.ElbeRel.Cinemagraph.fileProvider/"));
    }
}
