/*
 * Shows a white cover with a centred message, records which failure it shows so that a tap
 * anywhere asks the refresh listener for the matching retry, and hideAllView simply hides the
 * cover again.
 */
package com.jh.live.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.live.interfaces.IOnStateViewRefresh;
import com.jinher.commonlib.R;

/**
 * Covers a form that could not be loaded, saying whether the network or the data was missing; a
 * tap asks for the data again.
 */
public class StoreStateView extends FrameLayout implements View.OnClickListener {
    private final TextView mState;
    private IOnStateViewRefresh mRefresh;
    /**
     * True after setNoNetWorkShow, false after setNoDataShow; it picks which refresh method a tap
     * calls.
     */
    private boolean mNoNetWork;

    public StoreStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        mState = new TextView(context);
        mState.setGravity(Gravity.CENTER);
        mState.setTextColor(Color.DKGRAY);
        addView(mState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Listening on the whole view makes the entire cover the retry target and keeps taps from
        // reaching what lies under it.
        setOnClickListener(this);
    }

    public void setOnStateViewRefresh(IOnStateViewRefresh refresh) {
        mRefresh = refresh;
    }

    public void hideAllView() {
        setVisibility(GONE);
    }

    public void setNoNetWorkShow() {
        show(true, R.string.state_no_network);
    }

    public void setNoDataShow() {
        show(false, R.string.state_no_data);
    }

    private void show(boolean noNetWork, int text) {
        mNoNetWork = noNetWork;
        mState.setText(text);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (mRefresh != null) {
            if (mNoNetWork) {
                mRefresh.refreshForNoNetWork();
            } else {
                mRefresh.refreshForNoData();
            }
        }
    }
}
