/*
 * Stand-in for gpuimage-plus's ImageUtil (org.wysaid, not served by any registry): saves
 * pictures into FileUtil.getPath() and names the raw-recording folder.
 */
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** Where the camera writes its raw recordings. */
    public static String getPathVideoTemp() {
        return FileUtil.folder("Temp");
    }

    /** Writes a JPEG under a new name and answers its path, or null when it cannot be written. */
    public static String saveBitmap(Bitmap bmp) {
        try {
            File file = File.createTempFile("IMG_", ".jpg", new File(FileUtil.getPath()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        } catch (IOException e) {
            Log.e("libCGE_java", "saveBitmap failed", e);
            return null;
        }
    }
}
