package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jinher.commonlib.R;

/**
 * A long text shown in at most three lines, with a "展开"/"收起" toggle that appears only when the
 * text is longer.
 */
public class ExpandableTextViewListView extends LinearLayout implements View.OnClickListener {
	private static final int COLLAPSED_LINES = 3;
	private final TextView mText;
	private final TextView mToggle;
	private boolean mExpanded;

	public ExpandableTextViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mText = new TextView(context);
		mText.setTextColor(getResources().getColor(R.color.base_black));
		mText.setMaxLines(COLLAPSED_LINES);
		addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mToggle = new TextView(context);
		mToggle.setTextColor(getResources().getColor(R.color.color_007AFF));
		mToggle.setGravity(Gravity.END);
		mToggle.setText(R.string.live_store_expand);
		mToggle.setVisibility(GONE);
		mToggle.setOnClickListener(this);
		addView(mToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Shows text collapsed, keeping the colour already set. */
	public void setText(String text) {
		mExpanded = false;
		mText.setMaxLines(COLLAPSED_LINES);
		mToggle.setText(R.string.live_store_expand);
		mText.setText(text);
	}

	/** Sets the text colour, then the text; n is not used (the store detail passes 0). */
	public void setText(String text, int color, int n) {
		mText.setTextColor(color);
		setText(text);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With no ellipsis the text's layout holds all its lines, however many are shown.
		int toggle = mText.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE;
		if (mToggle.getVisibility() != toggle) {
			mToggle.setVisibility(toggle);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onClick(View v) {
		mExpanded = !mExpanded;
		mText.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
		mToggle.setText(mExpanded ? R.string.live_store_collapse : R.string.live_store_expand);
	}
}
