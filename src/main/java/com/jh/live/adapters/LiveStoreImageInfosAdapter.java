/*
 * Shows a list of image DTOs as fixed-size pictures in a RecyclerView, each built in code with no
 * layout. Binding loads each picture's address, or none when it is empty so the placeholder shows,
 * and sets a click listener only on items marked clickable. Taps go to the listener set from
 * outside, with the item's position at the time of the tap. The list is held, not copied, so
 * whoever changes it must notify the adapter.
 */
package com.jh.live.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.live.tasks.dtos.results.ResLiveDetailImageInfoDto;
import com.jh.live.utils.DisplayUtils;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * A row of a store's licence or certificate pictures. A placeholder shows the empty picture and
 * cannot be tapped.
 */
public class LiveStoreImageInfosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<ResLiveDetailImageInfoDto> mImages;
    private OnItemClickListener mListener;

    public LiveStoreImageInfosAdapter(Context context, List<ResLiveDetailImageInfoDto> images) {
        mContext = context;
        mImages = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView picture = new SimpleDraweeView(mContext);
        // Every picture is 100 by 70 dp with an 8 dp gap on its right, converted to pixels for
        // this context.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DisplayUtils.dip2px(mContext, 100), DisplayUtils.dip2px(mContext, 70));
        params.rightMargin = DisplayUtils.dip2px(mContext, 8);
        picture.setLayoutParams(params);
        picture.getHierarchy().setPlaceholderImage(R.drawable.img_upload_photo);
        // The holder needs no fields, since its item view is the picture itself.
        return new RecyclerView.ViewHolder(picture) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ResLiveDetailImageInfoDto image = mImages.get(position);
        SimpleDraweeView picture = (SimpleDraweeView) holder.itemView;
        // A null or empty address sets a null image, so a reused view drops the earlier item's
        // picture and shows the placeholder.
        picture.setImageURI(TextUtils.isEmpty(image.getImageUrl()) ? null : Uri.parse(image.getImageUrl()));
        // Items that are not clickable get a null listener, so a reused view never keeps the
        // listener of an earlier clickable item.
        picture.setOnClickListener(!image.isClickable() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // still matches after items move; with no listener set, a tap does nothing.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }
}
