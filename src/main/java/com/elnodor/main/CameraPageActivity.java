package com.elnodor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elnodor.base.TitleView;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;
import com.jinher.commonlib.R;

import java.util.Collections;
import java.util.TreeSet;

/**
 * The plain form of the camera screens the app starts but does not hold (the live views, the
 * connect steps, the camera list, the setting screens): its title (its label in the manifest),
 * the camera the "uid" extra names, and the other values it was handed (passwords left out).
 */
public class CameraPageActivity extends HiActivity {

    protected static void start(Context context, Class<?> screen, String uid) {
        context.startActivity(new Intent(context, screen).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_page);
        TitleView title = (TitleView) findViewById(R.id.title_top);
        title.setTitle(getTitle().toString());
        title.setButton(TitleView.NAVIGATION_BUTTON_LEFT);
        title.setNavigationBarButtonListener(new TitleView.NavigationBarButtonListener() {
            @Override
            public void OnNavigationButtonClick(int which) {
                finish();
            }
        });
        String uid = getIntent().getStringExtra("uid");
        MyCamera camera = HiDataValue.findCamera(uid);
        ((TextView) findViewById(R.id.nickname_alive_setting)).setText(camera == null ? null : camera.getNikeName());
        ((TextView) findViewById(R.id.uid_alive_setting)).setText(uid);
        StringBuilder values = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        for (String key : new TreeSet<String>(extras == null ? Collections.<String>emptySet() : extras.keySet())) {
            if (!key.equals("uid") && !key.endsWith("Pwd")) {
                values.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.camera_page_values)).setText(values);
    }
}
