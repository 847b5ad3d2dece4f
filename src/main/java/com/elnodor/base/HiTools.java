package com.elnodor.base;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class HiTools {
    /**
     * Saves the picture as a JPEG at the path; false when it can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
