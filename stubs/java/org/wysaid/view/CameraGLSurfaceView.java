/*
 * Stand-in for gpuimage-plus's CameraGLSurfaceView (org.wysaid, a renderer on the camera device,
 * not served by any registry). It renders nothing and keeps what it is told; a picture is a
 * plain bitmap of the picture size; a new filter starts at intensity 1. The back camera takes
 * the flash modes in supportedFlashModes, the front one none.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.wysaid.camera.CameraInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraGLSurfaceView extends GLSurfaceView {

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public final List<String> supportedFlashModes = new ArrayList<>(Arrays.asList("auto", "on", "torch", "off", "red-eye"));
    public String flashMode;
    public String filterConfig;
    public float filterIntensity = 1f;
    public boolean fitFullView;
    public boolean cameraBackForward = true;
    public int pictureWidth = 720, pictureHeight = 1280;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void presetCameraForward(boolean isBackForward) {
        cameraBackForward = isBackForward;
    }

    public boolean isCameraBackForward() {
        return cameraBackForward;
    }

    public void switchCamera() {
        cameraBackForward = !cameraBackForward;
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        callback.createOver(true);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        filterIntensity = 1f;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public boolean setFlashLightMode(String mode) {
        if (!cameraBackForward || !supportedFlashModes.contains(mode))
            return false;
        flashMode = mode;
        return true;
    }

    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback focusCallback) {
        focusCallback.onAutoFocus(true, null);
    }

    public void takePicture(TakePictureCallback photoCallback, Camera.ShutterCallback shutterCallback, String config, float intensity, boolean isFrontMirror) {
        Bitmap bmp = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        photoCallback.takePictureOK(bmp);
    }

    public void setClearColor(float r, float g, float b, float a) {
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null)
            callback.releaseOK();
    }

    /** No GL thread runs, so the GLSurfaceView calls that drive one are left out. */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
