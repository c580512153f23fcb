/*
 * Starts the app through Screens.start, checks that the camera fragment shows with one
 * filter-strip item per entry of EffectsHelper.effects, then prints that fragment's class name and
 * draws the whole window into a PNG under target.
 */
package com.ElbeRel.Cinemagraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ElbeRel.Cinemagraph.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.Cinemagraph.ui.CameraFrag;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * J1, and the README's start: the launcher as users start it, its screen named and saved as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheCameraWithItsFilterStrip() throws Exception {
        MainActivity activity = Screens.start();
        assertTrue(activity.getCurrentFragment() instanceof CameraFrag);
        RecyclerView strip = activity.findViewById(R.id.filterrecycle);
        assertEquals(EffectsHelper.effects.length, strip.getAdapter().getItemCount());

        System.out.println("Screen: " + activity.getCurrentFragment().getClass().getSimpleName());
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws when either size is zero, so this needs the window laid out, which
        // start's setup and idling provide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the test's working folder; without a target folder
        // there, this throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
