package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jinher.commonlib.R;

/**
 * The store detail's four section tabs: kitchen, qualifications, evaluation and store. The
 * selected tab shows blue on a light blue ground.
 */
public class LiveStoreDetailTabView extends LinearLayout implements View.OnClickListener {
	private static final int[] TABS = { R.string.live_store_tab_kitchen, R.string.live_store_tab_qualification,
			R.string.live_store_tab_evaluate, R.string.live_store_tab_store };
	private AdapterView.OnItemClickListener mListener;

	public LiveStoreDetailTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int text : TABS) {
			TextView tab = new TextView(context);
			tab.setText(text);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setSelected(0);
	}

	/** A tap on a tab calls the listener with no parent, the tab and its index. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	/** Highlights the tab at index and un-highlights the others. */
	public void setSelected(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			boolean selected = i == index;
			tab.setTextColor(getResources().getColor(selected ? R.color.color_007AFF : R.color.base_black));
			tab.setBackgroundColor(getResources().getColor(selected ? R.color.live_store_tab_selected : R.color.live_store_tab_normal));
		}
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		if (mListener != null) {
			mListener.onItemClick(null, v, index, index);
		}
	}
}
