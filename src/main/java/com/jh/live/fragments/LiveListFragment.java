/*
 * setData must run before the view is made, because onCreateView reads the three fields only once.
 * It then loads the equipment's lives into a LiveResourcesView, or gives the view an empty list,
 * and wraps it with the title bar when asked.
 */
package com.jh.live.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.live.impl.dtos.LiveEquipmentDto;
import com.jh.live.utils.PageUtils;
import com.jh.live.views.LiveResourcesView;
import com.jinher.commonlib.R;

/**
 * The lives of a template item's equipment, loaded when shown (none without one), under a title
 * bar when asked for.
 */
public class LiveListFragment extends Fragment {
    private boolean mShowTitle;
    private boolean mShowBack;
    private LiveEquipmentDto mDto;

    public void setData(boolean showTitle, boolean showBack, LiveEquipmentDto dto) {
        mShowTitle = showTitle;
        mShowBack = showBack;
        mDto = dto;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LiveResourcesView view = new LiveResourcesView(getActivity());
        // A fragment given no equipment shows an empty list and makes no load.
        if (mDto != null) {
            view.load(mDto);
        } else {
            view.setLives(null);
        }
        return mShowTitle ? PageUtils.titled(getActivity(), getString(R.string.live_list_title), mShowBack, view) : view;
    }
}
