/*
 * Stand-in for gpuimage-plus's ImageUtil (org.wysaid, not served by any registry): saves
 * pictures into FileUtil.getPath() and names the raw-recording folder.
 */
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** Where the camera writes its raw recordings. */
    public static String getPathVideoTemp() {
        return FileUtil.folder("Temp");
    }

    /** Writes a JPEG under a new name and answers its path, or null when it cannot be written. */
    public static String saveBitmap(Bitmap bmp) {
        String path = FileUtil.getPath() + "/" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            Log.e("libCGE_java", "saveBitmap failed", e);
            return null;
        }
    }
}
