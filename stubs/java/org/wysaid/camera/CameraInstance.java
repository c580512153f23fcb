/*
 * Stand-in for gpuimage-plus's CameraInstance (org.wysaid, not served by any registry): the
 * camera device. It only keeps what it is told; no camera is opened.
 */
package org.wysaid.camera;

public class CameraInstance {
    private static CameraInstance instance;
    public String focusMode;
    public boolean stopped;

    public static synchronized CameraInstance getInstance() {
        if (instance == null)
            instance = new CameraInstance();
        return instance;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void stopCamera() {
        stopped = true;
    }
}
