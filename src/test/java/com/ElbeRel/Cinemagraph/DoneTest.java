/*
 * Robolectric tests of the result screen. Before each test a three-byte file is written as
 * result.mp4 in the video folder and opened as a video result in a fresh MainActivity. The tests
 * then click the screen's controls and read what followed: the intents started from the activity's
 * shadow, the player's prepared listener, and the shared preferences.
 */
package com.ElbeRel.Cinemagraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.ElbeRel.Cinemagraph.ui.CameraFrag;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.myUtils.FileUtil;

/**
 * J8 and J9: the result screen's video, sharing, navigation and rating.
 */
@RunWith(RobolectricTestRunner.class)
public class DoneTest {
    private MainActivity activity;
    private File video;

    @Before
    public void openAVideo() throws Exception {
        activity = Screens.start();
        video = new File(FileUtil.getPathVideo(), "result.mp4");
        // Three bytes suffice because the tests only check the path handed to the player and to
        // the share intents.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        Screens.openResult(activity, video.getPath(), true);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Searches the view tree depth first for a TextView showing exactly that text, so a
        // message in the window can be found without knowing its view id.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void theVideoLoopsAndSharesAsAContentStream() {
        VideoView player = activity.findViewById(R.id.imageView);
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Firing the prepared listener by hand with a new MediaPlayer checks that preparing turns
        // looping on.
        shadowOf(player).getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isLooping());

        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file in the video folder is shared through the app's fileProvider authority, under
        // the cinemagraph/Videos path.
        assertEquals("content://com.ElbeRel.Cinemagraph.fileProvider/cinemagraph/Videos/result.mp4", stream.toString());
    }

    @Test
    public void sharingToAnAppNeedsItInstalled() {
        click(R.id.sharewhatsapp);
        Screens.idleFor(500);
        // With the target app missing, no activity starts and a message in the window says so;
        // after a package with that name is installed, the next press sends straight to it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shows(activity.getWindow().getDecorView(), "WhatsApp is not installed"));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        click(R.id.sharewhatsapp);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
    }

    @Test
    public void goodMailsSupportAndSwapsFeedbackForMoreApps() {
        // The rate button stays hidden until a rating is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.rateClick).getVisibility());
        click(R.id.good);
        assertEquals("Give Suggestions", text(R.id.information1));
        assertEquals("SEND", text(R.id.rateText));

        click(R.id.rateClick);
        // The mail intent sits inside a chooser, hence EXTRA_INTENT; it carries a mailto address
        // and a subject made of the app name and version.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:support@example.com"), mail.getData());
        assertEquals("Cinemagraph 1.3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sending sets RateCheck, which swaps the feedback panel for the more-apps panel.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("RateCheck", false));
        assertEquals(View.GONE, activity.findViewById(R.id.feedbackLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moreAppsLayout).getVisibility());
    }

    @Test
    public void excellentOpensTheStorePage() {
        click(R.id.excellent);
        // The top rating turns the button into a store link whose data ends with the app's own
        // package id.
        assertEquals("GIVE 5 STARS", text(R.id.rateText));
        click(R.id.rateClick);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.ElbeRel.Cinemagraph"));
    }

    @Test
    public void privacyHomeAndBack() {
        Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a handler for the policy URL lets the privacy click start it, and the
        // started intent is matched by its data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(policy, browser);
        click(R.id.privacy);
        assertEquals(policy.getData(), shadowOf(activity).getNextStartedActivity().getData());

        click(R.id.fabHome);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts MainActivity with CLEAR_TOP, while back only returns to CameraFrag inside
        // the same activity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        click(R.id.fabBack);
        assertTrue(activity.getCurrentFragment() instanceof CameraFrag);
        assertFalse(activity.isFinishing());
    }
}
