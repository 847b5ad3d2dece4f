package com.netease.neliveplayer;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the player SDK's NELogUtil: writes the player's log lines to logcat and, once
 * opened, to a file in javaPath (open also makes jniPath, where the native log goes).
 */
public class NELogUtil {
    public int level;
    public String javaPath;
    public String jniPath;
    private File mFile;

    public void open() {
        if (jniPath != null) {
            new File(jniPath).mkdirs();
        }
        if (javaPath != null && (new File(javaPath).isDirectory() || new File(javaPath).mkdirs())) {
            mFile = new File(javaPath, "log-java-" + System.currentTimeMillis() + ".txt");
        }
    }

    public synchronized void log(int priority, String msg, String type) {
        Log.println(priority, "NELivePlayer", msg);
        if (mFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer out = new OutputStreamWriter(new FileOutputStream(mFile, true), "UTF-8")) {
            out.write(time + " [" + type + "] " + msg + "\n");
        } catch (IOException e) {
            Log.w("NELivePlayer", "log file: " + e.getMessage());
        }
    }
}
