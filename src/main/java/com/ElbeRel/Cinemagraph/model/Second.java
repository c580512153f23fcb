/*
 * Lets the user erase parts of a copy of an image by dragging a finger. When the view is sized it
 * copies a shared source bitmap into a mutable working bitmap. Touch events extend a single path,
 * and each draw stamps that path into the working bitmap with a clearing paint before showing the
 * result unscaled from the top-left corner. Erasing accumulates until reset rebuilds the working
 * copy from the source.
 */
package com.ElbeRel.Cinemagraph.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.ui.EditFragment;

public class Second extends View {
    /**
     * Mutable working copy of photo that strokes are erased from; pcanvas draws into it.
     */
    public Bitmap bitmap;
    int bitmapHeight;

    Intent intent;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    public Path mPath;
    public Paint mPaint;

    String path;

    public Canvas pcanvas;

    /**
     * Source image taken from EditFragment.bmp1 and never drawn on, so reset can restore from it.
     */
    private Bitmap photo;

    RectF rect;

    SharedPreferences preferences;

    int bitmapWidth;

    boolean isTouching = false;

    Context context;

    int x = 0;
    int y = 0;

    int r = 0;

    @SuppressLint({"ResourceAsColor", "NewApi"})
    public Second(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;

        Log.v("Panel", ">>>>>>");
        this.r = 20;
        getResources().getDisplayMetrics();
        mPath = new Path();
        this.mPaint = new Paint();
        this.mPaint.setAlpha(255);
        this.mPaint.setColor(Color.TRANSPARENT);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setStrokeJoin(Paint.Join.ROUND);
        // With round caps and joins, the erased trail is a band about 50 bitmap pixels wide with
        // rounded ends and corners.
        this.mPaint.setStrokeWidth(50f);
        // A transparent stroke with DST_IN clears the pixels it covers
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.mPaint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        // EditFragment.bmp1 must be set before the view is first sized; w and h are ignored and
        // the working bitmap takes the source's dimensions.
        photo = EditFragment.bmp1;

        bitmap = Bitmap.createBitmap(photo.getWidth(),photo.getHeight(), Bitmap.Config.ARGB_8888);
        pcanvas = new Canvas();
        pcanvas.setBitmap(bitmap);
        pcanvas.drawBitmap(photo, 0, 0, null);
        bitmapWidth = photo.getWidth();
        bitmapHeight = photo.getHeight();
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {

        // The whole path is applied again on every draw; cleared areas stay cleared and new
        // segments extend the trail.
        pcanvas.drawPath(mPath, mPaint);
        Rect rect = new Rect();
        // Destination equals the bitmap's own size at the origin, so it is drawn unscaled and a
        // touch at (100, 200) erases bitmap pixel (100, 200).
        rect.set(0, 0, bitmapWidth, bitmapHeight);
        Paint paint = new Paint();
        if (isTouching)
        {
            // While a finger is down, SRC_IN recolors each remaining visible pixel with the accent
            // color and keeps its alpha, so the erased shape stands out.
            paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.colorAccentalpha1), PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(bitmap, null, rect, paint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        x = (int)event.getX();
        y = (int)event.getY();
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                mPath.moveTo(x,y);
                // Returning true for the down event makes the view receive the rest of the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x,y);
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                mPath.lineTo(x,y);
                break;
            default:
                // Other actions, such as cancel, leave the path and isTouching unchanged and
                // trigger no redraw.
                return false;
        }
        invalidate();
        return false;
    }

    /**
     * Undoes all erasing; onSizeChanged must have set photo first.
     */
    public void reset(){
        mPath.reset();

        bitmap = Bitmap.createBitmap(photo.getWidth(),photo.getHeight(), Bitmap.Config.ARGB_8888);
        pcanvas = new Canvas();
        pcanvas.setBitmap(bitmap);

        pcanvas.drawBitmap(photo, 0, 0, null);
        bitmapWidth = photo.getWidth();
        bitmapHeight = photo.getHeight();
        invalidate();
        postInvalidate();
    }

    public void second(){

    }
}
