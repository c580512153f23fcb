/*
 * Started by BaseActivity.launchSubActivity. It builds the fragment class named by the FRAGMENT
 * extra with the ARGS bundle and adds it to the container, tagged by that name. This happens only
 * on a fresh start, so recreation never adds a copy.
 */
package com.ElbeRel.Cinemagraph.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.baseclass.BaseActivity;

/**
 * Shows the fragment named in its intent, with the arguments given there.
 */
public class SubActivity extends BaseActivity {
    public static final String FRAGMENT = "fragment";
    public static final String ARGS = "args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String fragmentClassName = getIntent().getStringExtra(FRAGMENT);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, Fragment.instantiate(this, fragmentClassName, getIntent().getBundleExtra(ARGS)), fragmentClassName)
                    .commit();
        }
    }
}
