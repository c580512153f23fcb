package com.ElbeRel.Cinemagraph;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ElbeRel.Cinemagraph.ui.DoneFragment;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Starts the app as its users do and drives it: main-looper idling, waits for work of other
 * threads, touches.
 */
public class Screens {

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The result screen as the galleries open it. */
    public static DoneFragment openResult(MainActivity activity, String path, boolean isVideo) {
        activity.replaceFragment(DoneFragment.class.getName(), "test", DoneFragment.getBundle(path, null, null, isVideo));
        idleFor(100);
        return (DoneFragment) activity.getCurrentFragment();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock run on by the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
