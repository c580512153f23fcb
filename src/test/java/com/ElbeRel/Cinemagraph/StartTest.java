package com.ElbeRel.Cinemagraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ElbeRel.Cinemagraph.gpuImagePlusHelper.EffectsHelper;
import com.ElbeRel.Cinemagraph.ui.CameraFrag;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheCameraWithItsFilterStrip() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getCurrentFragment() instanceof CameraFrag);
        RecyclerView strip = activity.findViewById(R.id.filterrecycle);
        assertEquals(EffectsHelper.effects.length, strip.getAdapter().getItemCount());
    }
}
