package com.netease.neliveplayer;

import android.os.AsyncTask;
import android.util.Base64;

import com.netease.neliveplayer.proxy.HttpRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the player SDK's DecryptionKeyTask: asks the vendor's key server (a placeholder
 * host) for the key of an encrypted stream, {"key": base64}, keeps it in the player's mKey for
 * prepareAsync and tells the callback.
 */
public class DecryptionKeyTask extends AsyncTask<String, Void, byte[]> {
    static final String KEY_URL = "http://key.vod.videocloud.example/decryption/key";
    private final NEMediaPlayer mPlayer;
    private final String mAppSecret;
    private final String mDeviceId;
    private final String mEncryptedToken;
    private final NELivePlayer.Callback mCallback;
    private String mError;

    public DecryptionKeyTask(NEMediaPlayer player, String appKey, String appSecret, String deviceId,
                             String encryptedToken, NELivePlayer.Callback callback) {
        mPlayer = player;
        mAppSecret = appSecret;
        mDeviceId = deviceId;
        mEncryptedToken = encryptedToken;
        mCallback = callback;
    }

    @Override
    protected byte[] doInBackground(String... appKey) {
        final byte[][] key = new byte[1][];
        try {
            JSONObject body = new JSONObject();
            body.put("appKey", appKey[0]);
            body.put("appSecret", mAppSecret);
            body.put("deviceId", mDeviceId);
            body.put("token", mEncryptedToken);
            new HttpRequestTask("POST", KEY_URL, body.toString(), new HttpRequestTask.Callback() {
                @Override
                public void onResult(int code, String answer) {
                    if (code != 200 || answer == null) {
                        mError = "key server answered " + code;
                        return;
                    }
                    try {
                        key[0] = Base64.decode(new JSONObject(answer).getString("key"), Base64.DEFAULT);
                    } catch (JSONException | IllegalArgumentException e) {
                        mError = "bad key: " + e.getMessage();
                    }
                }
            }).run();
        } catch (JSONException e) {
            mError = e.getMessage();
        }
        return key[0];
    }

    @Override
    protected void onPostExecute(byte[] key) {
        if (key == null) {
            if (mCallback != null) {
                mCallback.onFail(mError);
            }
            return;
        }
        mPlayer.mKey = key;
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }
}
