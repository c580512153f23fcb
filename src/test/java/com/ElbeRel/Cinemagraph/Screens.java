package com.ElbeRel.Cinemagraph;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ElbeRel.Cinemagraph.ui.DoneFragment;
import com.ElbeRel.Cinemagraph.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Starts the app as its users do and drives it: main-looper idling, waits for work of other
 * threads, touches.
 */
public class Screens {

    public static MainActivity start() {
        forgetFileProviderRoots();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * FileProvider keeps its roots in a static cache, while Robolectric gives every test a new
     * external storage folder.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    public static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A press on the camera's record button held for the given time. */
    public static void pressRecord(MainActivity activity, long millis) {
        View record = activity.findViewById(R.id.record);
        long downTime = SystemClock.uptimeMillis();
        touch(record, downTime, MotionEvent.ACTION_DOWN, 10, 10);
        idleFor(millis);
        touch(record, downTime, MotionEvent.ACTION_UP, 10, 10);
        idle();
    }

    /** A long press on the record button and its release: a recording, then the editor. */
    public static void record(MainActivity activity) {
        pressRecord(activity, ViewConfiguration.getLongPressTimeout() + 500);
        idleFor(100);
    }

    /** A quick drag from one point to another: a fling. */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long downTime = SystemClock.uptimeMillis();
        touch(view, downTime, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 4; step++) {
            SystemClock.sleep(10);
            touch(view, downTime, step < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
        }
        idle();
    }
}
