package com.jh.live.views;

/**
 * What a {@link StickHeaderLayout} asks and tells while its header is dragged.
 */
public interface IpmlScrollChangListener {
	/** Whether the content is at its top, so a pull down may open the header again. */
	boolean isReadyForPull();

	void onStartScroll();

	void onStopScroll();

	/** dy &gt; 0 means the content moves up; totalDy is the sum since the drag started. */
	void onScrollChange(int dy, int totalDy);
}
