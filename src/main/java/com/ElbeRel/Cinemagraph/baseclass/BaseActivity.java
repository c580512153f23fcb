/*
 * Fragments swap inside one container through replaceFragment, each change on the back stack, or
 * open in a new SubActivity through launchSubActivity. Fragments set three flags with
 * showMenuDone, showMenuReset and showMenuDelete. Each call invalidates the menu, so
 * onPrepareOptionsMenu runs again and shows or hides the matching items. Menu clicks and the back
 * key go to the fragment now in the container, picked by its class. The banner and the
 * interstitial both start loading in onCreate, before any fragment can ask to show them.
 */
package com.ElbeRel.Cinemagraph.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.ui.CameraFrag;
import com.ElbeRel.Cinemagraph.ui.DoneFragment;
import com.ElbeRel.Cinemagraph.ui.EditFragment;
import com.ElbeRel.Cinemagraph.ui.GalleryFragment;
import com.ElbeRel.Cinemagraph.ui.GalleryFragment1;
import com.ElbeRel.Cinemagraph.ui.SubActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Host of the app's fragments: one container, a banner below it, the action-bar menu of the
 * current fragment and its back handling.
 */
public class BaseActivity extends AppCompatActivity {
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Visibility of the done, reset and delete items; all start false, so those items stay hidden
     * until a fragment turns them on.
     */
    private boolean menuDone, menuReset, menuDelete;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The banner is looked up only after setContentView, since before that the layout holds no
        // adView.
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitialAdId));
        // Loading starts here so an ad may be ready by the time showInterstitialAd is called.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the fragment in the container, tagged with its class name, and puts the change on the
     * back stack under backStackName.
     */
    public void replaceFragment(String fragmentClassName, String backStackName, Bundle args) {
        // replace drops whatever the container held. The tag lets findFragmentByTag find the
        // fragment by its class name, and the entry name lets popBackStack return to this point.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Fragment.instantiate(this, fragmentClassName, args), fragmentClassName)
                .addToBackStack(backStackName)
                .commit();
    }

    /**
     * SubActivity reads both extras back only when it starts fresh.
     */
    public void launchSubActivity(String fragmentClassName, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra(SubActivity.FRAGMENT, fragmentClassName);
        intent.putExtra(SubActivity.ARGS, args);
        startActivity(intent);
    }

    public void showInterstitialAd() {
        // While no ad has loaded the call does nothing, so callers may call it at any time.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // A shown interstitial can't be shown again, so the next one starts loading at once.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAdView() {
        showAdView(true);
    }

    public void showAdView(boolean show) {
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMenuDone(boolean show) {
        menuDone = show;
        invalidateOptionsMenu();
    }

    public void showMenuReset(boolean show) {
        menuReset = show;
        invalidateOptionsMenu();
    }

    public void showMenuDelete(boolean show) {
        menuDelete = show;
        invalidateOptionsMenu();
    }

    /**
     * Null while the container is empty.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The photos item opens the photo gallery from the video gallery while nothing is selected.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_done).setVisible(menuDone);
        menu.findItem(R.id.action_reset).setVisible(menuReset);
        menu.findItem(R.id.action_delete).setVisible(menuDelete);
        // In GalleryFragment1 with images selected, delete shows and photos hides; in any other
        // fragment photos stays hidden.
        menu.findItem(R.id.action_photos).setVisible(!menuDelete && getCurrentFragment() instanceof GalleryFragment1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done and reset casts need EditFragment to be current whenever those items are
        // visible.
        Fragment fragment = getCurrentFragment();
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_done:
                ((EditFragment) fragment).done();
                return true;
            case R.id.action_reset:
                ((EditFragment) fragment).reset();
                return true;
            case R.id.action_delete:
                // Delete reaches whichever gallery is current; with any other fragment the click
                // is still consumed.
                if (fragment instanceof GalleryFragment1)
                    ((GalleryFragment1) fragment).deleteSelectedImages();
                else if (fragment instanceof GalleryFragment)
                    ((GalleryFragment) fragment).deleteSelectedImages();
                return true;
            case R.id.action_photos:
                // The entry is named after the video gallery, so back leaves the photo gallery and
                // returns to it.
                replaceFragment(GalleryFragment.class.getName(), GalleryFragment1.class.getName(), null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The current fragment's own back handler decides; other fragments leave by the back stack.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // Each of these four fragment types takes the key itself and decides whether to pop; for
        // them super.onBackPressed is not called here.
        if (fragment instanceof CameraFrag)
            ((CameraFrag) fragment).onBackPressed();
        else if (fragment instanceof GalleryFragment1)
            ((GalleryFragment1) fragment).onBackPressed();
        else if (fragment instanceof GalleryFragment)
            ((GalleryFragment) fragment).onBackPressed();
        else if (fragment instanceof DoneFragment)
            ((DoneFragment) fragment).onBackpressed();
        else
            super.onBackPressed();
    }
}
