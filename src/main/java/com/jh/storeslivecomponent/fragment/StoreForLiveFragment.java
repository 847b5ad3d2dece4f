/*
 * Shows a map of stores with a swipeable row of store cards beneath it, and keeps the selected
 * marker and the visible card in step. setLiveMapInfo takes each page of results: it restores and
 * drops the old selection, refills the adapter, adds one marker per store plus an offset marker
 * for stores with a 720 URL, grows only the markers whose title is new, and removes the previous
 * set. A marker's snippet holds its store's index in the page, or that index plus "StoreForLive"
 * plus the URL. onMarkerClick, setMarkerIcon and the page listener use that snippet to move
 * between markers, storeDatas and cards. A camera move that finishes without the search flag set
 * is reported to IReqParamsPointCallBack with its centre and corners, while moves flagged by the
 * search methods call ICameraChangeFinish instead.
 */
package com.jh.storeslivecomponent.fragment;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.jh.component.getImpl.ImplerControl;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.qgp.shophomeinterface.interfaces.IGoToHomeShop;
import com.jh.storeslivecomponent.adapter.StorePagerAdapter;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IShowMsg;
import com.jh.storeslivecomponent.refresh.PullToRefreshBase;
import com.jh.storeslivecomponent.refresh.PullToRefreshViewPager;
import com.jh.storeslivecomponent.utils.IconResource;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;
import com.jh.storeslivecomponentinterface.interfaces.IReqParamsPointCallBack;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家地图找店中 地图部分
 */
public class StoreForLiveFragment extends Fragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        AMap.OnCameraChangeListener , AMap.OnMapTouchListener
        , IShowMsg, PullToRefreshBase.OnRefreshListener<ViewPager>
{

    /**
     * Inflated once and kept, so a later onCreateView reuses the same layout, MapView and AMap
     * instead of building new ones.
     */
    private View mapLayout;
    private MapView mapView;
    private AMap aMap;
    private RelativeLayout storesViewPagerContainer;
    private ViewPager storesViewPager;
    private ZoomOutPageTransformer ptrans;
    /**
     * Last clicked marker; onMapClick reads its snippet to give it back its normal icon, and
     * setCurrentMarker removes and clears it when a new page arrives.
     */
    private Marker current_marker;
    private MapFilterXML mFilterConfig;
    private IReqParamsPointCallBack setReqParamsCallBack;
    private Map<String, Marker> mapMarkers = new HashMap<String, Marker>();
    /**
     * Stores of the page now shown; a plain marker's snippet is an index into this list, and the
     * same list instance is handed to the adapter.
     */
    private List<GetLiveMapListChildResNew> storeDatas = new ArrayList<>();
    private StorePagerAdapter storePagerAdapter;

    private PullToRefreshViewPager pullToRefreshViewPager;
    /**
     * onPageSelected and selectStore take the marker at a card's position from this list, so card
     * and marker are matched by index.
     */
    List<Marker> mapScreenMarkers = new ArrayList<Marker>();// 当前地图上面所有Marker图标
    List<Marker> mapScreenMarkers720 = new ArrayList<Marker>();// 当前地图上面所有720
    /**
     * Set just before a camera move started by a search method, so the matching
     * onCameraChangeFinish calls chageFinish instead of reporting the region; that call clears it
     * again.
     */
    private boolean isSearchMoveCamera = false;
    /**
     * Screen position of the last ACTION_DOWN, compared with the ACTION_UP position in onTouch to
     * tell a drag from a tap.
     */
    private float x;
    private float y;
    /**
     * Page index of the previous setLiveMapInfo call, starting at 1.
     */
    private int currPage = 1;
    /**
     * Chooses which IconResource lookup setMarkerIcon uses when it restores an unselected store
     * marker.
     */
    private boolean mIsSearchResult;
    private ICameraChangeFinish chageFinish;
    /**
     * Zoom recorded after a search move or an area change; setSearchArea skips moving only while
     * the camera zoom still equals it exactly.
     */
    private float currZoom;
    /**
     * Set by setAllArea; the next non-search camera finish reports with its last flag true,
     * records the zoom and clears this.
     */
    private boolean isChangeArea;
    /**
     * Longitude and latitude strings from the previous setSearchAreaCenter call, compared as text
     * rather than as numbers.
     */
    String longitude;
    String latitude;
    private final String canyin = "1";
    private final String lvyou = "2";
    /**
     * Unclickable copy of the clicked marker that keeps its unselected icon while the clicked
     * marker shows the selected one; reused by moving it on later clicks and destroyed in
     * setLiveMapInfo.
     */
    private Marker mSelectedMarker;
    /**
     * Region that was visible when setSearchAreaCenter last ran, checked by the next call to
     * decide whether the camera must move.
     */
    LatLngBounds latLngBound;
    /**
     * Card index of the last store marker click; onPageSelected skips a page equal to it, so a
     * card change caused by a marker click does not click the marker again.
     */
    private int currentPos;
    /**
     * Consumes every marker click and does nothing; onTouch installs it while a touch falls on the
     * card area, so markers under the cards do not react.
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker arg0) {
            return true;
        }
    };

    /**
     * The system rebuilds fragments through the empty constructor, so after such a rebuild
     * mFilterConfig stays null until refresConfig is called.
     */
    @SuppressLint("ValidFragment")
    public StoreForLiveFragment(MapFilterXML config) {
        this.mFilterConfig = config;
    }

    public StoreForLiveFragment() {

    }

    /**
     * Only later icon lookups see the new config; the adapter received its config in onCreateView
     * and is not handed this one.
     */
    public void refresConfig(MapFilterXML config) {
        this.mFilterConfig = config;
    }

    public void setReqParamsCallBack(IReqParamsPointCallBack setReqParamsCallBack) {
        this.setReqParamsCallBack = setReqParamsCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and mapView.onCreate happen only the first time; the pager lookup, adapter and
        // listeners below are redone on every call.
        if (mapLayout == null) {
            mapLayout = inflater.inflate(R.layout.fragment_store_info, null);
            mapView = (MapView) mapLayout.findViewById(R.id.map_store);
            mapView.onCreate(savedInstanceState);// 此方法必须重写
            if (aMap == null) {
                aMap = mapView.getMap();
            } else {
                if (mapLayout.getParent() != null) {
                    ((ViewGroup) mapLayout.getParent()).removeView(mapLayout);
                }
            }
        }
        aMap.removecache();
        aMap.reloadMap();
        aMap.runOnDrawFrame();

        pullToRefreshViewPager = (PullToRefreshViewPager) mapLayout.findViewById(R.id.stores_info_viewpager);
        storesViewPager = pullToRefreshViewPager.getRefreshableView();
        storesViewPagerContainer = (RelativeLayout) mapLayout.findViewById(R.id.viewpager_container);

        // A new adapter on each view creation; registering this fragment as IShowMsg sends adapter
        // messages through showMessage to the callback.
        storePagerAdapter = new StorePagerAdapter(getActivity(), mFilterConfig);
        storesViewPager.setAdapter(storePagerAdapter);
        storePagerAdapter.setIShowMsg(this);
        // Both calls need the pager views found above, and setMapConfig also hooks the
        // pull-to-refresh listener onto pullToRefreshViewPager.
        initViewPager();
        setMapConfig();
        return mapLayout;
    }
    /**
     * Turns off zoom buttons, tilt and rotation, and makes this fragment the marker, map-click,
     * camera and touch listener; onTouch may swap the two click listeners and restores them on the
     * next touch.
     */
    private void setMapConfig() {
         UiSettings mUiSettings = aMap.getUiSettings();
         mUiSettings.setZoomControlsEnabled(false);//设置小放大小缩小按钮是否显示
         mUiSettings.setTiltGesturesEnabled(false);//设置地图是否可以手动倾斜
         mUiSettings.setRotateGesturesEnabled(false);//设置地图是否可以手动旋转
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setOnMapClickListener(this);// 对地图添加监听
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);

        pullToRefreshViewPager.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView has to receive each lifecycle call of its host, so resume, pause, state saving
        // and destroy are passed through here and below.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);// 保存地图当前的状态
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    // 设置请求视角范围
    public void setRangeArea(double nlat, double nlon) {
        // Only moves the camera; the resulting onCameraChangeFinish reports the new region unless
        // a search move is pending.
        LatLng latlng = new LatLng(nlat, nlon);
        reqNearData(latlng);
    }

    // 设置定位点
    @SuppressLint("NewApi")
    public void setLocationPoint(double nlat, double nlon) {
        LatLng latlng = new LatLng(nlat, nlon);
        // This marker is kept in none of the lists, so page updates never remove it; it has no
        // snippet, so clicking it only restores the previous marker's icon and makes it current.
        MarkerOptions options = new MarkerOptions().position(latlng);
        BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.drawable.store_info_location);
        options.icon(des);
        aMap.addMarker(options);
    }

    private void reqNearData(LatLng latlng) {
        // Fixed zoom of 14.6; setSearchAreaCenter checks the camera against the same value to
        // decide whether a move is needed.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latlng).zoom(14.6f).build();
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d("fk", "onMarkerClick : " + marker.getTitle());
        if (marker != current_marker) {
            Log.d("fk", "onMarkerClick marker!=current");

            // A 720 marker also hides the cards through hiddeStoreInfo, while any other marker
            // only has the old selection restored.
            if(marker.getSnippet() != null && marker.getSnippet().contains("StoreForLive")){
                hiddeStoreInfo();
            }else{
                Log.d("fk", "onMarkerClick onMapClick(null)");
                onMapClick(null);
            }
        }
        current_marker = marker;
        Log.d("fk", "onMarkerClick setCurrent : " + marker.getTitle());
        marker.setToTop();
        if (marker.getSnippet() != null) {
            if(marker.getSnippet().contains("StoreForLive")){
                // A snippet built from index 3 is "3StoreForLive" followed by the URL, so split[1]
                // is the URL; these markers are only made when the URL is not empty, so that
                // element exists.
                String[] split = marker.getSnippet().split("StoreForLive");
                set720MarkerIcon(marker, true,split[1]);
            }else{
                // A store marker's snippet is only its index, so "3" selects card 3 and storeDatas
                // entry 3.
                int position = Integer.parseInt(marker.getSnippet());
                // Recorded before setCurrentItem so the page callback sees the same position and
                // does not click this marker a second time.
                currentPos = position;
                storesViewPager.setCurrentItem(position, false);
                if(pullToRefreshViewPager!=null) {
                    pullToRefreshViewPager.controlLoadLayout();
                }
                View currentSelectedView = storePagerAdapter.getCurrentSelectedView();
                if (currentSelectedView != null) {
                    // Matches the 1.1 vertical scale that ZoomOutPageTransformer gives a centred
                    // card.
                    currentSelectedView.setScaleY(1.1f);
                }
                if (pullToRefreshViewPager.getVisibility() != View.VISIBLE) {
                    pullToRefreshViewPager.setVisibility(View.VISIBLE);
                    storesViewPager.setVisibility(View.VISIBLE);
                    pullToRefreshViewPager.startAnimation(getInAnimation());
                }

                Log.d("fk", "onMarkerClick setMarkerIcon");
                setMarkerIcon(marker, true);
            }
        }
        return true;
    }

    /**
     * On select, mSelectedMarker copies the clicked marker's position, snippet, title and current
     * icon, then the clicked marker gets the selected icon; on deselect the marker goes back to
     * the 720 icon. A non-empty URL opens it in a web view.
     */
    private void set720MarkerIcon(Marker marker, boolean select,String Url720) {

        if (select) {
            if (mSelectedMarker != null) {
                // The icon is read here, before the clicked marker's icon is replaced below, so
                // the copy keeps the unselected look.
                mSelectedMarker.setIcon(marker.getIcons().get(0));
                mSelectedMarker.setPosition(marker.getPosition());
                mSelectedMarker.setSnippet(marker.getSnippet());
                mSelectedMarker.setTitle(marker.getTitle());
                mSelectedMarker.setClickable(false);
            } else {
                MarkerOptions options = new MarkerOptions();
                options.position(marker.getPosition());
                options.snippet(marker.getSnippet());
                options.title(marker.getTitle());
                options.icon(marker.getIcons().get(0));
                mSelectedMarker = aMap.addMarker(options);
                mSelectedMarker.setClickable(false);
            }
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.store_came_light_small_select));
        } else {
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.store_info_has_720));
        }
        // Only onMarkerClick passes a URL; onMapClick passes null, so deselecting never opens the
        // page.
        if(!TextUtils.isEmpty(Url720)) {
            JHWebViewData data = new JHWebViewData();
            data.setUrl(Url720);
            JHWebReflection.startJHWebview(getActivity(), data);
        }
        aMap.runOnDrawFrame();
    }

    /**
     * Store markers only: the snippet must parse as an index into storeDatas. Selecting works as
     * in set720MarkerIcon. Deselecting looks the icon up from the store's type, sell type and
     * equipment status, and a result of -1 leaves the icon unchanged.
     */
    private void setMarkerIcon(Marker marker, boolean select) {
        Log.d("fk", "setMarkerIcon : " + marker.getTitle() + " select : " + select);
        GetLiveMapListChildResNew clickStore = storeDatas.get(Integer.parseInt(marker.getSnippet()));
        if (select) {
            if (mSelectedMarker != null) {
                Log.d("fk", "setMarkerIcon mS != null");
                mSelectedMarker.setIcon(marker.getIcons().get(0));
                mSelectedMarker.setPosition(marker.getPosition());
                mSelectedMarker.setSnippet(marker.getSnippet());
                mSelectedMarker.setTitle(marker.getTitle());
                mSelectedMarker.setClickable(false);
            } else {
                Log.d("fk", "setMarkerIcon new mS");
                MarkerOptions options = new MarkerOptions();
                options.position(marker.getPosition());
                options.snippet(marker.getSnippet());
                options.title(marker.getTitle());
                options.icon(marker.getIcons().get(0));
                mSelectedMarker = aMap.addMarker(options);
                mSelectedMarker.setClickable(false);
            }
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.store_came_light_small_select));
        } else {
            Log.d("fk", "setMarkerIcon isSelect false");
            int id;
            if (mIsSearchResult) {
                id = IconResource.getMapIconResourceForSearchResult(mFilterConfig, clickStore.getStoreType(),
                        clickStore.getEquipmentStatus());
            } else {
                id = IconResource.getMapIconResource(mFilterConfig, clickStore.getStoreType(),
                        clickStore.getSellType(), clickStore.getEquipmentStatus());
            }
            if (id != -1) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(id));
            }
        }
        aMap.runOnDrawFrame();
    }

    /**
     * Returns null for a null position, so setViewPagerState does nothing when onMapClick gets
     * null.
     */
    private Point toScreenLocation(LatLng mLatlng) {
        if (mLatlng == null) {
            return null;
        }
        Projection mProjection = aMap.getProjection();
        return mProjection.toScreenLocation(mLatlng);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("fk", "onMapClick");
        if(latLng!=null) {
            setViewPagerState(latLng);
        }

        if (current_marker == null) {
            Log.d("fk", "onMapClick current null");
            return;
        }
        if (current_marker.getSnippet() != null) {
            if(current_marker.getSnippet().contains("StoreForLive")){
                Log.d("fk", "onMapClick set720MarkerIcon");
                set720MarkerIcon(current_marker, false,null);
            }else{
                Log.d("fk", "onMapClick setMarkerIcon");
                setMarkerIcon(current_marker, false);
            }
        }
    }

    /**
     * Hides the cards, without animation, only when the point lies above the card container; with
     * the container top at 900 px, a point at y 400 hides them and one at y 1000 does not.
     */
    public void setViewPagerState(LatLng latLng) {
        Point mPoint = toScreenLocation(latLng);
        if (mPoint != null && mPoint.y < storesViewPagerContainer.getTop() && pullToRefreshViewPager.getVisibility() == View.VISIBLE) {
            pullToRefreshViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Handles one page of results. The pull ends first, the header and footer flags follow sum and
     * pageIndex, and the old selection is restored while storeDatas still holds the old page.
     * Markers are built next, and the card selection comes last. If parsing a coordinate throws,
     * the lists stay empty and setAnimation then removes the old markers with nothing added.
     */
    public void setLiveMapInfo(List<GetLiveMapListChildResNew> storeInfolist, boolean hasPre, boolean hasNext,
                               int sum, int pageCount, int pageIndex, boolean isSearchResult) {
        mIsSearchResult = isSearchResult;
        pullToRefreshViewPager.onRefreshComplete();
        setFootView(sum, pageIndex);
        // Must run before setAdapterData, since restoring the old marker's icon looks up its store
        // in storeDatas by index.
        setCurrentMarker();
        setAdapterData(storeInfolist, sum, pageIndex);
        ArrayList<Marker> newMarkers = new ArrayList<Marker>();
        ArrayList<Marker> newMarkersD = new ArrayList<Marker>();

        ArrayList<Marker> newMarkers720 = new ArrayList<Marker>();
        ArrayList<Marker> newMarkersD720 = new ArrayList<Marker>();
        // The copy belongs to the old page's selection, so it is destroyed before new markers are
        // built.
        if (mSelectedMarker != null) {
            mSelectedMarker.destroy();
            mSelectedMarker = null;
        }
        if (storeInfolist != null && storeInfolist.size() > 0) {
            try {
                ArrayList<MarkerOptions> mMarks = new ArrayList<MarkerOptions>();
                ArrayList<MarkerOptions> mMarks720 = new ArrayList<MarkerOptions>();
                mapMarkers.clear();
                for (int i = 0; i < storeInfolist.size(); i++) {
                    GetLiveMapListChildResNew storeInfo = storeInfolist.get(i);
                    LatLng positon = new LatLng(Double.parseDouble(storeInfo.getOrdinateLat()),
                            Double.parseDouble(storeInfo.getOrdinateLon()));
                    if(!TextUtils.isEmpty(storeInfo.getEvelyn720Url())) {
                        // Shifts the 720 marker 0.002 degrees of longitude east, so it sits beside
                        // the store marker instead of on it.
                        LatLng latLng720 = new LatLng(Double.parseDouble(storeInfo.getOrdinateLat()),
                                Double.parseDouble(storeInfo.getOrdinateLon())+0.002);
                        MarkerOptions options720 = set720MarKerOptions(storeInfo, latLng720, i);//是否有720地址
                        mMarks720.add(options720);
                    }

                    MarkerOptions options = setMarKerOptions(storeInfo, positon, i, isSearchResult);
                    mMarks.add(options);
                }
                newMarkers.addAll(aMap.addMarkers(mMarks, false));
                // newMarkersD is pruned by setAnimation to markers with new titles, while
                // newMarkers stays whole and becomes the on-screen list.
                newMarkersD.addAll(newMarkers);

                newMarkers720.addAll(aMap.addMarkers(mMarks720, false));
                newMarkersD720.addAll(newMarkers720);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Store markers and 720 markers are compared and replaced separately, each against its own
        // on-screen list.
        setAnimation(newMarkers, newMarkersD, mapScreenMarkers);
        setAnimation(newMarkers720, newMarkersD720, mapScreenMarkers720);
        // Runs last because it may click the first entry of mapScreenMarkers, which must already
        // hold the new markers.
        selectStore(pageIndex);
    }

    /**
     * Markers are matched by title, which is the store id. With A and B on screen and new A and C,
     * only C grows; then the old A and B are removed and the new A and C become the on-screen
     * list.
     */
    public void setAnimation(ArrayList<Marker> newMarkers, ArrayList<Marker> newMarkersD,List<Marker> mapScreenMarkers) {
        ArrayList<Marker> markes = new ArrayList<Marker>();
        for (Marker marker : newMarkersD) {
            for (Marker marker1 : mapScreenMarkers) {
                if (marker.getTitle().equals(marker1.getTitle())) {
                    markes.add(marker);
                    break;
                }
            }
        }

        newMarkersD.removeAll(markes);

        for (Marker marker : newMarkersD) {
            startGrowAnimation(marker);
        }

        // Old markers are removed even when their store appears again, since the new markers were
        // already added in their place.
        for (Marker marker : mapScreenMarkers) {
            marker.remove();
        }
        mapScreenMarkers.clear();
        mapScreenMarkers.addAll(newMarkers);
    }

    /**
     * Index 2 gives the snippet "2StoreForLive" followed by the URL; the title is the store id
     * that setAnimation compares.
     */
    private MarkerOptions set720MarKerOptions(GetLiveMapListChildResNew storeInfo, LatLng positon, int i) {
        MarkerOptions options = new MarkerOptions().position(positon).snippet(i + "StoreForLive"+storeInfo.getEvelyn720Url())
                .title(storeInfo.getStoreId());
        options.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.store_info_has_720));
        return options;
    }

    private void setAdapterData(List<GetLiveMapListChildResNew> storeList, int sum, int pageIndex) {
        if (storeDatas != null) {
            storeDatas.clear();
        }
        if (storeList != null) {
            storeDatas.addAll(storeList);
        }
        storePagerAdapter.setParams(storeDatas, sum, pageIndex);
        // Setting the adapter again makes the pager rebuild its pages from the refilled list.
        storesViewPager.setAdapter(storePagerAdapter);

    }

    /**
     * Restores the current marker's normal icon through onMapClick(null), then takes the marker
     * off the map and forgets it.
     */
    private void setCurrentMarker() {
        onMapClick(null);
        if (current_marker != null) {
            current_marker.remove();
        }
        current_marker = null;
    }

    /**
     * Runs only while the cards are visible and the page has stores; otherwise the cards are
     * hidden. currPage is updated in both cases.
     */
    private void selectStore(int pageIndex) {
        if (pullToRefreshViewPager.getVisibility() == View.VISIBLE
                && storeDatas.size() > 0) {
            storesViewPager.setVisibility(View.VISIBLE);
            // currPage is the value from the previous call. A larger value now selects the first
            // store and its marker, when the page has markers; a smaller one jumps to the last card.
            if (currPage < pageIndex) {
                storesViewPager
                        .setCurrentItem(0, false);
                // Clicking the first marker also sets card 0 again and shows its selected icon.
                if (!this.mapScreenMarkers.isEmpty()) {
                    Marker onMarker = this.mapScreenMarkers.get(0);
                    this.onMarkerClick(onMarker);
                }
            } else if (currPage > pageIndex) {
                // Going back, for example from page 3 to page 2 with 10 stores, shows card 9, and
                // no marker is clicked.
                storesViewPager.setCurrentItem(storeDatas.size() - 1, false);
            }

            View currentSelectedView = storePagerAdapter.getCurrentSelectedView();
            if (currentSelectedView != null) {
                currentSelectedView.setScaleY(1.1f);
            }
        } else {
            pullToRefreshViewPager.setVisibility(View.GONE);
        }
        currPage = pageIndex;
    }

    /**
     * Page count is sum divided by BASECOUNT, rounded up: a sum of two and a half times BASECOUNT
     * gives 3 pages. A sum of 0 gives 0, raised to 1. The header is hidden on page 1, the footer
     * on the last page, and any other pageIndex shows them.
     */
    private void setFootView(int sum, int pageIndex) {
        double ceil = Math.ceil((double) sum / StoresLiveUtils.BASECOUNT);
        if (ceil == 0) {
            ceil = 1.0;

        }
        int pageNum = (int) ceil;
        if (pageIndex == 1) {
            pullToRefreshViewPager.setShowHeadeView(false);
        } else {
            pullToRefreshViewPager.setShowHeadeView(true);
        }

        if (pageIndex == pageNum) {
            pullToRefreshViewPager.setShowFootView(false);
        } else {
            pullToRefreshViewPager.setShowFootView(true);
        }
    }

    /**
     * Scales the marker from nothing to full size over 1000 ms at a steady rate.
     */
    private void startGrowAnimation(Marker marker) {
        if (marker != null) {
            com.amap.api.maps.model.animation.Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1000);// 设置动画持续时间
            marker.setAnimation(animation);
            marker.startAnimation();
        }
    }

    /**
     * The snippet is the plain index and the title the store id. Outside search results, a lookup
     * of -1 sets no icon, so the map's default marker is used.
     */
    private MarkerOptions setMarKerOptions(GetLiveMapListChildResNew storeInfo, LatLng location, int i,
                                           boolean isSearchResult) {
        MarkerOptions options = new MarkerOptions().position(location).snippet("" + i)
                .title(storeInfo.getStoreId());
        int id;
        if (isSearchResult) {
            id = IconResource
                    .getMapIconResourceForSearchResult(mFilterConfig, storeInfo
                            .getStoreType(), storeInfo.getEquipmentStatus());
            options.icon(BitmapDescriptorFactory
                    .fromResource(id));
        } else {
            id = IconResource
                    .getMapIconResource(mFilterConfig, storeInfo
                            .getStoreType(), storeInfo.getSellType(), storeInfo
                            .getEquipmentStatus());
            if (id != -1) {
                options.icon(BitmapDescriptorFactory
                        .fromResource(id));
            }
        }

        return options;
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (!isSearchMoveCamera) {
            if (null != setReqParamsCallBack) {
                Location centerPoint = new Location(position.target.longitude, position.target.latitude);
                VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
                LatLngBounds latLngBounds = visibleRegion.latLngBounds;
                Location northeastLocation = new Location(latLngBounds.northeast.longitude, latLngBounds.northeast.latitude);
                Location southwestLocation = new Location(latLngBounds.southwest.longitude, latLngBounds.southwest.latitude);

                // The true flag is sent only once after setAllArea, and the zoom recorded then is
                // what setSearchArea compares against.
                if(isChangeArea) {
                    setReqParamsCallBack.setReqParams(null, centerPoint, northeastLocation, southwestLocation, true);
                    currZoom = aMap.getCameraPosition().zoom;
                    isChangeArea = false;
                }else{
                    setReqParamsCallBack.setReqParams(null, centerPoint, northeastLocation, southwestLocation, false);
                }
            }


        } else {
            isSearchMoveCamera = false;
            currZoom = aMap.getCameraPosition().zoom;
            if (chageFinish != null) {
                chageFinish.cameraChangeFinish();
            }

        }
    }

    /**
     * If both corners are already visible and the zoom equals the recorded one, chageFinish is
     * called at once, so it must not be null there. Otherwise the camera fits the box with 50 px
     * padding, and chageFinish runs from onCameraChangeFinish. currZoom starts at 0, so the first
     * call nearly always moves.
     */
    public void setSearchArea(final Location northeast, final Location southWest,
                              final ICameraChangeFinish chageFinish) {
        final LatLng lsouthWest = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        final LatLng lnorthEast = new LatLng(northeast.getLatitude(), northeast.getLongitude());
        if (aMap.getProjection().getVisibleRegion().latLngBounds.contains(lsouthWest)
                && aMap.getProjection().getVisibleRegion().latLngBounds.contains(lnorthEast)
                && currZoom == aMap.getCameraPosition().zoom) {
            chageFinish.cameraChangeFinish();
        } else {
            isSearchMoveCamera = true;
            this.chageFinish = chageFinish;
            LatLngBounds bounds = new LatLngBounds(lsouthWest, lnorthEast);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }



    /**
     * Turning off child clipping lets neighbouring cards draw outside the pager, and the container
     * passes its touches to the pager, so swipes on those side cards still turn pages. Two pages
     * are kept on each side, 10 px apart.
     */
    private void initViewPager() {
        storesViewPager.setClipChildren(false);
        storesViewPagerContainer.setClipChildren(false);
        ptrans = new ZoomOutPageTransformer();
        storesViewPager.setPageTransformer(true, ptrans);
        storesViewPager.setOffscreenPageLimit(2);
        storesViewPager.setPageMargin(10);

        storesViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return storesViewPager.dispatchTouchEvent(event);

            }
        });
        storesViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    @Override
    public void onTouch(MotionEvent motionEvent) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        if(pullToRefreshViewPager.getVisibility()==View.VISIBLE) {
            float mapY = motionEvent.getY();
            float viewPagetY = storesViewPagerContainer.getTop();
            if (mapY > viewPagetY) {
                uiSettings.setScrollGesturesEnabled(false);
                uiSettings.setZoomGesturesEnabled(false);
                aMap.setOnMarkerClickListener(markerClickListener);
                aMap.setOnMapClickListener(null);
            }
        }

        if(null != setReqParamsCallBack){
            setReqParamsCallBack.hideSoftInputFromWindow();
        }


        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            x = motionEvent.getX();
            y = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(motionEvent.getX() - x) > 1
                    || Math.abs(motionEvent.getY() - y) > 1) {
                LatLng latLng = toGeoLocation((int)motionEvent.getX(), (int)motionEvent.getY());
                onMapClick(latLng);
            }
        }
    }

    /**
     * Inverse of toScreenLocation, turning a screen pixel into map coordinates through the current
     * projection.
     */
    private LatLng toGeoLocation(int x , int y) {
        Point mPoint = new Point(x, y);
        Projection mProjection = aMap.getProjection();
        LatLng mLatlng = mProjection.fromScreenLocation(mPoint);
        return mLatlng;
    }

    /**
     * Takes PREVIOUS_PAGE or NEXT_PAGE; with no callback nothing is requested.
     */
    private void onClickMoreData(int flipOverType) {
        if(setReqParamsCallBack!=null){
            setReqParamsCallBack.goAnotherPage(flipOverType);
        }
    }

    /**
     * Skips moving when the region saved by the previous call still fits in view and the zoom is
     * exactly 14.6. Otherwise it flags a search move and centres on lat and lon, which must parse
     * as numbers. If those strings equal the previous ones, chageFinish is called at once and the
     * method returns before saving anything. The saved region is the one visible before the move
     * started.
     */
    public void setSearchAreaCenter(final Location northeast, final Location southWest,
                                    String lon, String lat,
                                    final ICameraChangeFinish chageFinish) {
        final LatLng lsouthWest = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        final LatLng lnorthEast = new LatLng(northeast.getLatitude(), northeast.getLongitude());
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        if (latLngBounds.contains(latLngBound)
                && 14.6f == aMap.getCameraPosition().zoom) {
            chageFinish.cameraChangeFinish();
        } else {
            isSearchMoveCamera = true;
            this.chageFinish = chageFinish;
            LatLng latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            reqNearData(latlng);
            if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)){
                if(latitude.equals(lat)&&longitude.equals(lon)){
                    chageFinish.cameraChangeFinish();
                    return;
                }
            }
        }
        longitude = lon;
        latitude = lat;
        latLngBound = latLngBounds;
    }

    /**
     * Selecting card p clicks marker p of mapScreenMarkers, unless p is past the end of that list
     * or equals currentPos.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        @Override
        public void onPageSelected(int position) {
            if(position <= mapScreenMarkers.size() - 1 && currentPos != position) {
                Marker onMarker = mapScreenMarkers.get(position);
                onMarkerClick(onMarker);
            }
        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        // When the header or footer is hidden there is no such page, so the refresh is ended at
        // once and the spinner does not stay.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if(refreshView.isShowHeadeView()){
                onClickMoreData(IReqParamsPointCallBack.PREVIOUS_PAGE);
            }else{
                pullToRefreshViewPager.onRefreshComplete();
            }
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            if(refreshView.isShowFootView()){
                onClickMoreData(IReqParamsPointCallBack.NEXT_PAGE);
            }else{
                pullToRefreshViewPager.onRefreshComplete();
            }
        }
    }

    /**
     * Treats the screen's top-left corner as a map click: that point is above the container
     * whenever its top is above 0, so the cards hide and the current marker's icon is restored.
     */
    public void hiddeStoreInfo() {
        LatLng latLng = toGeoLocation(0, 0);
        onMapClick(latLng);
    }

    /**
     * Hides the cards if they are showing and returns whether they were, so the caller can check
     * and close them in one step.
     */
    public boolean isShowStroeInfo() {
        boolean res = false;
        if (pullToRefreshViewPager.getVisibility() == View.VISIBLE) {
            hiddeStoreInfo();
            res = true;
        }
        return res;
    }

    /**
     * Between positions -1 and 1, scale is 1 + (1 - |position|) * 0.1. At 0 that gives 1.1; at 0.5
     * it gives 1.05, shifted by -0.105 px. Beyond that range the card stays at scale 1.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer
    {
        private static final float MIN_SCALE = 1f;
        private static final float MAX_SCALE = 1.1f;
        @Override
        public void transformPage(View view, float position)
        {
            if (position < -1){
                view.setScaleY(MIN_SCALE);
            }
            else if (position <= 1){
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position))*(MAX_SCALE - MIN_SCALE);
                if(position > 0){
                    view.setTranslationX(-scaleFactor * 0.1f);
                }
                else if(position < 0){
                    view.setTranslationX(scaleFactor * 0.1f);
                }
                view.setScaleY(scaleFactor);
            }
            else{
                view.setScaleY(MIN_SCALE);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        if(setReqParamsCallBack!=null){
            setReqParamsCallBack.showMsg(msg);
        }
    }

    /**
     * Fits the box with 50 px padding and sets isChangeArea but not the search flag, so the finish
     * reports the region with the true flag and does not call chageFinish.
     */
    public void setAllArea(final Location northeast, final Location southWest,
                              final ICameraChangeFinish chageFinish) {
        final LatLng lsouthWest = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        final LatLng lnorthEast = new LatLng(northeast.getLatitude(), northeast.getLongitude());
        isChangeArea = true;
        this.chageFinish = chageFinish;
        LatLngBounds bounds = new LatLngBounds(lsouthWest, lnorthEast);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    /**
     * Asks the component lookup for an IGoToHomeShop implementation and uses its drawable for the
     * store type when one exists and is not -1. Otherwise it falls back to the selected or plain
     * camera icon.
     */
    private BitmapDescriptor getBitmapDescriptorByType(String storeType, boolean isSelected) {
        IGoToHomeShop iGoToHomeShop = (IGoToHomeShop)ImplerControl.getInstance().getImpl("qgpshophomecomponent", "IGoToHomeShop", null);
        if(null != iGoToHomeShop){
            int goodsRes = iGoToHomeShop.getGoodsDrawableRes(getActivity(), storeType, isSelected);
            if (goodsRes != -1) {
                return BitmapDescriptorFactory.fromResource(goodsRes);
            }
        }
        return isSelected ? BitmapDescriptorFactory.fromResource(R.drawable.store_came_light_small_select) : BitmapDescriptorFactory.fromResource(R.drawable.store_came_light_small);
    }

    /**
     * Unlike setSearchAreaCenter it makes no check and always moves to zoom 14.6, with chageFinish
     * called from onCameraChangeFinish.
     */
    public void setAreaCenter(String lon, String lat, ICameraChangeFinish chageFinish) {
        isSearchMoveCamera = true;
        this.chageFinish = chageFinish;
        LatLng latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        reqNearData(latlng);
    }
}
