/*
 * Touch here handles only a one-finger drag that pans and a tap, and every event is consumed. The
 * AMap SDK's MapView also zooms on pinch and double tap and rotates with two fingers, none of
 * which this stub does.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AMap SDK's MapView: draws a plain background (dark for the night type) with a
 * grid fixed to the world and the markers' icons on a Canvas; a drag pans the map, a tap goes to a
 * marker or to the map. The map counts as loaded after its first layout.
 */
public class MapView extends FrameLayout {
    private static final int DEFAULT_ICON_SIZE = 24;
    private static final int GRID = 64;

    private final AMap map = new AMap(this);
    private final Map<Integer, Bitmap> icons = new HashMap<Integer, Bitmap>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float lastX, lastY;
    private boolean moved, panned, loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The lifecycle calls do nothing here, though the AMap SDK's MapView needs onCreate, onResume,
     * onPause and onSaveInstanceState forwarded from the host to run its map; onDestroy here only
     * clears the icon cache.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        icons.clear();
    }

    public AMap getMap() {
        return map;
    }

    /** The view's width, or the display's before layout; mapHeight likewise. */
    int mapWidth() {
        return getWidth() > 0 && getHeight() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getWidth() > 0 && getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && map.mapLoadedListener != null) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                moved = false;
                panned = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the touch slop is passed, (lastX, lastY) is where the finger went down.
                moved = moved || Math.hypot(x - lastX, y - lastY) > touchSlop;
                if (moved) {
                    if (map.uiSettings.scrollGesturesEnabled) {
                        map.panBy(lastX - x, lastY - y);
                        panned = true;
                        if (map.cameraChangeListener != null) {
                            map.cameraChangeListener.onCameraChange(map.getCameraPosition());
                        }
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (panned) {
                    panned = false;
                    if (map.cameraChangeListener != null) {
                        map.cameraChangeListener.onCameraChangeFinish(map.getCameraPosition());
                    }
                } else if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tap(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Gives a tap to the top-most clickable marker under it, else to the map click listener. */
    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            RectF bounds = iconBounds(marker, projection);
            if (map.clickable.contains(marker) && x >= bounds.left && x <= bounds.right && y >= bounds.top
                    && y <= bounds.bottom) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** Where the marker's icon is drawn: its bottom centre on the marker's point. */
    private RectF iconBounds(Marker marker, Projection projection) {
        Point point = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = icon(marker);
        float halfWidth = (icon != null ? icon.getWidth() : DEFAULT_ICON_SIZE) / 2f;
        int height = icon != null ? icon.getHeight() : DEFAULT_ICON_SIZE;
        return new RectF(point.x - halfWidth, point.y - height, point.x + halfWidth, point.y);
    }

    /** The marker's icon bitmap, or null for the default icon. */
    private Bitmap icon(Marker marker) {
        int resId = marker.getIcons().get(0).getResId();
        if (resId == 0) {
            return null;
        }
        if (!icons.containsKey(resId)) {
            icons.put(resId, BitmapFactory.decodeResource(getResources(), resId));
        }
        return icons.get(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean night = map.mapType == AMap.MAP_TYPE_NIGHT;
        canvas.drawColor(night ? 0xFF263238 : 0xFFEDEAE2);
        int width = getWidth();
        int height = getHeight();
        double size = Projection.worldSize(map.zoom);
        double left = Projection.toX(map.target.longitude, size) - mapWidth() / 2.0;
        double top = Projection.toY(map.target.latitude, size) - mapHeight() / 2.0;
        paint.setColor(night ? 0xFF37474F : 0xFFDAD6CC);
        paint.setStrokeWidth(1);
        for (double x = -((left % GRID + GRID) % GRID); x <= width; x += GRID) {
            canvas.drawLine((float) x, 0, (float) x, height, paint);
        }
        for (double y = -((top % GRID + GRID) % GRID); y <= height; y += GRID) {
            canvas.drawLine(0, (float) y, width, (float) y, paint);
        }
        Projection projection = map.getProjection();
        paint.setColor(0xFF2F7DE1);
        for (Marker marker : map.markers) {
            RectF bounds = iconBounds(marker, projection);
            Bitmap icon = icon(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, bounds.left, bounds.top, null);
            } else {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), DEFAULT_ICON_SIZE / 2f, paint);
            }
        }
    }
}
