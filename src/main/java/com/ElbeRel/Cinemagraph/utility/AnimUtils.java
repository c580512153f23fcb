package com.ElbeRel.Cinemagraph.utility;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Scale pulses for buttons: one pulse on a tap, a repeating one to draw attention.
 */
public class AnimUtils {
    private static AnimUtils instance;

    public static AnimUtils getInstance() {
        if (instance == null)
            instance = new AnimUtils();
        return instance;
    }

    public void pulseAnimation(View view, Animation.AnimationListener listener) {
        view.startAnimation(pulse(1, listener));
    }

    public void pulseAnimationInfinite(View view, Animation.AnimationListener listener) {
        view.startAnimation(pulse(Animation.INFINITE, listener));
    }

    /**
     * Grows the view by a tenth around its centre and back; repeatCount counts the way back.
     */
    private Animation pulse(int repeatCount, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(repeatCount);
        animation.setAnimationListener(listener);
        return animation;
    }
}
