package com.netease.neliveplayer;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the player SDK's NEUtils: loads the player's native libraries from
 * java.library.path (the context may be null; the player loads them before it has one).
 */
public class NEUtils {
    private static final Set<String> sLoaded = new HashSet<String>();

    public static synchronized void loadLibrary(Context context, String libName) {
        if (sLoaded.contains(libName)) {
            return;
        }
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            // A library binds to one class loader; another loader of these classes in the same
            // process (a second Robolectric sandbox) loads its own copy.
            if (e.getMessage() == null || !e.getMessage().contains("another classloader")) {
                throw e;
            }
            System.load(copyOf(libName, e).getPath());
        }
        sLoaded.add(libName);
    }

    private static File copyOf(String libName, UnsatisfiedLinkError cause) {
        String fileName = System.mapLibraryName(libName);
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File lib = new File(dir, fileName);
            if (lib.isFile()) {
                try {
                    File copy = File.createTempFile(libName, ".so");
                    copy.deleteOnExit();
                    Files.copy(lib.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    return copy;
                } catch (java.io.IOException io) {
                    break;
                }
            }
        }
        throw cause;
    }
}
