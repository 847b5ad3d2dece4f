/*
 * Subclasses supply the two lines of a row and what a tap does, while this class owns the item
 * list, the adapter over it, and the empty and footer views. onCreateView builds the views and
 * then calls refresh. Every change made through setData, clearData or noMoreData also ends in
 * refresh, which does nothing until the views exist. clearData also resets the no-more state, so
 * the footer offers more again.
 */
package com.jh.live.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.live.utils.PageUtils;
import com.jh.searchinterface.interfaces.ISearchControlInterface;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens' lists of two-line rows: a word while there are none, an optional title bar
 * and, for a search's lists, a footer that asks the search for more until there is no more.
 */
public abstract class LiveTextListFragment<T> extends Fragment {
    /**
     * Set only by the second constructor; when it is non-null, the list gets a footer that asks
     * the control for more.
     */
    private ISearchControlInterface mControl;
    /**
     * The adapter is built over this very list, so changes show once refresh notifies it. Items
     * added before the view exists appear when it is made.
     */
    private final List<T> mItems = new ArrayList<T>();
    private ArrayAdapter<T> mAdapter;
    private TextView mEmpty;
    private TextView mFooter;
    private boolean mNoMore;

    protected LiveTextListFragment() {
    }

    protected LiveTextListFragment(ISearchControlInterface control) {
        mControl = control;
    }

    protected abstract String line1(T item);

    protected abstract String line2(T item);

    protected abstract void open(T item);

    /**
     * The title bar's title; null for none.
     */
    protected String title() {
        return null;
    }

    protected boolean showBack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        if (mControl != null) {
            mFooter = new TextView(getActivity());
            mFooter.setGravity(Gravity.CENTER);
            mFooter.setPadding(0, 30, 0, 30);
            mFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.loadMoreData();
                }
            });
            // Added as not selectable, so a tap on it reaches its own listener and not
            // onItemClick. There is no header, so list positions match mItems indexes.
            list.addFooterView(mFooter, null, false);
        }
        mAdapter = new ArrayAdapter<T>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass puts the item's toString into text1; both lines are then
                // overwritten with line1 and line2.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(line1(getItem(position)));
                ((TextView) row.findViewById(android.R.id.text2)).setText(line2(getItem(position)));
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(mItems.get(position));
            }
        });
        content.addView(list);
        mEmpty = new TextView(getActivity());
        mEmpty.setGravity(Gravity.CENTER);
        mEmpty.setText(R.string.live_list_empty);
        content.addView(mEmpty);
        refresh();
        // title() is called again here; when it is null, the bare content is returned with no
        // title bar.
        return title() == null ? content : PageUtils.titled(getActivity(), title(), showBack(), content);
    }

    /**
     * Adds the items to those shown.
     */
    public void setData(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        refresh();
    }

    public void clearData() {
        mItems.clear();
        mNoMore = false;
        refresh();
    }

    public void noMoreData() {
        mNoMore = true;
        refresh();
    }

    private void refresh() {
        // Before onCreateView the views do not exist; the data is kept and shown once they are
        // made.
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (mFooter != null) {
            mFooter.setText(mNoMore ? R.string.live_list_no_more : R.string.live_list_more);
            // Once there is no more, the footer is disabled, so taps stop asking the control.
            mFooter.setEnabled(!mNoMore);
            // The footer is hidden while the list is empty, where the empty text shows instead.
            mFooter.setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
