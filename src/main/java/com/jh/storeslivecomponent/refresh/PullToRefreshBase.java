/*
 * Puts a subclass-built view between two ProgressBar loading layouts in a horizontal LinearLayout.
 * onInterceptTouchEvent claims a gesture once it moves past the touch slop toward a side the
 * subclass reports ready. onTouchEvent then drags the content and decides the refresh on release.
 * Both methods share downX, pulling and currentMode, and only ACTION_DOWN resets them. A loading
 * layout stays until onRefreshComplete, or until controlLoadLayout finds the paging view has left
 * its side.
 */
package com.jh.storeslivecomponent.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a horizontally paging view between two loading layouts. Pulling right at its start or left
 * at its end, further than a sixth of the width, starts a refresh: the loading layout of that side
 * shows (unless it is turned off) until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final View headerLayout;
    private final View footerLayout;
    private final int touchSlop;
    private boolean showHeadeView = true;
    private boolean showFootView = true;
    private OnRefreshListener<T> onRefreshListener;
    private Mode currentMode;
    /**
     * Once set, the rest of the gesture goes to onTouchEvent until ACTION_UP or ACTION_CANCEL.
     */
    private boolean pulling;
    private float downX;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new ProgressBar(context);
        // This is called from the constructor, before any subclass constructor body runs, so an
        // override must not depend on fields the subclass sets itself.
        refreshableView = createRefreshableView(context, attrs);
        footerLayout = new ProgressBar(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER_VERTICAL;
        addView(headerLayout, loadingParams);
        addView(refreshableView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(footerLayout, loadingParams);
        showLoadingLayouts(false, false);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * The side of the refresh in progress, or of the last one.
     */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public boolean isShowHeadeView() {
        return showHeadeView;
    }

    public void setShowHeadeView(boolean showHeadeView) {
        this.showHeadeView = showHeadeView;
    }

    public boolean isShowFootView() {
        return showFootView;
    }

    public void setShowFootView(boolean showFootView) {
        this.showFootView = showFootView;
    }

    public void onRefreshComplete() {
        showLoadingLayouts(false, false);
    }

    /**
     * Keeps a shown loading layout only while the paging view is still at its side.
     */
    public void controlLoadLayout() {
        // This can only hide: a layout already GONE stays GONE. For example, a visible header is
        // hidden once the pager has moved off its first page.
        showLoadingLayouts(headerLayout.getVisibility() == VISIBLE && isReadyForPullStart(),
                footerLayout.getVisibility() == VISIBLE && isReadyForPullEnd());
    }

    private void showLoadingLayouts(boolean header, boolean footer) {
        headerLayout.setVisibility(header ? VISIBLE : GONE);
        footerLayout.setVisibility(footer ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN returns false, so the children get the touch until a pull is claimed.
            downX = event.getX();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            float dx = event.getX() - downX;
            // The direction is fixed by the first move past the slop: with a 16 px slop, a 20 px
            // drag right at the start claims PULL_FROM_START.
            if (dx > touchSlop && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
                pulling = true;
            } else if (dx < -touchSlop && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
                pulling = true;
            }
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        // This is measured from the ACTION_DOWN point, so the slop already travelled counts toward
        // the pull.
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Content follows at half the finger's travel: a 200 px drag right gives scrollX -100,
            // shifting everything 100 px right.
            scrollTo((int) (-dx / 2), 0);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            scrollTo(0, 0);
            pulling = false;
            // Only a release can refresh; a cancel just snaps back. The threshold uses integer
            // division, so at 1080 px width |dx| must exceed 180.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 6) {
                boolean start = currentMode == Mode.PULL_FROM_START;
                // The other side's layout is hidden. With that side's flag off both are hidden,
                // yet the listener is still called.
                showLoadingLayouts(start && showHeadeView, !start && showFootView);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
            }
        }
        return true;
    }
}
