package com.ElbeRel.Cinemagraph.utility;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import org.wysaid.myUtils.FileUtil;

/**
 * Bitmap and file helpers for the photos and videos the app saves.
 */
public class ImageUtility {
    private static ImageUtility instance;

    public static ImageUtility getInstance() {
        if (instance == null)
            instance = new ImageUtility();
        return instance;
    }

    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes the file halved as often as it stays at least width by height, then turns it upright
     * by its EXIF orientation. Null when the file is no image.
     */
    public Bitmap checkExifAndManageRotation(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return null;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateBitmap(bitmap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateBitmap(bitmap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateBitmap(bitmap, 270);
            }
        } catch (IOException e) {
            // Unreadable EXIF: the picture is shown as decoded.
        }
        return bitmap;
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * The folder ImageUtil.saveBitmap writes the photos to.
     */
    public File getFileDirectory() {
        return new File(FileUtil.getPath());
    }

    /**
     * Removes the MediaStore row of the file, if it has one.
     */
    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = contentResolver.query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst())
                contentResolver.delete(ContentUris.withAppendedId(files, cursor.getLong(0)), null, null);
        }
    }
}
