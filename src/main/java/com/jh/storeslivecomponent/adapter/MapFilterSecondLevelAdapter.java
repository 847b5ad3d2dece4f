/*
 * Shows second-level filter groups as fixed-size cells, each with an image and a radio button.
 * setSelected marks a single group, and getSelectedSub returns the notes of the first selected
 * group. The cell size is worked out once from the screen width, with two columns' width and a
 * 81:54 image ratio.
 */
package com.jh.storeslivecomponent.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.utils.IconResource;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubXML;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class MapFilterSecondLevelAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MapFilterSecondSubXML> mDatas = new ArrayList<MapFilterSecondSubXML>();
	private Context mContext;
	private int height;
	private int width;

	public MapFilterSecondLevelAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		getWidthHeight();
	}
	
	private void getWidthHeight() {
		int w = DisplayUtils.getScreenWidth(mContext);
		// Example: on a 1080 px screen at density 3, 200 dp is 600 px, so w is (1080-600)/2 = 240
		// and h is 240*54/81 = 160.
		w = (w-DisplayUtils.dip2px(mContext, 200f))/2;
		int h = w * 54 / 81;
		width = w;
		height = h;
	}

	/**
	 * Copies the given elements into the adapter's own list. A null argument is ignored.
	 */
	public void refreshData(List<MapFilterSecondSubXML> mDatas) {
		if (mDatas != null) {
			this.mDatas.clear();
			this.mDatas.addAll(mDatas);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Selects only the given position and clears all others. A position out of range clears every
	 * item. It does not call notifyDataSetChanged, so the radio buttons only update after the
	 * caller notifies.
	 */
	public void setSelected(int position) {
		for (int i=0;i<mDatas.size();i++) {
			if (i == position) {
				mDatas.get(i).setSelected(true);
			} else {
				mDatas.get(i).setSelected(false);
			}
		}
	}
	
	/**
	 * Returns the notes of the first selected group, or null when none is selected or the list is
	 * empty.
	 */
	public List<MapFilterSecondSubNoteXML> getSelectedSub() {
		for (MapFilterSecondSubXML dto : mDatas)	{
			if (dto.isSelected()) {
				return dto.getNotes();
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MapFilterSecondSubXML getItem(int position) {
		return position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapFilterSecondSubXML dto = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_map_filter_second_level, null);
			// The cell height is the image height plus 28 dp. Example values from above: 240 x
			// (160 + 84) px at density 3.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					width, height+DisplayUtils.dip2px(mContext, 28f));
			convertView.setLayoutParams(params);
			holder.sdv_filter = (SimpleDraweeView) convertView
					.findViewById(R.id.sdv_filter);
			ViewGroup.LayoutParams imgP = holder.sdv_filter.getLayoutParams();
			imgP.height=height;
			imgP.width=width;
			holder.sdv_filter.setLayoutParams(imgP);
			holder.rb_filter_name = (RadioButton) convertView
					.findViewById(R.id.rb_filter_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 画图标
		Uri uri = IconResource.getFilterIconResourceUri(dto.getImageurl());
		// INVISIBLE keeps the image space, so every cell keeps the same height.
		if (uri == null) {
			holder.sdv_filter.setVisibility(View.INVISIBLE);
		} else {
			holder.sdv_filter.setVisibility(View.VISIBLE);
			holder.sdv_filter.setImageURI(uri);
		}
		holder.rb_filter_name.setText(dto.getName());
		// The checked state is read from the model on each bind, so a recycled cell never keeps an
		// old selection.
		holder.rb_filter_name.setChecked(dto.isSelected());
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView sdv_filter;
		RadioButton rb_filter_name;
	}
}
