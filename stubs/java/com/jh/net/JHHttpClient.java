package com.jh.net;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the host framework's JHHttpClient: synchronous requests, made off the main thread,
 * that return the response body as text.
 */
public class JHHttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the JSON body to the url.
     */
    public String request(String url, String json) throws JHException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }

    /**
     * GETs the url.
     */
    public String getData(String url) throws JHException {
        return execute(new Request.Builder().url(url).build());
    }

    private String execute(Request request) throws JHException {
        Context context = AppSystem.getInstance().getContext();
        if (context != null && !NetStatus.hasNet(context)) {
            throw new NoNetWorkException();
        }
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new JHException("HTTP " + response.code());
            }
            return response.body().string();
        } catch (IOException e) {
            throw new JHException(e.getMessage());
        }
    }
}
