/*
 * Lays out each live as a tile built in code: a picture above a name, on a background that turns
 * blue when the tile is selected. mSelected holds the selected position; setSelectedPosition sets
 * it from outside and redraws every tile, and a tap on a clickable tile sets it too before calling
 * the listener. Binding reads the placeholder, picture and name from the DTO and marks the tile
 * selected when its position matches mSelected. The list is held, not copied.
 */
package com.jh.live.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.live.tasks.dtos.results.ResStoreDetailLiveInfoDto;
import com.jh.live.utils.DisplayUtils;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * The row of a store's kitchen lives: each tile shows the live's picture and name, the one played
 * is selected; the "no live" tile cannot be tapped.
 */
public class LiveStoreLiveInfosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<ResStoreDetailLiveInfoDto> mLives;
    private OnItemClickListener mListener;
    /**
     * -1 matches no position, so no tile starts selected.
     */
    private int mSelected = -1;

    public LiveStoreLiveInfosAdapter(Context context, List<ResStoreDetailLiveInfoDto> lives) {
        mContext = context;
        mLives = lives;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setSelectedPosition(int position) {
        mSelected = position;
        // notifyDataSetChanged rebinds every tile, which clears the old highlight and marks the
        // new one.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout tile = new LinearLayout(mContext);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DisplayUtils.dip2px(mContext, 3);
        tile.setPadding(padding, padding, padding, padding);
        StateListDrawable background = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the selected state must be
        // added before the empty state, which matches every tile.
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFF007AFF));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        tile.setBackground(background);
        // The picture is child 0 and the name child 1; onBindViewHolder finds them by these
        // indexes.
        tile.addView(new SimpleDraweeView(mContext), new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext, 110), DisplayUtils.dip2px(mContext, 70)));
        TextView name = new TextView(mContext);
        name.setTextColor(0xFF333333);
        name.setBackgroundColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        tile.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtils.dip2px(mContext, 8);
        tile.setLayoutParams(params);
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ResStoreDetailLiveInfoDto live = mLives.get(position);
        LinearLayout tile = (LinearLayout) holder.itemView;
        SimpleDraweeView picture = (SimpleDraweeView) tile.getChildAt(0);
        // The DTO's own placeholder resource is used when set; 0, meaning none given, falls back
        // to the upload picture.
        picture.getHierarchy().setPlaceholderImage(live.getLiveDefultImg() != 0 ? live.getLiveDefultImg() : R.drawable.img_upload_photo);
        // A null or empty address clears the image, so only the placeholder shows.
        picture.setImageURI(TextUtils.isEmpty(live.getLiveImgUrl()) ? null : Uri.parse(live.getLiveImgUrl()));
        ((TextView) tile.getChildAt(1)).setText(live.getLiveName());
        // Set on every bind, so a reused tile does not keep the highlight of its earlier item.
        tile.setSelected(position == mSelected);
        // Tiles that are not clickable get a null listener and cannot be picked by tapping, though
        // setSelectedPosition can still mark them.
        tile.setOnClickListener(!live.isClickable() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, stored as the selection, and the same
                // value is passed to the listener.
                mSelected = holder.getAdapterPosition();
                if (mListener != null) {
                    mListener.onItemClick(v, mSelected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLives.size();
    }
}
