/*
 * Classifies a path or URL string by its lowercased extension, returning false for null or empty
 * input; each check is stateless and independent of the others.
 */
package com.jh.jhwebview.utils;

import android.text.TextUtils;

public class FileTypeUtils {
    public static boolean isFile(String path) {
        boolean file = false;
        if (!TextUtils.isEmpty(path)) {
            // Lowercasing makes the match case-insensitive, so "Photo.JPG" counts as a file.
            String filepath = path.toLowerCase();
            // The extension must be the very end of the string, so "a.pdf?x=1" returns false.
            file = filepath.endsWith(".apk")
                    || filepath.endsWith(".jpg")
                    || filepath.endsWith(".jpeg")
                    || filepath.endsWith(".png")
                    || filepath.endsWith(".gif")
                    || filepath.endsWith(".ppt")
                    || filepath.endsWith(".pptx")
                    || filepath.endsWith(".doc")
                    || filepath.endsWith(".docx")
                    || filepath.endsWith(".pdf");
        }
        return file;
    }

    public static boolean isMp3(String path) {
        boolean mp3 = false;
        if (!TextUtils.isEmpty(path)) {
            String filepath = path.toLowerCase();
            // Only the exact ".mp3" suffix matches.
            mp3 = filepath.endsWith(".mp3");
        }
        return mp3;
    }

    public static boolean isMp4(String path) {
        boolean mp4 = false;
        if (!TextUtils.isEmpty(path)) {
            String filepath = path.toLowerCase();
            mp4 = filepath.endsWith(".mp4");
        }
        return mp4;
    }
}
