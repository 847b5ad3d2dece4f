/*
 * Runs a store map screen: a search box, an area picker and a filter popup above a child
 * StoreForLiveFragment that draws the map. The child reports its viewport through setReqParams,
 * requests go to StroeMapPresenterNew, and the presenter answers through setLiveMapInfo,
 * setErrorMsg and camera callbacks that are passed on to the child. Each request pre-increments
 * mTaskTag, and replies carrying another tag are dropped, so only the newest request updates the
 * screen. Status text shows in a message view that a handler hides after three seconds.
 */
package com.jh.storeslivecomponent.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.util.CommonUtils;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.publicInterfaces.IWebViewGoBack;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IMapFragment;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow.IOnMapFilterListener;
import com.jh.storeslivecomponent.presenter.StroeMapPresenterNew;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.xml.MapFilterFirstNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;
import com.jh.storeslivecomponentinterface.interfaces.IReqParamsPointCallBack;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class StroeMapFragment extends Fragment implements IReqParamsPointCallBack, IMapFragment, OnClickListener, IWebViewGoBack, IOnMapFilterListener {
	/**
	 * Set to the host activity in onCreate and null before that.
	 */
	private Context mContext;
	/**
	 * Child map created in initMapFragment; most map calls below are forwarded to it without a
	 * null check.
	 */
	private StoreForLiveFragment mapFragment;
	private EditText store_info_search_et;
	private TextView store_info_messageview;
	private ImageButton store_info_search, store_info_search_clear;
	private RelativeLayout rl_area, rl_back;
	private TextView areaname_tv;
	private ImageView iv_map_filter;
	private RelativeLayout search_rl;
	private StroeMapPresenterNew mapPresenter;
	private View shores_view_nodata;
	private TextView tv_no_data_refresh;

	/**
	 * Filter popup built in initViews; initMapFragment reads its config, so initViews must run
	 * first.
	 */
	private MapFilterPopupWindow mMapFilter;
	/**
	 * Request code for the area picker; onActivityResult handles only results carrying it.
	 */
	private static final int REQ_CODE = 0x0805;
	/**
	 * Only the one-argument constructor sets this, so the no-arg constructor the framework uses
	 * when it recreates a fragment leaves it false and hides the back button.
	 */
	private boolean isShowBack;
	/**
	 * Example: after requests tagged 3 and 4, a late reply tagged 3 fails the equality check in
	 * setLiveMapInfo or setErrorMsg and is ignored.
	 */
	private long mTaskTag = 0;
	/**
	 * False while a keyword search result is shown; it blocks the filter popup until the search
	 * text is emptied again.
	 */
	private boolean mIsCanFilter = true;

	public StroeMapFragment() {
	}

	@SuppressLint("ValidFragment")
	public StroeMapFragment(boolean isShowBack) {
		this.isShowBack = isShowBack;
	}

	@Override
	public void onPause() {
		super.onPause();
		hideSoftInputFromWindow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context and translucent window format are set before super.onCreate, and the
		// presenter is created here because initViews later reads its cached area name.
		mContext = this.getActivity();
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		mapPresenter = new StroeMapPresenterNew(mContext, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view_fragment = inflater.inflate(R.layout.background_layout, null);
		// Views come first, then the map, which needs mMapFilter from initViews, then listeners,
		// which reference both.
		initViews(view_fragment);
		initMapFragment();
		setListeners();
		return view_fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initMapFragment() {
		// The map starts with the filter popup's current config, and setReqParamsCallBack lets it
		// report its viewport back through setReqParams.
		mapFragment = new StoreForLiveFragment(mMapFilter.getConfigData());
		if (mapFragment != null && getActivity() != null && !getActivity().isFinishing()) {
			shores_view_nodata.setVisibility(View.GONE);
			FragmentTransaction fts = getChildFragmentManager().beginTransaction();
			fts.add(R.id.stores_info_container_map, mapFragment);
			// commitAllowingStateLoss lets the add go through even after the host has saved its
			// state, at the cost of that change not being in the saved state.
			fts.commitAllowingStateLoss();
			mapFragment.setReqParamsCallBack(this);
		} else {
			// On this path the no-data view appears, and its refresh button calls initMapFragment
			// again.
			shores_view_nodata.setVisibility(View.VISIBLE);
			BaseToastV.getInstance(mContext).showToastShort(getString(R.string.stores_no_component));
		}
	}

	private void initData() {
		showMessageView("加载中...");
		// Requests data for the viewport saved in setReqParams under a fresh task tag.
		mapPresenter.getNetData(++mTaskTag);
	}

	private void showMessageView(String msg) {
		store_info_messageview.setText(msg);
		store_info_messageview.setVisibility(View.VISIBLE);
		// Cancels any pending hide, so an earlier three-second timer cannot hide this newer text
		// early.
		handler.removeMessages(1);
	}

	private void hideMessageView() {
		store_info_messageview.setVisibility(View.GONE);
	}

	/**
	 * Any message hides the status text; callers send what=1 after a 3000 ms delay, which
	 * showMessageView cancels. Posted Runnables run on their own and do not pass through
	 * handleMessage.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideMessageView();
		}
	};

	private void setListeners() {
		store_info_search.setOnClickListener(this);
		store_info_search_clear.setOnClickListener(this);
		rl_area.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		tv_no_data_refresh.setOnClickListener(this);
		// Touching or focusing the search box hides the store info card on the map.
		store_info_search_et.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mapFragment.hiddeStoreInfo();
			}
		});
		store_info_search_et.setOnEditorActionListener(new OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action runs the search; returning false lets the editor also
				// handle the action in its default way.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchData();
				}
				return false;
			}
		});
		store_info_search_et.addTextChangedListener(new TextWatcher() {
			private int length;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				store_info_search.requestFocus();

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text disables the search button, restores the filter icon and unblocks
				// filtering; any text enables search. Both branches show the search button and
				// hide the clear button, so editing after a search returns to search mode.
				length = s.length();
				if (length == 0) {
					store_info_search.setEnabled(false);
					store_info_search.setVisibility(View.VISIBLE);
					store_info_search_clear.setVisibility(View.GONE);
					iv_map_filter.setImageResource(R.drawable.icon_map_filter);
					mIsCanFilter = true;
				} else {
					store_info_search.setEnabled(true);
					store_info_search.setVisibility(View.VISIBLE);
					store_info_search_clear.setVisibility(View.GONE);

				}
				// The presenter's search text is reset to empty on every edit; a keyword reaches
				// the presenter only through getSeachData.
				mapPresenter.setSearchData("");
			}
		});
		store_info_search_et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mapFragment.hiddeStoreInfo();
				}
			}
		});
		iv_map_filter.setOnClickListener(this);
	}

	private void initViews(View view_fragment) {
		store_info_search = (ImageButton) view_fragment.findViewById(R.id.store_info_search);
		// Starts disabled because the search box starts empty; afterTextChanged toggles it from
		// here on.
		store_info_search.setEnabled(false);
		store_info_search_clear = (ImageButton) view_fragment.findViewById(R.id.store_info_clear);
		store_info_search_et = (EditText) view_fragment.findViewById(R.id.store_info_search_et);
		rl_back = (RelativeLayout) view_fragment.findViewById(R.id.rl_back);
		rl_area = (RelativeLayout) view_fragment.findViewById(R.id.rl_area);
		areaname_tv = (TextView) view_fragment.findViewById(R.id.areaname_tv);
		search_rl = (RelativeLayout) view_fragment.findViewById(R.id.search_rl);
		iv_map_filter = (ImageView) view_fragment.findViewById(R.id.iv_map_filter);
		shores_view_nodata = view_fragment.findViewById(R.id.shores_view_nodata);
		tv_no_data_refresh = (TextView) view_fragment.findViewById(R.id.tv_no_data_refresh);
		store_info_messageview = (TextView) view_fragment.findViewById(R.id.store_info_messageview);

		// 是否显示返回按钮
		if (isShowBack) {
			rl_back.setVisibility(View.VISIBLE);
		} else {
			rl_back.setVisibility(View.GONE);
		}

		// Relies on mapPresenter, which onCreate creates before the view is built.
		areaname_tv.setText(mapPresenter.getCacheAreaName());

		mMapFilter = new MapFilterPopupWindow(getActivity());
		// The listener is registered before initPopup, so any config callback that initPopup
		// triggers already reaches this fragment.
		mMapFilter.setOnMapFilterClickListener(this);
		mMapFilter.initPopup();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2Px(float dpValue) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.0 + 0.5 = 15.5, cast to 15;
		// at density 2.0 it gives 20.5, cast to 20.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	@Override
	public void setLiveMapInfo(List<GetLiveMapListChildResNew> getLiveMapListRes, boolean isShowPrevious,
			boolean isShowNext, int totalCounts, int pageCounts, int pageNum, int totleNumber, int sunShineNumber,
			boolean isSearchResult,long taskTag) {
		// A reply from a superseded request is dropped entirely, message included.
		if(taskTag==mTaskTag){
			// Both counts are formatted with StoresLiveUtils.changeNum before they go into the
			// message text.
			String tn = StoresLiveUtils.changeNum(totleNumber);
			String ssn = StoresLiveUtils.changeNum(sunShineNumber);
			String cue = mapPresenter.getCueWords();
			// Empty cue words from the presenter fall back to a fixed phrase.
			if (TextUtils.isEmpty(cue)) {
				cue = "明厨亮灯";
			}
			String des;
			// With a second-level filter the message takes the total, the cue words and the second
			// count; otherwise it shows only the total.
			if (mMapFilter.isSecondLevelFilter()) {
				des = String.format(getString(R.string.stores_cuewords_new), tn, cue, ssn);
			} else {
				des = String.format(getString(R.string.stores_cuewords_one), tn);
			}
			showMessageView(des);
			// Hides the message after 3 seconds unless a newer showMessageView cancels the timer
			// first.
			handler.sendEmptyMessageDelayed(1, 3000);
			// The child map is updated only while the host activity exists and is not finishing.
			if (mapFragment != null && getActivity() != null && !getActivity().isFinishing()) {
				mapFragment.setLiveMapInfo(getLiveMapListRes, isShowPrevious, isShowNext, totalCounts, pageCounts,
						pageNum, isSearchResult);
			}
	
		}
	}

	private void searchData() {
		// Nothing happens, not even the loading text, when the presenter reports that search is
		// unavailable.
		if (mapPresenter.isCanSearch()) {
			String searchContent = store_info_search_et.getText().toString().trim();
			showMessageView("加载中...");
			// The keyword is trimmed, so surrounding spaces never reach the request.
			mapPresenter.getSeachData(searchContent,++mTaskTag);
			// After a search the clear button replaces the search button and the filter is greyed
			// out and blocked; emptying the text, by the clear button or by hand, unblocks it
			// through afterTextChanged.
			store_info_search.setVisibility(View.GONE);
			store_info_search_clear.setVisibility(View.VISIBLE);
			
			iv_map_filter.setImageResource(R.drawable.icon_map_filter_unclick);
			mIsCanFilter = false;
			hideSoftInputFromWindow();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back tap assumes the host activity is StroresLiveListActivity; under any other host
		// the cast throws ClassCastException.
		if (R.id.rl_back == id) {
			((StroresLiveListActivity)getActivity()).hideSoftInput();
		} else if (R.id.store_info_search == id) {
			searchData();
		} else if (R.id.store_info_clear == id) {
			// Setting empty text also fires afterTextChanged, which unblocks filtering and resets
			// the presenter search text; the keyboard is then reopened on the search box.
			store_info_search.setVisibility(View.VISIBLE);
			store_info_search_clear.setVisibility(View.GONE);
			store_info_search_et.setText("");
			mapPresenter.setSearchData("");
			store_info_search_et.requestFocus();
			StoresLiveUtils.showInputMethod(mContext, store_info_search_et);
		} else if (R.id.tv_no_data_refresh == id) {
			initMapFragment();
		} else if (R.id.rl_area == id) {
			//切换城市
			IStartChangeAreaInterface iStartChangeArea = (IStartChangeAreaInterface) ImplerControl
					.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
			// The area picker is looked up through ImplerControl, and when no implementation is
			// found the tap does nothing. The picker's result comes back in onActivityResult under
			// REQ_CODE.
			if (iStartChangeArea != null) {
				iStartChangeArea.startChangeAreaActivity(getActivity(), REQ_CODE, mapPresenter.getCacheCode(), true);
			}
		} else if(R.id.iv_map_filter == id){
			// Ignored while a search result is shown; the popup is anchored to a freshly inflated
			// layout at the left edge.
			if(mIsCanFilter){
				hideSoftInputFromWindow();
				mMapFilter.showAtLocation(getActivity().getLayoutInflater().inflate(
						R.layout.background_layout, null), Gravity.LEFT, 0, 0);
			}
		}
	}

	@Override
	public void setReqParams(Location location, Location center, Location northEast, Location southWest, boolean isChangeArea) {
		// An area change reloads the filter config and then requests all data; any other viewport
		// change first saves the four points and then requests data for them.
		if (isChangeArea) {
			showMessageView("加载中...");
			setLoadedFilterConfig(mMapFilter.refreshData());
			mapPresenter.getAllData(++mTaskTag);
		} else {
			mapPresenter.saveParamPoints(location, center, northEast, southWest);
			initData();
		}

	}

	@Override
	public void goAnotherPage(int flipOverType) {
		showMessageView("加载中...");
		// Any value other than PREVIOUS_PAGE and NEXT_PAGE sends no request.
		if (PREVIOUS_PAGE == flipOverType) {
			// Each page turn gets a new task tag, so replies still pending for the page left
			// behind are ignored.
			mapPresenter.getPreviousData(++mTaskTag);
		} else if (NEXT_PAGE == flipOverType) {
			mapPresenter.getNextData(++mTaskTag);
		}
	}

	@Override
	public void setSearchArea(Location northEastPoint, Location southWestPoint, ICameraChangeFinish changeFinish) {
		// Camera calls from the presenter are passed straight to the child map.
		mapFragment.setSearchArea(northEastPoint, southWestPoint, changeFinish);
	}

	@Override
	public void setErrorMsg(String errorMsg ,boolean isSearchResult,long taskTag) {
		// Same tag check as setLiveMapInfo; a current error clears the map with a null list, no
		// paging and page 1.
		if(taskTag==mTaskTag){
		showMessageView(errorMsg);
		handler.sendEmptyMessageDelayed(1, 3000);
		if (mapFragment != null && getActivity() != null && !getActivity().isFinishing()) {
			mapFragment.setLiveMapInfo(null, false, false, 0, 0, 1, isSearchResult);
		}
		}
	}

	@Override
	public void setSearchAreaCenter(Location northEastPoint, Location southWestPoint, String longitude, String latitude, ICameraChangeFinish changeFinish) {
		mapFragment.setSearchAreaCenter(northEastPoint, southWestPoint, longitude, latitude, changeFinish);
	}

	@Override
	public void hideSoftInputFromWindow() {
		// Focus moves to search_rl first, so the search box loses focus before the keyboard is
		// hidden.
		search_rl.requestFocus();
		CommonUtils.hideSoftInputFromWindow(store_info_search_et);

	}

	@Override
	public boolean isWebViewGoBack() {
		// Reports whether the map is showing a store info card.
		return mapFragment.isShowStroeInfo();
	}

	@Override
	public void showMsg(String msg) {
		// Unlike setErrorMsg, this is not tied to a task tag, so the message shows whichever
		// request is current.
		showMessageView(msg);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results from the picker started with REQ_CODE are handled, and a null
		// area extra is ignored.
		if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
			AreaDto area = (AreaDto) data.getSerializableExtra(LiveContants.RESULT_CHANGE_AREA);
			if (area != null) {
				// Code 000000 caches the area locally, clears the search, reopens the keyboard and
				// reloads the filter config without requesting data here; any other code caches
				// the area and requests its data.
				if (area.getCode().equals("000000")) {
					//全国模式
					setAreaName(area.getName());
					mapPresenter.setLocalCacheArea(area);
					mapPresenter.setSearchData("");
					store_info_search_et.requestFocus();
					StoresLiveUtils.showInputMethod(mContext, store_info_search_et);
					setLoadedFilterConfig(mMapFilter.refreshData());
				} else {
					setAreaName(area.getName());
					mapPresenter.setCacheArea(area);
					// getAllAreaData is posted to the handler, so it runs on a later main-loop
					// pass after onActivityResult returns.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							mapPresenter.getAllAreaData();
						}
					});
				}
				// Both branches end in search mode with empty text, which also fires
				// afterTextChanged.
				store_info_search.setVisibility(View.VISIBLE);
				store_info_search_clear.setVisibility(View.GONE);
				store_info_search_et.setText("");
			}
		}
	}

	@Override
	public void setRangeArea(AreaDto area) {
		// Passes the area's latitude and longitude to the map.
		mapFragment.setRangeArea(area.getLat(),area.getLng());
	}

	@Override
	public void setLocationPoint(double lat, double lon) {
		mapFragment.setLocationPoint(lat, lon);
	}

	@Override
	public void setAllRegion(AreaDto area) {
	}

	@Override
	public void setAreaName(String text) {
		areaname_tv.setText(text);
	}

	@Override
	public void setAllArea(Location northEastPoint, Location southWestPoint, ICameraChangeFinish changeFinish) {
		mapFragment.setAllArea(northEastPoint, southWestPoint, changeFinish);
	}

	@Override
	public void setAreaCenter(String longitude, String latitude, ICameraChangeFinish changeFinish) {
		mapFragment.setAreaCenter(longitude, latitude, changeFinish);
	}

	@Override
	public void onFirstLevelClick(List<MapFilterFirstNoteXML> topItems) {
		// Collects the codes of the selected first-level notes; the search type is left as it was.
		List<String> values = new ArrayList<String>();
		for (MapFilterFirstNoteXML note : topItems) {
			if (note.isSelected()) {
				values.add(note.getCode());
			}
		}
		showMessageView("加载中...");
		mapPresenter.setSearchValue(values);
		mapPresenter.getNetData(++mTaskTag);
	}

	@Override
	public void onSecondLevelClick(String secondType, List<MapFilterSecondSubNoteXML> subItems) {
		List<String> values = new ArrayList<String>();
		for (MapFilterSecondSubNoteXML note : subItems) {
			if (note.isSelected()) {
				// A code containing a comma adds its first two parts as separate values: "12,34"
				// adds "12" and "34".
				if (note.getCode().contains(",")) {
					String[] ids = note.getCode().split(",");
					values.add(ids[0]);
					values.add(ids[1]);
				} else {
					values.add(note.getCode());
				}
			}
		}
		showMessageView("加载中...");
		// The chosen second-level type becomes the search type before the values are set and data
		// is requested.
		mapPresenter.setSearchType(secondType);
		mapPresenter.setSearchValue(values);
		mapPresenter.getNetData(++mTaskTag);
	}

	@Override
	public void onSecondLevelItemClick(List<MapFilterSecondSubNoteXML> subItems) {
		// Collects values the same way as onSecondLevelClick, but keeps the current search type.
		List<String> values = new ArrayList<String>();
		for (MapFilterSecondSubNoteXML note : subItems) {
			if (note.isSelected()) {
				if (note.getCode().contains(",")) {
					String[] ids = note.getCode().split(",");
					values.add(ids[0]);
					values.add(ids[1]);
				} else {
					values.add(note.getCode());
				}
			}
		}
		showMessageView("加载中...");
		mapPresenter.setSearchValue(values);
		mapPresenter.getNetData(++mTaskTag);
	}

	@Override
	public void onLoadConfigError() {
		BaseToastV.getInstance(mContext).showToastShort("地图筛选数据错误");
		// Without a config the filter icon is hidden, so the popup can no longer be opened.
		iv_map_filter.setVisibility(View.GONE);
	}

	@Override
	public void onLoadConfigSuccess(MapFilterXML data) {
		setLoadedFilterConfig(data);
	}

	private void setLoadedFilterConfig(MapFilterXML data) {
		// A null config changes nothing.
		if (data != null) {
			if (mapFragment != null) {
				mapFragment.refresConfig(data);
			}
			// The store type number is taken from the popup's current filter whichever level is
			// selected.
			mapPresenter.setStoreTypeNum(mMapFilter.getSearchFilter());
			// A selected first-level config takes precedence; otherwise only the first selected
			// second-level sub is used, with its id as the search type. If neither level is
			// selected, the search type and values keep their earlier settings.
			if (data.getmFirstXML() != null && data.getmFirstXML().isSelected()) {
				mapPresenter.setSearchType(data.getmFirstXML().getCode());
				List<String> values = new ArrayList<String>();
				for (MapFilterFirstNoteXML note : data.getmFirstXML().getNotes()) {
					if (note.isSelected()) {
						values.add(note.getCode());
					}
				}
				mapPresenter.setSearchValue(values);
			} else {
				if (data.getmSecondXML() != null && data.getmSecondXML().isSelected()) {
					for (MapFilterSecondSubXML sub : data.getmSecondXML().getSubs()) {
						if (sub.isSelected()) {
							mapPresenter.setSearchType(sub.getId());
							List<String> values = new ArrayList<String>();
							for (MapFilterSecondSubNoteXML note : sub.getNotes()) {
								if (note.isSelected()) {
									if (note.getCode().contains(",")) {
										String[] ids = note.getCode().split(",");
										values.add(ids[0]);
										values.add(ids[1]);
									} else {
										values.add(note.getCode());
									}
								}
							}
							mapPresenter.setSearchValue(values);
							break;
						}
					}
				}
			}
		}
	}
}
