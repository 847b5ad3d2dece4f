package com.jh.jhwebview.utils;

import android.text.TextUtils;

/**
 * Classifies a path by its ending alone; the content is never inspected.
 */
public class FileTypeUtils {
    public static boolean isFile(String path) {
        boolean temp = false;
        // TextUtils.isEmpty covers null and "", so both return false here and in the other checks.
        if (!TextUtils.isEmpty(path)) {
            String filepath = path.toLowerCase();
            // Only the very end counts, so "a.pdf?v=1" is not matched.
            temp = filepath.endsWith(".apk")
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
        return temp;
    }

    public static boolean isMp3(String path) {
        boolean temp = false;
        if (!TextUtils.isEmpty(path)) {
            String filepath = path.toLowerCase();
            temp = filepath.toLowerCase().endsWith(".mp3");
        }
        return temp;
    }

    public static boolean isMp4(String path) {
        boolean mp4 = false;
        if (!TextUtils.isEmpty(path)) {
            String filepath = path.toLowerCase();
            mp4 = filepath.toLowerCase().endsWith(".mp4");
        }
        return mp4;
    }
}
