package com.jh.common.image.imageswitch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's picture viewer: shows the pictures it is handed one at a time,
 * starting at the given one; a tap shows the next.
 */
public class ImageShowActivity extends Activity {
    private ArrayList<String> urls;
    private int index;
    private SimpleDraweeView picture;
    private TextView position;

    public static void startViewPic(Context context, List<String> urls, int index) {
        context.startActivity(new Intent(context, ImageShowActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<String>(urls)).putExtra("index", index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra("urls");
        index = getIntent().getIntExtra("index", 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        position = new TextView(this);
        picture = new SimpleDraweeView(this);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = (index + 1) % urls.size();
                show();
            }
        });
        layout.addView(position);
        layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        show();
    }

    private void show() {
        position.setText((index + 1) + "/" + urls.size());
        picture.setImageURI(Uri.parse(urls.get(index)));
    }
}
