package com.peldavia.book.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a picked or cropped picture into a JPEG file for upload.
 */
public class BitmapFileUtil {

    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Writes the bitmap as a JPEG of at most about 200 KB (lowering the quality step by step) into
     * the app's cache folder; null when the file cannot be written.
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(AppUtils.getAppContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes.toByteArray());
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.close(out);
        }
    }
}
