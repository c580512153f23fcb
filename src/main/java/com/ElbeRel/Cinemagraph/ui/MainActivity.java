/*
 * On a fresh start the camera is added to the container. After recreation the fragment manager
 * restores what was there, and adding it again would stack a second camera.
 */
package com.ElbeRel.Cinemagraph.ui;

import android.os.Bundle;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.baseclass.BaseActivity;

/**
 * The launcher: opens on the camera.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new CameraFrag(), CameraFrag.class.getName())
                    .commit();
    }
}
