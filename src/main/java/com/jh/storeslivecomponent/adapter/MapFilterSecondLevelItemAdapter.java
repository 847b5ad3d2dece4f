/*
 * Shows the notes of a selected second-level group as rows with an icon, a name and a checkbox. It
 * sizes the name text the same way as the first-level adapter, but refreshData keeps every entry,
 * with no visibility filter.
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
import com.jh.storeslivecomponent.xml.MapFilterSecondSubNoteXML;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class MapFilterSecondLevelItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MapFilterSecondSubNoteXML> mDatas = new ArrayList<MapFilterSecondSubNoteXML>();
	private Context mContext;
	private int width;
	
	public MapFilterSecondLevelItemAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		getWidthHeight();
	}
	
	/**
	 * Screen width minus 238 dp. For example, 1080 px at density 3 gives 1080 - 714 = 366 px.
	 */
	private void getWidthHeight() {
		int w = DisplayUtils.getScreenWidth(mContext);
		w = w - DisplayUtils.dip2px(mContext, 238f);
		width = w;
	}
	
	/**
	 * Copies every given entry, with no isIshow filtering. Null leaves the rows unchanged.
	 */
	public void refreshData(List<MapFilterSecondSubNoteXML> mDatas) {
		if (mDatas != null) {
			this.mDatas.clear();
			this.mDatas.addAll(mDatas);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MapFilterSecondSubNoteXML getItem(int position) {
		return position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapFilterSecondSubNoteXML dto = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_map_filter_second_level_item,
					null);
			holder.sdv_filter = (SimpleDraweeView) convertView
					.findViewById(R.id.sdv_filter);
			holder.tv_filter_name = (TextView) convertView
					.findViewById(R.id.tv_filter_name);
			// The name width is fixed only when a row is first inflated, and recycled rows keep
			// it.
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
		// A missing icon hides the image but keeps its space, so the names line up.
		if (uri == null) {
			holder.sdv_filter.setVisibility(View.INVISIBLE);
		} else {
			holder.sdv_filter.setVisibility(View.VISIBLE);
			holder.sdv_filter.setImageURI(uri);
		}
		holder.tv_filter_name.setText(dto.getName());
		// The check is set from the model on every bind, so a recycled row does not show the
		// previous entry's state.
		holder.ck_selected.setChecked(dto.isSelected());
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView sdv_filter;
		TextView tv_filter_name;
		CheckBox ck_selected;
	}
}
