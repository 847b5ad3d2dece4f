package com.jh.common.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the host framework's SaveToLocalSync: downloads a file, on the calling thread, into
 * the app's cache, when its content type is one of those accepted.
 */
public class SaveToLocalSync {
    private final String url;
    private final String fileName;
    private final Context context;
    private final String[] acceptedTypes;

    public SaveToLocalSync(String url, String fileName, Context context, String[] acceptedTypes) {
        this.url = url;
        this.fileName = fileName;
        this.context = context;
        this.acceptedTypes = acceptedTypes;
    }

    /**
     * The local path of the downloaded file.
     */
    public String getFile() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || !accepted(connection.getContentType())) {
                throw new IOException("cannot download " + url);
            }
            File file = new File(context.getCacheDir(), fileName);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } finally {
            connection.disconnect();
        }
    }

    private boolean accepted(String contentType) {
        for (String type : acceptedTypes) {
            if (contentType != null && (type.endsWith("/*") ? contentType.startsWith(type.substring(0, type.length() - 1))
                    : contentType.startsWith(type))) {
                return true;
            }
        }
        return false;
    }
}
