/*
 * Reads the current area code and an all-areas flag from the intent, loads the areas from the
 * local database, and shows their names in a plain list with a tick after the current one. The
 * tapped position indexes the same list the names came from, so the returned AreaDto is the one
 * whose name was tapped.
 */
package com.jh.live.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.app.util.BaseActivity;
import com.jh.live.db.DBHelper;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The area picker: lists the areas, and a tap returns the chosen AreaDto under
 * LiveContants.RESULT_CHANGE_AREA. The caller saves the choice.
 */
public class ChangeAreaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String currentAreaCode = getIntent().getStringExtra("currentAreaCode");
        // The flag is false when the caller did not set it; the list is final so the click
        // listener can read it.
        final List<AreaDto> areas = new DBHelper(this).selectAreas(getIntent().getBooleanExtra("isShowAllArea", false));
        List<String> names = new ArrayList<String>();
        for (AreaDto area : areas) {
            // The current area is matched by code, not by name: an area named "East" whose code
            // equals currentAreaCode is shown as "East ✓".
            names.add(area.getCode().equals(currentAreaCode) ? area.getName() + " ✓" : area.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result carries the AreaDto itself, not the label, so the tick never reaches
                // the caller.
                setResult(RESULT_OK, new Intent().putExtra(LiveContants.RESULT_CHANGE_AREA, areas.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
