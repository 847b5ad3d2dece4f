/*
 * Lists the cameras still waiting for configuration, copying them from the static
 * HiDataValue.unConfigureCams into a local list that backs the adapter. initData runs from
 * onCreate and again from onResume, so cameras removed from the static list elsewhere disappear
 * when the user returns here. An empty list shows a toast and closes the activity. After each
 * load, setListViewHeight grows the ListView to the full height of its rows.
 */
package com.jh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.adapter.UnConfigureCamAdapter;
import com.jh.app.util.BaseActivity;
import com.jinher.commonlib.R;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;

import java.util.ArrayList;
import java.util.List;

public class UnConfigureCamActivity extends BaseActivity {

	private ImageView returnView;
	private TextView titleView;
	private ListView listView;
	private List<MyCamera> cameras;
	private UnConfigureCamAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unconfigurecamactivitylayout);
		cameras = new ArrayList<MyCamera>();
		initUI();
		adapter = new UnConfigureCamAdapter(this, cameras);
		listView.setAdapter(adapter);
		initData();

	}

	private void initUI() {
		returnView = (ImageView) findViewById(R.id.uccac_return);
		titleView = (TextView) findViewById(R.id.uccac_title_txt);
		listView = (ListView) findViewById(R.id.uccac_listview);
		returnView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initData() {
		if (HiDataValue.unConfigureCams.size() == 0) {
			Toast.makeText(this, "没有要配置的摄像机", Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			findViewById(R.id.uccac_totlecam).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.uccac_totlecam_txt))
					.setText(String.format(getString(R.string.selcet_totleCame),
							HiDataValue.unConfigureCams.size()));
			// Clearing first keeps repeated calls from onResume from adding the same cameras
			// twice.
			cameras.clear();
			cameras.addAll(HiDataValue.unConfigureCams);
			adapter.notifyDataSetChanged();
			setListViewHeight(listView);
		}
	}

	/**
	 * Measures every row unconstrained (measure(0, 0) is an UNSPECIFIED spec) and adds one divider
	 * between each pair, so three 80 px rows with 1 px dividers give 242 px; any exception leaves
	 * the old height in place.
	 */
	private void setListViewHeight(ListView listView) {
		try {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			// getDividerHeight()获取子项间分隔符占用的高度
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listView.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符的高度
			// params.height设置ListView完全显示需要的高度
			listView.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, UnConfigureCamActivity.class);
		// CLEAR_TOP means that if this activity is already in the task, the activities above it
		// are closed and that instance is reused.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
