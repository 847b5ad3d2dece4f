/*
 * Shows first-level filter entries as rows with an icon, a name and a checkbox, keeping only the
 * entries whose isIshow flag is true. The width of the name text is worked out once in the
 * constructor from the screen width and applied when each row is inflated.
 */
package com.jh.storeslivecomponent.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.utils.IconResource;
import com.jh.storeslivecomponent.xml.MapFilterFirstNoteXML;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class MapFilterFirstLevelAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MapFilterFirstNoteXML> mDatas = new ArrayList<MapFilterFirstNoteXML>();
	private Context mContext;
	private int width;
	
	public MapFilterFirstLevelAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		getWidthHeight();
	}
	
	/**
	 * Example: on a 1080 px screen at density 3, 238 dp is 714 px, so the name width is 366 px.
	 */
	private void getWidthHeight() {
		int w = DisplayUtils.getScreenWidth(mContext);
		w = w - DisplayUtils.dip2px(mContext, 238f);
		width = w;
	}
	/**
	 * Returns the adapter's own list, so a caller that changes it changes what the adapter shows
	 * without any notify call.
	 */
	public List<MapFilterFirstNoteXML> getAllData() {
		return mDatas;
	}
	
	/**
	 * A null argument leaves the current rows unchanged. Hidden entries are dropped, so positions
	 * refer to the filtered list, not to the argument.
	 */
	public void refreshData(List<MapFilterFirstNoteXML> mDatas) {
		if (mDatas != null) {
			List<MapFilterFirstNoteXML> temp = new ArrayList<MapFilterFirstNoteXML>();
			for (MapFilterFirstNoteXML note : mDatas) {
				if (note.isIshow()) {
					temp.add(note);
				}
			}
			this.mDatas.clear();
			this.mDatas.addAll(temp);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MapFilterFirstNoteXML getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		return position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapFilterFirstNoteXML dto = getItem(position);
		ViewHolder holder;
		// The width is set only on a fresh inflate, since recycled views keep their layout params.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_map_filter_first_level,
					null);
			holder.sdv_filter = (SimpleDraweeView) convertView
					.findViewById(R.id.sdv_filter);
			holder.tv_filter_name = (TextView) convertView
					.findViewById(R.id.tv_filter_name);
			ViewGroup.LayoutParams pa = holder.tv_filter_name.getLayoutParams();
			pa.width = width;
			holder.tv_filter_name.setLayoutParams(pa);
			holder.ck_selected = (CheckBox) convertView
					.findViewById(R.id.ck_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 画图标
		Uri uri = IconResource.getFilterIconResourceUri(dto.getImageurl());
		// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or not
		// an icon exists.
		if (uri == null) {
			holder.sdv_filter.setVisibility(View.INVISIBLE);
		} else {
			holder.sdv_filter.setVisibility(View.VISIBLE);
			holder.sdv_filter.setImageURI(uri);
		}
		holder.tv_filter_name.setText(dto.getName());
		holder.ck_selected.setChecked(dto.isSelected());
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView sdv_filter;
		TextView tv_filter_name;
		CheckBox ck_selected;
	}
}
