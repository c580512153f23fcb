/*
 * Stand-in for gpuimage-plus's video generator (org.wysaid, native FFmpeg and OpenGL, not served
 * by any registry). No renderer here: the output is a copy of the input video.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class CGEFFmpegNativeLibrary {

    public static boolean generateVideoWithFilter(String outputFilename, String inputFilename, String filterConfig, float filterIntensity, Bitmap blendImage, CGENativeLibrary.TextureBlendMode blendMode, float blendIntensity) {
        try {
            Files.copy(Paths.get(inputFilename), Paths.get(outputFilename), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
