package com.jh.changpingcanyin123;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

/**
 * For tests that need the backend: starts the server stand-in (stubs/server/server.py) once per
 * test run, on the address of its settings.json, which the app's appSetting.xml points at; and
 * runs the main looper until the answers have come back.
 */
public final class ServerStandIn {
    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        new File("target").mkdirs();
        process = new ProcessBuilder("python3", "stubs/server/server.py")
                .redirectError(new File("target/server-stand-in.log")).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")).readLine();
        if (line == null || !line.startsWith("serving on")) {
            throw new IllegalStateException("the server stand-in did not start, see target/server-stand-in.log");
        }
        final Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                started.destroy();
            }
        });
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the main looper");
            }
            Thread.sleep(20);
        }
    }
}
