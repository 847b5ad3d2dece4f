package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for the navigation SDK's traffic bar: a bar along the route beside the map; with no
 * route from the engine it is all one colour (no traffic known).
 */
public class CustomTmcView extends View {
    private static final int NO_TRAFFIC_INFO = 0xFF1E88E5;
    private Bitmap bar = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private int bgHeight, posX, posY;

    public CustomTmcView(Context context) {
        super(context);
    }

    /** The next setTmcBarPosition sizes the bar for the new orientation. */
    public void onConfigurationChanged(boolean landscape) {
    }

    /** Places the bar at the right of the view, bottomPx above its bottom. */
    public void setTmcBarPosition(int viewWidth, int viewHeight, int screenHeight, int bottomPx, boolean landscape) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(10 * density);
        bgHeight = Math.max(1, landscape ? viewHeight / 2 : viewHeight / 3);
        bar = Bitmap.createBitmap(width, bgHeight, Bitmap.Config.ARGB_8888);
        bar.eraseColor(NO_TRAFFIC_INFO);
        posX = viewWidth - width - Math.round(12 * density);
        posY = viewHeight - bottomPx - bgHeight;
        requestLayout();
    }

    public Bitmap getDisplayingBitmap() {
        return bar;
    }

    public int getTmcBarBgHeight() {
        return bgHeight;
    }

    public int getTmcBarBgPosX() {
        return posX;
    }

    public int getTmcBarBgPosY() {
        return posY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bar.getWidth(), bar.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bar, 0, 0, null);
    }
}
