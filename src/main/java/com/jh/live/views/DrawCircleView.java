/*
 * Paints a filled circle in color_007AFF with the contact string centred in white. onMeasure asks
 * for a 48dp square by default. onDraw derives the radius and the text size from the laid-out
 * size, so the word scales with the view.
 */
package com.jh.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jinher.commonlib.R;

/**
 * The store detail's floating contact button: a filled circle with a short word in it.
 */
public class DrawCircleView extends View {
	private final Paint mCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String mWord;
	private final int mDefault;

	public DrawCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCircle.setColor(getResources().getColor(R.color.color_007AFF));
		mText.setColor(Color.WHITE);
		mText.setTextAlign(Paint.Align.CENTER);
		mWord = context.getString(R.string.live_store_contact);
		// 24dp converted to px with rounding; for example, a density of 2 gives 48 px, and a
		// density of 1.5 gives 36 px.
		mDefault = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The radius in px: half the smaller side, or 24dp before layout. */
	public int getRadius() {
		int side = Math.min(getWidth(), getHeight());
		return side > 0 ? side / 2 : mDefault;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for twice the default radius on each side, and resolveSize lets an exact or smaller
		// parent limit win.
		setMeasuredDimension(resolveSize(mDefault * 2, widthMeasureSpec), resolveSize(mDefault * 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int r = getRadius();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, r, mCircle);
		// The text size is 60% of the radius; for example, a radius of 48 px gives 28.8 px text.
		mText.setTextSize(r * 0.6f);
		// Shifting the centre by half of ascent plus descent centres the glyphs vertically; ascent
		// is negative, so the baseline moves down.
		canvas.drawText(mWord, cx, cy - (mText.ascent() + mText.descent()) / 2, mText);
	}
}
