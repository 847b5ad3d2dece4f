package com.jh.persistence.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the host framework's FileUtil: copies a file, making the target's folder.
 */
public class FileUtil {
    public static void copyFile(String from, String to) throws IOException {
        File target = new File(to);
        target.getParentFile().mkdirs();
        Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
