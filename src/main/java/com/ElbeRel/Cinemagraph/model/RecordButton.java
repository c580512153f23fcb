/*
 * A touch either taps or records. On a down, a delayed Runnable is posted only when recordable is
 * set. If that Runnable runs before the finger lifts, it sets longPressed and starts the long
 * press, and the following up or cancel ends it instead of tapping. A cancel without a long press
 * reports nothing.
 */
package com.ElbeRel.Cinemagraph.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shutter button: a tap calls onClick; held past the long-press time it calls onLongClickStart,
 * and its release onLongClickEnd. While not recordable a long press is a tap.
 */
public class RecordButton extends View {

    public interface ClickListener {
        void onClick();

        void onLongClickStart();

        void onLongClickEnd();
    }

    private ClickListener clickListener;
    private boolean recordable;
    private boolean longPressed;

    /**
     * Posted on down and removed on up or cancel, so it runs only while the button is held past
     * the long-press timeout.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (clickListener != null)
                clickListener.onLongClickStart();
        }
    };

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on each down so the last gesture's long press can't make this release
                // end one.
                longPressed = false;
                if (recordable)
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (clickListener == null)
                    break;
                if (longPressed)
                    clickListener.onLongClickEnd();
                else if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    clickListener.onClick();
                break;
        }
        // Consuming the down keeps the rest of the gesture coming to this view.
        return true;
    }
}
