package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in support for the camera SDK stand-ins (HiChip's HiCamera, the TPS NetSDK): the cameras
 * this machine lacks are the device list the server stand-in serves, stubs/server/data/cameras.json
 * (read from the working directory, the project's root). A camera whose "online" is true is on a
 * network and answers; the others are new and only show their hotspot. The SDKs' own threads are
 * one daemon thread here.
 */
public final class CameraDevices {
    public static final File DATA = new File("stubs/server/data");
    public static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "camera-sdk");
        thread.setDaemon(true);
        return thread;
    });

    private CameraDevices() {
    }

    /**
     * The camera of this uid, or null when the list has none.
     */
    public static JSONObject find(String uid) {
        try {
            JSONArray cameras = new JSONArray(new String(Files.readAllBytes(new File(DATA, "cameras.json").toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < cameras.length(); i++) {
                if (cameras.getJSONObject(i).getString("UID").equals(uid)) {
                    return cameras.getJSONObject(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
