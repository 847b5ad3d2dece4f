/*
 * Builds a two-column grid over the list mLives with an empty-state label stacked above it, and
 * everything that fills the grid ends in setLives, which replaces the list, refreshes the adapter
 * and shows the label only when the list is empty. Loading goes through LiveListRequestPresenter
 * with this view as its callback, so the success and failure methods below route back into
 * setLives. The flag mHanded records whether content was given or requested, and
 * onAttachedToWindow reads it to decide on the default load.
 */
package com.jh.live.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.live.activitys.LiveDetailActivity;
import com.jh.live.adapters.LiveStoreLiveInfosAdapter;
import com.jh.live.impl.dtos.LiveEquipmentDto;
import com.jh.live.personals.LiveListRequestPresenter;
import com.jh.live.personals.callbacks.ILiveRequestCallback;
import com.jh.live.tasks.dtos.results.ResFenLeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResLiveSourcesDto;
import com.jh.live.tasks.dtos.results.ResLiveSourcesSubDto;
import com.jh.live.tasks.dtos.results.ResSheBeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResStoreDetailLiveInfoDto;
import com.jh.live.tasks.dtos.results.ResYeQianYeDto;
import com.jh.view.IListView;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of lives, each a tile of its picture and name; a tap opens the live. Handed no lives and
 * asked to load none before it is shown, it loads the lives of every category.
 */
public class LiveResourcesView extends FrameLayout implements IListView, ILiveRequestCallback {
    /**
     * The adapter and the click handler both work on this one list, so a tapped position is looked
     * up here in the order the grid shows it.
     */
    private final List<ResStoreDetailLiveInfoDto> mLives = new ArrayList<ResStoreDetailLiveInfoDto>();
    private final RecyclerView mList;
    private final TextView mEmpty;
    /**
     * Set by setLives and by every load, so once either has run, attaching the view again starts
     * no default load.
     */
    private boolean mHanded;

    public LiveResourcesView(Context context) {
        super(context);
        mList = new RecyclerView(context);
        mList.setLayoutManager(new GridLayoutManager(context, 2));
        LiveStoreLiveInfosAdapter adapter = new LiveStoreLiveInfosAdapter(context, mLives);
        adapter.setOnItemClickListener(new LiveStoreLiveInfosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each entry is read as a ResLiveSourcesSubDto to get the ids and keys the detail
                // screen is opened with.
                ResLiveSourcesSubDto live = (ResLiveSourcesSubDto) mLives.get(position);
                LiveDetailActivity.openLive(getContext(), live.getLiveType(), live.getLiveId(), live.getStoreId(),
                        live.getAppId(), live.getLiveName(), live.getLiveKeys(), live.getDefPicUrl());
            }
        });
        mList.setAdapter(adapter);
        addView(mList);
        mEmpty = new TextView(context);
        mEmpty.setText(R.string.live_list_empty);
        mEmpty.setGravity(Gravity.CENTER);
        mEmpty.setVisibility(GONE);
        addView(mEmpty);
    }

    /**
     * Shows these lives; null shows that there are none.
     */
    public void setLives(ResLiveSourcesDto sources) {
        mHanded = true;
        mLives.clear();
        if (sources != null && sources.getLiveSources() != null) {
            mLives.addAll(sources.getLiveSources());
        }
        // Without this the grid keeps drawing its old rows even though the list has changed.
        mList.getAdapter().notifyDataSetChanged();
        mEmpty.setVisibility(mLives.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * dto must not be null; its type, id and app id select what the presenter fetches.
     */
    public void load(LiveEquipmentDto dto) {
        load(dto.getEquipmentType(), dto.getEquipmentId(), dto.getAppId());
    }

    private void load(int equipmentType, String equipmentId, String appId) {
        mHanded = true;
        new LiveListRequestPresenter(getContext(), equipmentType, equipmentId, this, appId).requestLiveData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mHanded) {
            load(LiveEquipmentDto.TYPE_FENLEI, "", AppSystem.getInstance().getAppId());
        }
    }

    @Override
    public void fail(String errorMessage, boolean isNetWorkError) {
        // A failed request leaves the grid empty with the empty label showing, plus a short toast
        // of the given message.
        setLives(null);
        BaseToastV.getInstance(getContext()).showToastShort(errorMessage);
    }

    @Override
    public void requestFenLeiLieBiaoSuccessed(ResFenLeiLieBiaoDto dto) {
        setLives(dto);
    }

    @Override
    public void requestYeQianYeSuccessed(ResYeQianYeDto dto) {
        setLives(dto);
    }

    @Override
    public void requestSheBeiLieBiaoSuccessed(ResSheBeiLieBiaoDto dto) {
        setLives(dto.getLiveSources());
    }
}
