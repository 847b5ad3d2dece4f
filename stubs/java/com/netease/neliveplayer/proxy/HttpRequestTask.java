package com.netease.neliveplayer.proxy;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the player SDK's HttpRequestTask: one HTTP request with a JSON body whose answer
 * goes to the callback on the request's own thread (execute), or on the caller's (run). The
 * player's hosts are placeholders, so there the callback gets code -1 at once.
 */
public class HttpRequestTask implements Runnable {
    public interface Callback {
        /** code is the HTTP status, or -1 when no answer came; body may be null. */
        void onResult(int code, String body);
    }

    private final String mMethod;
    private final String mUrl;
    private final String mBody;
    private final Callback mCallback;

    public HttpRequestTask(String method, String url, String body, Callback callback) {
        mMethod = method;
        mUrl = url;
        mBody = body;
        mCallback = callback;
    }

    public void execute() {
        new Thread(this, "HttpRequestTask").start();
    }

    @Override
    public void run() {
        int code = -1;
        String answer = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod(mMethod);
            if (mBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                connection.getOutputStream().write(mBody.getBytes("UTF-8"));
            }
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                answer = bytes.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.w("HttpRequestTask", mUrl + ": " + e);
        }
        mCallback.onResult(code, answer);
    }
}
