package com.jh.albums;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ProgressBar;

import com.jh.albumsinterface.dto.AlbumsAttrs;
import com.jh.albumsinterface.dto.PhotoModel;
import com.jh.albumsinterface.interfaces.IOnChoosePhotoFinishedListener;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the albums component's photo screen: picks one image with the system's picker and,
 * when asked, uploads it to the file server; then reports to the listener and finishes. One pick
 * at a time.
 */
public class ChoosePhotoActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static AlbumsAttrs attrs;
    private static IOnChoosePhotoFinishedListener listener;

    static void start(Activity activity, AlbumsAttrs attrs, IOnChoosePhotoFinishedListener listener) {
        ChoosePhotoActivity.attrs = attrs == null ? new AlbumsAttrs() : attrs;
        ChoosePhotoActivity.listener = listener;
        activity.startActivity(new Intent(activity, ChoosePhotoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            IOnChoosePhotoFinishedListener l = take();
            if (l != null) {
                l.cantTakePhoto("没有可用的相册");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uri == null) {
            IOnChoosePhotoFinishedListener l = take();
            if (l != null) {
                l.choosePhotoCanceled();
            }
        } else if (attrs != null && attrs.isAutoUpload) {
            setContentView(new ProgressBar(this));
            upload(uri);
        } else {
            done(new PhotoModel(false, null));
        }
    }

    private void upload(final Uri uri) {
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
            private UploadResult result;

            @Override
            public void doTask() throws JHException {
                String name = uri.getLastPathSegment();
                Map<String, String> body = new LinkedHashMap<String, String>();
                body.put("fileName", TextUtils.isEmpty(name) ? "photo.jpg" : name);
                try {
                    body.put("data", Base64.encodeToString(read(uri), Base64.NO_WRAP));
                    String url = AddressConfig.getInstance().getAddress("FileServerAddress") + "UploadFile";
                    result = GsonUtil.parseMessage(ContextDTO.getWebClient().request(url, GsonUtil.format(body)),
                            UploadResult.class);
                } catch (IOException | ContextDTO.UnInitiateException e) {
                    throw new JHException(e.getMessage());
                }
            }

            @Override
            public void success() {
                boolean ok = result != null && result.IsSuccess && !TextUtils.isEmpty(result.WebPath);
                done(new PhotoModel(ok, result == null ? null : result.WebPath));
            }

            @Override
            public void fail(String errorMessage) {
                done(new PhotoModel(false, null));
            }
        });
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void done(PhotoModel photo) {
        AlbumsAttrs a = attrs;
        IOnChoosePhotoFinishedListener l = take();
        if (l != null) {
            a.selectedPhoto = new ArrayList<PhotoModel>();
            a.selectedPhoto.add(photo);
            l.choosePhotoFinished(a);
        }
    }

    /**
     * Empties the slot, finishes, and returns the listener to report to.
     */
    private IOnChoosePhotoFinishedListener take() {
        IOnChoosePhotoFinishedListener l = listener;
        attrs = null;
        listener = null;
        finish();
        return l;
    }

    private static class UploadResult {
        boolean IsSuccess;
        String WebPath;
    }
}
