/*
 * Stand-in for gpuimage-plus's CameraRecordGLSurfaceView (org.wysaid, a renderer and video
 * encoder, not served by any registry). Recording writes a small placeholder file at the path.
 */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    private boolean recording;
    public int recordWidth, recordHeight;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Writes one text line and calls back at once, unlike the library, which encodes camera frames
     * into the file until endRecording.
     */
    public void startRecording(String filename, StartRecordingCallback callback) {
        try (FileOutputStream out = new FileOutputStream(filename)) {
            out.write(("stand-in recording " + recordWidth + "x" + recordHeight + " " + filterConfig).getBytes());
            recording = true;
        } catch (IOException e) {
            recording = false;
        }
        callback.startRecordingOver(recording);
    }

    public void endRecording(EndRecordingCallback callback) {
        recording = false;
        callback.endRecordingOK();
    }
}
