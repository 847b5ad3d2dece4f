package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The store detail's section scroller. It reports every scroll change as scrolling, and once the
 * finger is up and the position has not changed for a short while, that scrolling stopped.
 */
public class LiveStoreDetailScrollView extends ScrollView {
	private static final int STOP_DELAY = 100;

	/** Told about the scroll position. */
	public interface OnScrollListener {
		/** scrolling is true while the position changes, false once it has stopped. */
		void onScroll(int scrollY, boolean scrolling);

		void onLLScroll(int l, int t);
	}

	private OnScrollListener mListener;
	private boolean mTouching;
	private final Runnable mStopCheck = new Runnable() {
		@Override
		public void run() {
			if (!mTouching && mListener != null) {
				mListener.onScroll(getScrollY(), false);
			}
		}
	};

	public LiveStoreDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mTouching = true;
			removeCallbacks(mStopCheck);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mTouching = false;
			postStopCheck();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScroll(t, true);
			mListener.onLLScroll(l, t);
		}
		if (!mTouching) {
			postStopCheck();
		}
	}

	// Each change moves the check on, so it runs only after the position has rested.
	private void postStopCheck() {
		removeCallbacks(mStopCheck);
		postDelayed(mStopCheck, STOP_DELAY);
	}
}
