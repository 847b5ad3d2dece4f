/*
 * Each call to getLiveCommentSuccessed rebuilds the section from scratch through addLine, a gray
 * name-and-time line then a black content line per comment, while setData only stores the store's
 * ids, name and picture in fields.
 */
package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.live.tasks.dtos.results.ResStoreCommentDto;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * The store detail's evaluation section: one row per comment (who, what, when), or a line saying
 * there is none.
 */
public class LiveStoreDetailCommentView extends LinearLayout {
	private String mAppId;
	private String mStoreId;
	private String mShopAppId;
	private String mStoreName;
	private String mPic;

	public LiveStoreDetailCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Keeps the store the comments belong to. */
	public void setData(String appId, String storeId, String shopAppId, String storeName, String pic) {
		mAppId = appId;
		mStoreId = storeId;
		mShopAppId = shopAppId;
		mStoreName = storeName;
		mPic = pic;
	}

	public void getLiveCommentSuccessed(List<ResStoreCommentDto> comments) {
		// Clearing first makes a second result replace the rows rather than add to them.
		removeAllViews();
		if (comments == null || comments.isEmpty()) {
			addLine(getResources().getString(R.string.live_store_no_comment), R.color.font_gray, 8);
			return;
		}
		for (ResStoreCommentDto comment : comments) {
			addLine(comment.getUserName() + "  " + comment.getTime(), R.color.font_gray, 8);
			addLine(comment.getContent(), R.color.base_black, 4);
		}
	}

	private void addLine(String text, int color, int paddingTopDp) {
		TextView line = new TextView(getContext());
		line.setText(text);
		line.setTextColor(getResources().getColor(color));
		// Padding is given in dp, turned to pixels and truncated: 8 dp at density 1.5 gives 12 px,
		// and 4 dp at density 1.33 gives 5.32, so 5 px.
		line.setPadding(0, (int) (paddingTopDp * getResources().getDisplayMetrics().density), 0, 0);
		addView(line);
	}
}
