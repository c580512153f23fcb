/*
 * Stand-in for gpuimage-plus's FileUtil (org.wysaid, not served by any registry), with the
 * folders this app uses; they are made when asked for.
 */
package org.wysaid.myUtils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    static String folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Cinemagraph/" + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The photo folder. */
    public static String getPath() {
        return folder("Photos");
    }

    /** The folder of the finished cinemagraphs. */
    public static String getPathVideo() {
        return folder("Videos");
    }
}
