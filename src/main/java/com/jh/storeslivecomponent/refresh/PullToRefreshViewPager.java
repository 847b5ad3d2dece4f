package com.jh.storeslivecomponent.refresh;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pull to refresh around a ViewPager: from the start at its first page, from the end at its last.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        return new ViewPager(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getAdapter() != null && getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return getRefreshableView().getAdapter() != null
                && getRefreshableView().getCurrentItem() == getRefreshableView().getAdapter().getCount() - 1;
    }
}
