package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the navigation SDK's compass: a dial whose red needle points north. */
public class DirectionView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path needle = new Path();
    private float rotate;

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Degrees clockwise from the screen's up to north. */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        invalidate();
    }

    /** The dial is drawn, not loaded: nothing to free. */
    public void recycleResource() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(0, 0, r, paint);
        canvas.rotate(rotate);
        needle.reset();
        needle.moveTo(0, -r * 0.8f);
        needle.lineTo(r * 0.3f, 0);
        needle.lineTo(-r * 0.3f, 0);
        needle.close();
        paint.setColor(0xFFE53935);
        canvas.drawPath(needle, paint);
        canvas.scale(1, -1);
        paint.setColor(0xFF78909C);
        canvas.drawPath(needle, paint);
    }
}
