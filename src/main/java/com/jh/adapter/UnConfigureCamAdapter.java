/*
 * Shows each camera still to configure as a row built in code: its serial number and uid on two
 * lines, and a button beside them. The button's listener holds that row's camera and starts
 * SelectWIFIActivity with the camera's fields. Item ids are positions.
 */
package com.jh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnodor.bean.MyCamera;
import com.jh.activity.SelectWIFIActivity;

import java.util.List;

/**
 * The cameras still to configure, each with its serial number, uid and a button that goes on to
 * choosing its Wi-Fi.
 */
public class UnConfigureCamAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyCamera> cameras;

    public UnConfigureCamAdapter(Context context, List<MyCamera> cameras) {
        this.context = context;
        this.cameras = cameras;
    }

    @Override
    public int getCount() {
        return cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return cameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener below can capture the camera of this row.
        final MyCamera cam = cameras.get(position);
        // convertView is ignored, so every call builds a new row with a new listener.
        LinearLayout row = new LinearLayout(context);
        row.setPadding(32, 16, 16, 16);
        TextView name = new TextView(context);
        name.setTextSize(15);
        name.setText(cam.getSN() + "\n" + cam.getUid());
        // Width 0 with weight 1 lets the text take whatever width the button, added next at its
        // natural size, leaves over.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button configure = new Button(context);
        configure.setText("配置");
        configure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera's fields go in the order of the starter's parameters: serial number,
                // uid, user name, password, apply name, auth key, mac, domain, number. A change to
                // either side must keep the two in step.
                SelectWIFIActivity.startActivity(context, cam.getSN(), cam.getUid(), cam.getUsername(), cam.getPassword(),
                        cam.getApplyName(), cam.getAuthkey(), cam.getMac(), cam.getDomain(), cam.getNo());
            }
        });
        row.addView(configure);
        return row;
    }
}
