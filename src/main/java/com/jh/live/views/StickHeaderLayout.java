package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The store detail's sticky header: a header (first child), a tab bar (second child) and the
 * content scroll view (third child). Dragging up first collapses the header, then the content
 * scrolls with the tab bar kept at the top; dragging down opens the header again once the
 * content is back at its top.
 */
public class StickHeaderLayout extends LinearLayout {
	private final int mTouchSlop;
	private IpmlScrollChangListener mListener;
	private boolean mDragging;
	private float mDownY;
	private float mLastY;
	private int mTotalDy;

	public StickHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScroll(IpmlScrollChangListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() < 3) {
			return;
		}
		// The content fills what the tab bar leaves once the header is collapsed.
		View content = getChildAt(2);
		int height = Math.max(0, getMeasuredHeight() - getChildAt(1).getMeasuredHeight());
		content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	private int getMaxScroll() {
		return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	private boolean canScroll(boolean up) {
		if (up) {
			return getScrollY() < getMaxScroll();
		}
		return getScrollY() > 0 && (mListener == null || mListener.isReadyForPull());
	}

	private void startDrag(float y) {
		mDragging = true;
		mLastY = y;
		mTotalDy = 0;
		if (mListener != null) {
			mListener.onStartScroll();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDragging = false;
		} else if (action == MotionEvent.ACTION_MOVE && !mDragging) {
			float dy = mDownY - ev.getY();
			if (Math.abs(dy) > mTouchSlop && canScroll(dy > 0)) {
				startDrag(ev.getY());
			}
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (!mDragging) {
				float dy = mDownY - ev.getY();
				if (Math.abs(dy) > mTouchSlop && canScroll(dy > 0)) {
					startDrag(ev.getY());
				}
				return true;
			}
			int dy = (int) (mLastY - ev.getY());
			if (dy != 0) {
				mLastY -= dy;
				if (dy > 0 || canScroll(false)) {
					scrollTo(0, Math.max(0, Math.min(getMaxScroll(), getScrollY() + dy)));
				}
				mTotalDy += dy;
				if (mListener != null) {
					mListener.onScrollChange(dy, mTotalDy);
				}
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (mDragging) {
				mDragging = false;
				if (mListener != null) {
					mListener.onStopScroll();
				}
			}
		}
		return true;
	}
}
