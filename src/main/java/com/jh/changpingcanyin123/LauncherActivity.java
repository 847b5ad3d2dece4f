package com.jh.changpingcanyin123;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseActivity;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.fragment.StoresLiveShowFragment;
import com.jh.storeslivecomponentinterface.constants.StoresLiveConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start: lists its entry points, and a tap starts one the way a host app would.
 */
public class LauncherActivity extends BaseActivity {

    /**
     * One entry point: its name on screen and the call that starts it.
     */
    abstract static class Entry {
        final String name;

        Entry(String name) {
            this.name = name;
        }

        abstract void start(Activity activity);
    }

    /**
     * An entry point that is a fragment, shown in FragmentHostActivity.
     */
    abstract static class FragmentEntry extends Entry {
        FragmentEntry(String name) {
            super(name);
        }

        abstract Fragment fragment(Activity activity);

        @Override
        void start(Activity activity) {
            activity.startActivity(new Intent(activity, FragmentHostActivity.class).putExtra(FragmentHostActivity.ENTRY, name));
        }
    }

    static final List<Entry> ENTRIES = Arrays.<Entry>asList(
            new Entry("StroresLiveListActivity") {
                @Override
                void start(Activity activity) {
                    activity.startActivity(new Intent(activity, StroresLiveListActivity.class));
                }
            },
            new FragmentEntry("StoreInfoMap") {
                @Override
                Fragment fragment(Activity activity) {
                    return new StoresLiveShowFragment().getFragment(StoresLiveConstants.COMPONENTNAME_MAP);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(20);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        List<String> names = new ArrayList<String>();
        for (Entry entry : ENTRIES) {
            names.add(entry.name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ENTRIES.get(position).start(LauncherActivity.this);
            }
        });
        root.addView(list);
        setContentView(root);
    }
}
