/*
 * Builds a navigation screen as a FrameLayout by inflating a layout that holds a MapView with
 * turn, lane, cross-image, compass, traffic-bar and button overlays, then keeps those overlays in
 * step with an AMapNaviViewOptions object and the screen orientation. The host must forward its
 * lifecycle calls, and onCreate must run before anything that reads aMap, since aMap is only
 * assigned there. The central state is isCarLock: touches, compass clicks and zoom clicks unlock
 * the camera, and a MapViewTriggerHandler message scheduled CAR_LOCK_DELAY_TIME later relocks it
 * through setCarLock. Clicks, lock changes and map loading are reported to an optional
 * AMapNaviViewListener, often by posting messages to that same handler, so they run after the
 * current event returns.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.view.CustomTmcView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NaviRoadEnlargeView;
import com.jh.changpingcanyin123.R;

import java.lang.ref.WeakReference;

/**
 * 导航View，一般用于自定义导航界面.
 * 
 */
public class AMapNaviView extends FrameLayout implements View.OnClickListener, AMap.OnCameraChangeListener,
		AMap.OnMapLoadedListener, AMap.OnMapTouchListener {

	/** 车头向上朝向锁车模式 **/
	public static final int CAR_UP_MODE = 0;
	/** 正北向上锁车模式 **/
	public static final int NORTH_UP_MODE = 1;

	/**
	 * Message codes for MapViewTriggerHandler. handleMessage also takes the literal codes 1, 2 and
	 * 3 (settings menu, exit dialog, exit confirmed), so a new code must avoid every value from 0
	 * to 5.
	 */
	private static final int MESSAGE_CAR_LOCK = 0;
	private static final int MESSAGE_CAR_UNLOCK = 4;

	private static final int MESSAGE_MAP_LOADED = 5;

	/**
	 * Root of the inflated layout. findView looks up all child views under it except
	 * enlargedRoadView, which it finds through this view.
	 */
	View naviLayout = null;
	private AMapNavi aMapNavi;
	/**
	 * buildScreenInfo overwrites these with the display size in pixels from onCreate, onResume and
	 * onConfigurationChanged. onLayout passes nHeight to the traffic bar.
	 */
	int nWidth = 480, nHeight = 800; // 屏幕宽高
	/**
	 * Cached by init and onConfigurationChanged. The layout helpers read this field rather than
	 * querying the configuration again.
	 */
	boolean isLandscape = false; // 屏幕横竖屏
	RelativeLayout footerLayout; // 底部覆盖物Layout

	LinearLayout footerLinearLayout; // 底部所有覆盖物Layout
	CheckBox routeOverviewView; // 全览Btn
	/**
	 * Last stored map size. onMapLoaded and setCustomizedLockCenter write it, and ifSizeChanged
	 * compares against it so onLayout re-centres only when the map size has moved.
	 */
	int mapHeight = 0; // 地图高度
	int mapWidth = 0;
	ImageView naviSettingView; // 菜单
	ImageView naviBackView;// 退出
	LinearLayout upLeftCornerNaviLayout; // 导航详情Layout
	RelativeLayout containerRelativeLayout; // 容器Layout

	DriveWayView driveWayView;// 车道
	NaviRoadEnlargeView enlargedRoadView;// 路口放大图

	ImageView roadSignIV; // 方向View
	TextView nextRoadDisBelowRoadSignTV; // 方向下的距离TV
	TextView nextRoadNameAtTopBarTV; // 顶部栏下一条道路
	TextView remainingDisAndTimeAtTopBarWhenLandscapeTV; // 横屏顶部栏剩余距离时间
	TextView remainingDisAtBottomBarTV; // 底部栏剩余距离
	TextView remainingTimeAtBottomBarTV; // 底部栏剩余时间
	FrameLayout keepOnNavigationLayout; // 继续导航Layout
	FrameLayout showNaviInfoBottomBarLayout; // 导航底部栏Layout
	FrameLayout arriveEndBottomBarLayout; // 到达目的地底部栏
	TextView curRoadNameTV; // 到达页道路名称
	TextView navigationGoOnTV; // 继续导航TV

	ImageView routeTMCOnOffView; // 路况开关
	ImageView dividingLineLeftOfMenu;// 左分割线
	ImageView dividingLineRightOfBack;// 右分割线
	LinearLayout zoomLayout; // 放大缩小layout
	Button zoomOutBtn;// 放大、缩小按钮
	Button zoomInBtn;

	private AMapNaviViewListener mAMapNaviViewListener;
	private MapViewTriggerHandler mMapViewListenerTriggerHandler;
	private MapView mapView;// 地图控件
	private AMap aMap; // 地图

	/** 方向View **/
	DirectionView directionView; // 方向
	DirectionView directionHorizontalView;

	/**
	 * Created once in init with the map view and this view. initListener registers it as a
	 * navigation listener and onDestroy removes it.
	 */
	private g uiController;

	LinearLayout roadSignLayout; // roadSignLayout

	LinearLayout roadNameLayout;// roadNameLayout
	LinearLayout monitorCamera;// 摄像头数layout
	TextView speedCamera;

	CustomTmcView customTmcView; // 路况光柱

	/**
	 * onClick swaps these onto routeTMCOnOffView to show which traffic-layer state was just
	 * switched to.
	 */
	Drawable trafficOpen, trafficClose; // 开启关闭路况UI

	boolean isRouteOverviewNow = false; // 全览
	boolean isArrivedEnd = false; // 到达终点
	/**
	 * When false, setMapLayoutParams only applies calls with a zero bottom margin, so hidden
	 * overlays never reserve space under the map.
	 */
	boolean isLayOutVisible = true;
	/**
	 * Set by showCross and cleared by hideCross. It is only reported through isShowRoadEnlarge()
	 * and does not drive layout.
	 */
	boolean isShowRoadEnlarge = false;
	/**
	 * Set by onDestroy. From then on onLayout skips layout entirely.
	 */
	boolean isDestroy = false; // 是否已经destroy

	/**
	 * Fractions of map width and height that checkViewOptions copies from the options. The map
	 * treats this point as its centre, so 0.5 on a 1080-pixel-wide map gives pixel column 540.
	 */
	private double mAnchorX = 0; // 自定义rate_width 中心
	private double mAnchorY = 0; // 自定义rate_height 中心
	/**
	 * changeCamera refreshes these from the options. setLockZoom and setLockTilt compare new
	 * values against them.
	 */
	private int mLockZoom = 18; // 自定义zoom
	private int mLockTilt = 60; // 自定义tilt
	private AMapNaviViewOptions aMapNaviViewOptions = null; // 自定义属性View对象
	/**
	 * Milliseconds from the last map interaction to the automatic relock. checkViewOptions
	 * replaces it with getLockMapDelayed.
	 */
	private long CAR_LOCK_DELAY_TIME = 5000; // 自定义锁车延时

	/**
	 * Starts true. After arrivedEnd sets isArrivedEnd, setCarLock no longer changes it.
	 */
	private boolean isCarLock = true; // 是否锁车

	/**
	 * 自定义view导航机ico增加触发调试界面 *
	 */

	private int roadSignClickCount = 0; // 点击计数。连续点击3次触发调试界面
	private boolean isZoomVisible = true; // 缩放按钮是否可见
	/**
	 * When false, showCross and hideCross do nothing at all.
	 */
	private boolean isCrossDisplayShow = true; // 是否显示路口放大图，true显示，false隐藏

	/**
	 * Copied from the options in checkViewOptions and only returned by isAutoChangeZoom(). Nothing
	 * else in this view reads it.
	 */
	private boolean isAutoChangeZoom = false;// 地图是否根据前方路口的距离自动切换等级，默认false
	private int currentNaviMode = CAR_UP_MODE;// 当前导航模式：锁车 0 车头向上，1正北向上

	/**
	 * Every constructor ends in init, which inflates the layout and finds the child views. The map
	 * object itself only exists after onCreate.
	 */
	public AMapNaviView(Context context) {
		super(context);
		this.init();
	}

	public AMapNaviView(Context context, AttributeSet attr) {
		super(context, attr);
		this.init();
	}

	public AMapNaviView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		this.init();
	}

	/**
	 * 带有自定义属性View的构造方法
	 */
	public AMapNaviView(Context context, AMapNaviViewOptions aMapNaviViewOptions) {
		// The options are stored before init, so init keeps them instead of creating defaults.
		// They take effect when onCreate calls checkViewOptions.
		super(context);
		this.aMapNaviViewOptions = aMapNaviViewOptions;
		this.init();
	}

	/**
	 * Static, so all instances share them. onMapLoaded overwrites both from the measured map
	 * height.
	 */
	private static int ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE = 1000; // 横版手机放大路口宽度，像素，不设置读默认值
	private static int ENLARGED_ROAD_HEIGHT_PIXEL_WHEN_PORTRAIT = 500; // 竖版手机放大路口高度，像素，不设置读默认值

	/**
	 * 设置横屏时放大图的宽度 px
	 * 
	 * @param pixel
	 */
	private static void setEnlargedRoadWidthPixelWhenLandscape(int pixel) {
		ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE = pixel;
	}

	/**
	 * 设置竖屏时放大图的高度 px
	 */
	private static void setEnlargedRoadHeightPixelWhenPortrait(int pixel) {
		ENLARGED_ROAD_HEIGHT_PIXEL_WHEN_PORTRAIT = pixel;
	}

	/**
	 * 获取锁车地图中心点X坐标
	 * 
	 */
	public double getAnchorX() {
		return mAnchorX;
	}

	/**
	 * 获取锁车地图中心点Y坐标
	 * 
	 */
	public double getAnchorY() {
		return mAnchorY;
	}

	/**
	 * 返回锁车状态下缩放级别
	 * 
	 */
	public int getLockZoom() {
		return mLockZoom;
	}

	/**
	 * 设置锁车状态下缩放级别
	 * 
	 */
	public void setLockZoom(int zoom) {
		// Writes the zoom into the options and reapplies all of them. mLockZoom and the camera
		// change inside checkViewOptions via changeCamera, not here.
		if (zoom != mLockZoom) {
			aMapNaviViewOptions.setZoom(zoom);
			this.setViewOptions(aMapNaviViewOptions);
		}
	}

	/**
	 * 返回锁车状态下倾斜角度
	 * 
	 * @return
	 */
	public int getLockTilt() {
		return mLockTilt;
	}

	/**
	 * 设置锁车状态下倾斜角度
	 * 
	 */
	public void setLockTilt(int tilt) {
		// Follows the same path as setLockZoom: the tilt reaches mLockTilt and the camera only
		// through checkViewOptions and changeCamera.
		if (tilt != mLockTilt) {
			aMapNaviViewOptions.setTilt(tilt);
			this.setViewOptions(aMapNaviViewOptions);
		}
	}

	/**
	 * 获取当前的导航模式。正北或车头方向。
	 * 
	 */
	public int getNaviMode() {
		return currentNaviMode;
	}

	/**
	 * 设置锁车状态下的导航模式 CAR_UP_MODE 车头向上，NORTH_UP_MODE正北向上
	 * 
	 */
	public void setNaviMode(int mode) {
		// Rejects any value other than 0 or 1 before any state changes.
		if (mode != NORTH_UP_MODE && mode != CAR_UP_MODE) {
			throw new IllegalArgumentException("参数无效 0-CAR_UP_MODE 1-NORTH_UP_MODE");
		}
		// Setting the current mode again does nothing. A real change first relocks the map and
		// then has uiController switch orientation.
		if (mode != currentNaviMode) {
			currentNaviMode = mode;
			this.setCarLock(true); // 锁车
			if (mode == NORTH_UP_MODE) {
				openNorthUpMode(); // 正北朝上模式
			} else if (mode == CAR_UP_MODE) {
				openCarUpMode();
			}
		}
	}

	/**
	 * 返回是否自动切换放大缩小
	 */
	public boolean isAutoChangeZoom() {
		return isAutoChangeZoom;
	}

	/**
	 * 获取View Options
	 */
	public AMapNaviViewOptions getViewOptions() {
		return aMapNaviViewOptions;
	}

	/**
	 * 设置View Options
	 */
	public void setViewOptions(AMapNaviViewOptions aMapNaviViewOptions) {
		// Replaces the options object and reapplies every setting at once. checkViewOptions reads
		// aMap, which is only assigned in onCreate.
		this.aMapNaviViewOptions = aMapNaviViewOptions;
		checkViewOptions();
	}

	/**
	 * 获取地图对象
	 */
	public AMap getMap() {
		return aMap;
	}

	/**
	 * The casts to Activity here and in isLandscape require an Activity context. Any failure is
	 * caught and logged, so a failed setup leaves fields null instead of failing construction.
	 */
	private void init() {
		try {
			// Keeps options passed to the options constructor. The other constructors get
			// defaults.
			if (aMapNaviViewOptions == null) {
				aMapNaviViewOptions = new AMapNaviViewOptions();
			}
			aMapNavi = AMapNavi.getInstance(getContext());
			naviLayout = com.autonavi.tbt.g.a((Activity) getContext(), R.layout.abs__activity_chooser_view_list_item,
					null);

			this.addView(naviLayout);
			mapView = (MapView) naviLayout.findViewById(2131427353);
			com.autonavi.tbt.f.a(this.getContext());
			isLandscape = isLandscape();

			// Only one controller per view. It receives the map view and this view so it can drive
			// both.
			if (uiController == null) {
				uiController = new g(this.getContext(), mapView, this);
			}

			findView();

			// Created last. All deferred actions, listener callbacks and the cleanup in onDestroy
			// go through this one instance.
			mMapViewListenerTriggerHandler = new MapViewTriggerHandler(AMapNaviView.this);
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	/**
	 * Counts as landscape if either the activity requested landscape or the current configuration
	 * is landscape. A portrait request while the device is in landscape therefore still yields
	 * true.
	 */
	private boolean isLandscape() {
		boolean isLandscape = ((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		return isLandscape;
	}

	/**
	 * The default display's metrics are in pixels, not dp.
	 */
	private void buildScreenInfo() {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
				metrics);
		nWidth = metrics.widthPixels;
		nHeight = metrics.heightPixels;
	}

	/**
	 * Needs aMap, so it runs from onCreate after the map is fetched. This view takes map load,
	 * camera and touch events, and uiController takes navigation events.
	 */
	private void initListener() {
		try {
			aMap.setOnMapLoadedListener(this);
			aMap.setOnCameraChangeListener(this);
			aMap.setOnMapTouchListener(this);
			aMapNavi.addAMapNaviListener(uiController);
			/**
			 * 一级布局
			 * */

			// 继续导航按钮
			keepOnNavigationLayout.setOnClickListener(this);
			// 开启关闭路况
			routeTMCOnOffView.setOnClickListener(this);

			/**
			 * 导航详情Layout
			 */
			// 菜单按钮
			naviSettingView.setOnClickListener(this);
			// 退出按钮
			naviBackView.setOnClickListener(this);
			/**
			 * 导航详情Layout end
			 */
			// 转向图标
			roadSignIV.setOnClickListener(this);
			/**
			 * 指南针
			 */
			directionView.setOnClickListener(this);
			directionHorizontalView.setOnClickListener(this);

			/**
			 * 底部栏
			 */
			// 路线全览
			routeOverviewView.setOnClickListener(this);

			// 放大缩小按钮
			zoomOutBtn.setOnClickListener(this);
			zoomInBtn.setOnClickListener(this);

			curRoadNameTV.setOnClickListener(this);

		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	/**
	 * 布局
	 */
	private void findView() {
		// Runs from init before aMap exists, so it only looks up views and loads drawables.
		try {
			// The traffic bar is built in code, not found in the layout. addTMCChartLayoutToMap
			// later places it in containerRelativeLayout from onLayout.
			customTmcView = new CustomTmcView(this.getContext());
			// Searched from this view instead of naviLayout. Both searches reach the inflated
			// layout, because naviLayout is this view's child.
			enlargedRoadView = (NaviRoadEnlargeView) this.findViewById(2131427367);

			directionView = (DirectionView) naviLayout.findViewById(2131427358);

			directionHorizontalView = (DirectionView) naviLayout.findViewById(2131427365);
			containerRelativeLayout = (RelativeLayout) naviLayout.findViewById(2131427352);
			driveWayView = (DriveWayView) naviLayout.findViewById(2131427373);
			// Gives the lane view a reference back to this view. onLayout later sets its top
			// margin from the top bar height.
			driveWayView.setAMapNaviView(this);
			speedCamera = (TextView) naviLayout.findViewById(2131427361);
			monitorCamera = (LinearLayout) naviLayout.findViewById(2131427360);

			/** 小线路指引 **/
			roadSignIV = (ImageView) naviLayout.findViewById(2131427356);
			nextRoadDisBelowRoadSignTV = (TextView) naviLayout.findViewById(2131427357);
			nextRoadNameAtTopBarTV = (TextView) naviLayout.findViewById(2131427363);
			remainingDisAndTimeAtTopBarWhenLandscapeTV = (TextView) naviLayout.findViewById(2131427364);
			remainingDisAtBottomBarTV = (TextView) naviLayout.findViewById(2131427378);
			remainingTimeAtBottomBarTV = (TextView) naviLayout.findViewById(2131427379);
			keepOnNavigationLayout = (FrameLayout) naviLayout.findViewById(2131427382);
			showNaviInfoBottomBarLayout = (FrameLayout) naviLayout.findViewById(2131427377);
			routeTMCOnOffView = (ImageView) naviLayout.findViewById(2131427366);
			dividingLineLeftOfMenu = (ImageView) naviLayout.findViewById(2131427384);
			dividingLineRightOfBack = (ImageView) naviLayout.findViewById(2131427376);
			naviSettingView = (ImageView) naviLayout.findViewById(2131427385);
			naviBackView = (ImageView) naviLayout.findViewById(2131427375);
			upLeftCornerNaviLayout = (LinearLayout) naviLayout.findViewById(2131427355);
			arriveEndBottomBarLayout = (FrameLayout) naviLayout.findViewById(2131427380);

			footerLinearLayout = (LinearLayout) naviLayout.findViewById(2131427374);

			curRoadNameTV = (TextView) naviLayout.findViewById(2131427381);
			navigationGoOnTV = (TextView) naviLayout.findViewById(2131427383);
			/** 放大，缩小 **/
			zoomOutBtn = (Button) naviLayout.findViewById(2131427371);
			zoomInBtn = (Button) naviLayout.findViewById(2131427370);
			/** 路线全览 **/
			routeOverviewView = (CheckBox) naviLayout.findViewById(2131427372);

			trafficOpen = com.autonavi.tbt.g.a().getDrawable(
					com.jinher.commonlib.R.drawable.abs__list_selector_background_transition_holo_blue);
			trafficClose = com.autonavi.tbt.g.a().getDrawable(
					com.jinher.commonlib.R.drawable.abs__list_selector_background_transition_holo_black);
			footerLayout = (RelativeLayout) naviLayout.findViewById(2131427369);
			roadSignLayout = (LinearLayout) naviLayout.findViewById(2131427354);

			roadNameLayout = (LinearLayout) naviLayout.findViewById(2131427362);

			zoomLayout = (LinearLayout) naviLayout.findViewById(2131427368);

		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}

	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			buildScreenInfo();
			isLandscape = isLandscape();
			setConfigurationChanged(isLandscape);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Landscape fixes the footer at 320 dp wide, removes the map's bottom margin and uses the
	 * horizontal compass. Portrait lets the footer wrap, keeps a 40 dp bottom margin and uses the
	 * vertical compass. A visible cross image is resized in both cases.
	 */
	private void setConfigurationChanged(boolean isLandscape) {
		if (customTmcView != null) {
			customTmcView.onConfigurationChanged(isLandscape);
		}

		if (isLandscape) {

			// 横屏

			if (!isArrivedEnd)
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();

			lp.width = dp2px(320);
			footerLayout.setLayoutParams(lp);

			setMapLayoutParams(0);

			setZoomLayoutParams(10, 10, 10, 0);
			directionView.setVisibility(View.GONE);
			directionHorizontalView.setVisibility(View.VISIBLE);

			// 横屏时放大的路口View调整高度
			if (enlargedRoadView.getVisibility() == View.VISIBLE)
				setEnlargedRoadLayout();
		} else {
			// 竖屏

			remainingDisAndTimeAtTopBarWhenLandscapeTV.setVisibility(View.GONE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
			lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			footerLayout.setLayoutParams(lp);

			setMapLayoutParams(40);
			setZoomLayoutParams(10, 10, 10, 30);
			directionView.setVisibility(View.VISIBLE);
			directionHorizontalView.setVisibility(View.INVISIBLE);

			// 竖屏时放大的路口View调整高度
			if (enlargedRoadView.getVisibility() == View.VISIBLE)
				setEnlargedRoadLayout();
		}

		// Reapplying the current lock state restores the landscape rule: there the footer is
		// hidden while locked and shown while unlocked.
		setCarLock(isCarLock);
	}

	/**
	 * 根据AMapNaviViewOptions重绘View
	 */
	void checkViewOptions() {
		try {
			mAnchorX = aMapNaviViewOptions.getMapCenter_X();
			mAnchorY = aMapNaviViewOptions.getMapCenter_Y();
			setLayOutVisible(aMapNaviViewOptions.isLayoutVisible());
			// Zoom-button visibility follows isLayoutVisible rather than a separate option.
			setZoomVisible(aMapNaviViewOptions.isLayoutVisible());

			CAR_LOCK_DELAY_TIME = aMapNaviViewOptions.getLockMapDelayed();
			isAutoChangeZoom = aMapNaviViewOptions.isAutoChangeZoom();
			isCrossDisplayShow = aMapNaviViewOptions.isCrossDisplayShow();

			// With the compass enabled, the view for the current orientation is shown.
			// onCameraChange hides it again whenever the bearing is 0 or 360.
			if (!aMapNaviViewOptions.isCompassEnabled()) {
				directionView.setVisibility(View.INVISIBLE);
				directionHorizontalView.setVisibility(View.INVISIBLE);
			} else {
				if (this.isLandscape) {
					directionView.setVisibility(View.INVISIBLE);
					directionHorizontalView.setVisibility(View.VISIBLE);
				} else {
					directionView.setVisibility(View.VISIBLE);
					directionHorizontalView.setVisibility(View.INVISIBLE);
				}
			}

			// The traffic bar shows only when enabled, with engine type 0 and the map locked.
			// Every other case hides it.
			if (aMapNaviViewOptions.isTrafficBarEnabled() && aMapNavi.getEngineType() == 0)
				customTmcView.setVisibility(isCarLock ? View.VISIBLE : View.GONE);
			else
				customTmcView.setVisibility(View.GONE);

			if (aMapNaviViewOptions.isTrafficLayerEnabled())
				routeTMCOnOffView.setVisibility(View.VISIBLE);
			else
				routeTMCOnOffView.setVisibility(View.GONE);

			// A disabled list button is always hidden. An enabled one is made visible here only
			// while unlocked and otherwise left as it is; setCarLock takes over afterwards.
			if (!aMapNaviViewOptions.isRouteListButtonShow())
				routeOverviewView.setVisibility(View.GONE);
			else if (!isCarLock)
				routeOverviewView.setVisibility(View.VISIBLE);

			if (aMapNaviViewOptions.isNaviNight())
				aMap.setMapType(AMap.MAP_TYPE_NIGHT);
			else
				aMap.setMapType(AMap.MAP_TYPE_NORMAL);

			// These route-display options go to uiController and are not used further here.
			uiController.e(aMapNaviViewOptions.isTrafficLine());
			uiController.a(aMapNaviViewOptions.getLeaderLineColor());
			uiController.a(aMapNaviViewOptions.isAutoDrawRoute());
			uiController.b(aMapNaviViewOptions.isLaneInfoShow());

			Bitmap startMarker = aMapNaviViewOptions.getStartMarker();
			Bitmap endMarker = aMapNaviViewOptions.getEndMarker();
			Bitmap wayMarker = aMapNaviViewOptions.getWayMarker();
			Bitmap monitorMarker = aMapNaviViewOptions.getMonitorMarker();

			uiController.a(startMarker);
			uiController.b(endMarker);
			uiController.c(wayMarker);
			uiController.d(monitorMarker);

			uiController.d(aMapNaviViewOptions.isMonitorCameraEnabled());
			// These settings go to the navigation object's shared setting and route-recalculation
			// flags, not to views.
			aMapNavi.getNaviSetting().d(aMapNaviViewOptions.isScreenAlwaysBright());
			aMapNavi.getNaviSetting().a(aMapNaviViewOptions.isTrafficInfoUpdateEnabled());
			aMapNavi.getNaviSetting().b(aMapNaviViewOptions.isCameraInfoUpdateEnabled());
			aMapNavi.getNaviSetting().c(aMapNaviViewOptions.isMonitorCameraEnabled());

			boolean isSettingMenuEnabled = aMapNaviViewOptions.isSettingMenuEnabled();
			aMapNavi.setReCalculateRouteForYaw(aMapNaviViewOptions.isReCalculateRouteForYaw());
			aMapNavi.setReCalculateRouteForTrafficJam(aMapNaviViewOptions.isReCalculateRouteForTrafficJam());

			if (isSettingMenuEnabled) {
				dividingLineLeftOfMenu.setVisibility(View.VISIBLE);
				naviSettingView.setVisibility(View.VISIBLE);
			} else {
				dividingLineLeftOfMenu.setVisibility(View.GONE);
				naviSettingView.setVisibility(View.GONE);
			}

			// Runs after the other settings, so the camera uses the freshly read zoom and tilt.
			changeCamera();

			Drawable footDrawable;
			// Topics 0 to 3 choose drawables and text colours for the top bar, corner panel,
			// footer, dividers and buttons, and pass two colour strings to uiController. Any other
			// value leaves the current theme untouched.
			switch (aMapNaviViewOptions.getNaviViewTopic()) {
			case 1:
				nextRoadNameAtTopBarTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_medium_holo));
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_medium_holo));
				upLeftCornerNaviLayout.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__list_selector_disabled_holo_blue));
				nextRoadDisBelowRoadSignTV.setTextColor(0xffffffff);
				nextRoadNameAtTopBarTV.setTextColor(0xffffffff);
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xffffffff);
				footDrawable = com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.abs__list_selector_holo_light);
				footerLinearLayout.setBackgroundDrawable(footDrawable);
				Drawable dividingLineDrawable = com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__spinner_48_outer_holo);
				dividingLineLeftOfMenu.setBackgroundDrawable(dividingLineDrawable);
				dividingLineRightOfBack.setBackgroundDrawable(dividingLineDrawable);
				naviBackView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_bkg_4));
				naviSettingView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_havemsg));
				curRoadNameTV.setTextColor(Color.parseColor("#007aff"));
				navigationGoOnTV.setTextColor(Color.parseColor("#007aff"));
				uiController.a("#007aff", "#28303b");
				break;
			case 0:
				nextRoadNameAtTopBarTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_horizontal_holo_light));
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_horizontal_holo_light));
				upLeftCornerNaviLayout.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__list_selector_background_transition_holo_red));
				nextRoadDisBelowRoadSignTV.setTextColor(0xffffffff);
				nextRoadNameAtTopBarTV.setTextColor(0xffffffff);
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xffffffff);
				footDrawable = com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.abs__list_selector_holo_dark);
				footerLinearLayout.setBackgroundDrawable(footDrawable);
				Drawable dividingLineDrawable2 = com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__spinner_ab_default_holo_dark);
				dividingLineLeftOfMenu.setBackgroundDrawable(dividingLineDrawable2);
				dividingLineRightOfBack.setBackgroundDrawable(dividingLineDrawable2);
				naviBackView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_bkg_4_pressed));
				naviSettingView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_havemsg_black));
				curRoadNameTV.setTextColor(0xffffffff);
				navigationGoOnTV.setTextColor(0xffffffff);
				uiController.a("#ffffff", "#ffffff");
				break;
			case 2:
				nextRoadNameAtTopBarTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_primary_holo_dark));
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_primary_holo_dark));
				upLeftCornerNaviLayout.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__list_selector_disabled_holo_dark));
				nextRoadDisBelowRoadSignTV.setTextColor(0xffffffff);
				nextRoadNameAtTopBarTV.setTextColor(0xffffffff);
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xffffffff);
				footDrawable = com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.abs__list_selector_holo_light);
				footerLinearLayout.setBackgroundDrawable(footDrawable);
				Drawable dividingLineDrawable1 = com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__spinner_48_outer_holo);
				dividingLineLeftOfMenu.setBackgroundDrawable(dividingLineDrawable1);
				dividingLineRightOfBack.setBackgroundDrawable(dividingLineDrawable1);
				naviBackView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_bkg_4));
				naviSettingView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_havemsg));
				curRoadNameTV.setTextColor(Color.parseColor("#ec3a8a"));
				navigationGoOnTV.setTextColor(Color.parseColor("#ec3a8a"));
				uiController.a("#ec3a8a", "#28303b");
				break;
			case 3:
				nextRoadNameAtTopBarTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_primary_holo_light));
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__progress_primary_holo_light));
				upLeftCornerNaviLayout.setBackgroundDrawable(com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__list_selector_disabled_holo_light));
				nextRoadDisBelowRoadSignTV.setTextColor(0xff000000);
				nextRoadNameAtTopBarTV.setTextColor(0xff000000);
				remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xff000000);
				footDrawable = com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.abs__list_selector_holo_light);
				Drawable dividingLineDrawable3 = com.autonavi.tbt.g.a().getDrawable(
						com.jinher.commonlib.R.drawable.abs__spinner_48_outer_holo);
				dividingLineLeftOfMenu.setBackgroundDrawable(dividingLineDrawable3);
				dividingLineRightOfBack.setBackgroundDrawable(dividingLineDrawable3);
				footerLinearLayout.setBackgroundDrawable(footDrawable);
				naviBackView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_bkg_4));
				naviSettingView.setImageDrawable(com.autonavi.tbt.g.a().getDrawable(com.jinher.commonlib.R.drawable.activity_about_havemsg));
				curRoadNameTV.setTextColor(Color.parseColor("#007aff"));
				navigationGoOnTV.setTextColor(Color.parseColor("#007aff"));
				uiController.a("#007aff", "#28303b");
				break;

			}
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	private int dp2px(int dpValue) {
		Context context = getContext();
		if (dpValue == 0) {
			return 0;
		} else if (context != null) {
			try {
				return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
						context.getResources().getDisplayMetrics());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dpValue;

	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	private int px2dp(float pxValue) {
		float scale;
		Context context = getContext();
		if (pxValue == 0) {
			return 0;
		} else {
			if (context == null) {
				return (int) pxValue;
			} else {
				scale = context.getResources().getDisplayMetrics().density;
				return (int) ((pxValue / scale) + 0.5f);
			}
		}
	}

	/**
	 * ONCREATE
	 */
	public final void onCreate(Bundle bundle) {
		try {
			mapView.onCreate(bundle);
			aMap = mapView.getMap();
			// The map's own zoom controls are turned off because this view supplies zoomInBtn and
			// zoomOutBtn.
			aMap.getUiSettings().setZoomControlsEnabled(false);
			checkViewOptions(); // 自定义
			initListener();
			buildScreenInfo();
			setConfigurationChanged(isLandscape);
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	/**
	 * ONRESUME
	 */
	public final void onResume() {
		try {
			mapView.onResume();
			buildScreenInfo();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/***
	 * ONPAUSE
	 */
	public final void onPause() {
		try {
			mapView.onPause();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/*** ONDESTROY */
	public final void onDestroy() {
		try {
			isDestroy = true;
			aMapNavi.removeAMapNaviListener(uiController);
			uiController.f();
			mapView.onDestroy();
			com.autonavi.tbt.g.b();
			ensureResourceRecycled();
			removeAllViews();
			// 移除未处理的消息
			mMapViewListenerTriggerHandler.removeCallbacksAndMessages(null);
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	/**
	 * Hides each cached image view before recycling its resources.
	 */
	private void ensureResourceRecycled() {
		if (enlargedRoadView != null) {
			enlargedRoadView.setVisibility(View.GONE);
			enlargedRoadView.recycleResource();
		}

		if (driveWayView != null) {
			driveWayView.setVisibility(View.GONE);
			driveWayView.recycleResource();
		}

		if (directionHorizontalView != null) {
			directionHorizontalView.setVisibility(View.GONE);
			directionHorizontalView.recycleResource();
		}

		if (directionView != null) {
			directionView.setVisibility(View.GONE);
			directionView.recycleResource();
		}
	}

	/**
	 * 保存地图状态
	 */
	public final void onSaveInstanceState(Bundle bundle) {
		try {
			mapView.onSaveInstanceState(bundle);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs once the map has a real size. It derives the cross-image sizes, applies the anchor, and
	 * hands the current path to uiController.
	 */
	@Override
	public void onMapLoaded() {
		try {
			mapHeight = mapView.getHeight();
			mapWidth = mapView.getWidth();

			// A map 1600 pixels high gives a portrait cross image 800 px high and a landscape one
			// 1000 px wide.
			setEnlargedRoadHeightPixelWhenPortrait(mapHeight * 4 / 8); // 竖屏放大路口高度为地图高度的4/8
			setEnlargedRoadWidthPixelWhenLandscape(mapHeight * 5 / 8); // 横屏放大路口宽度为地图高度的5/8

			// Skipped while either dimension is 0, since the anchor would then collapse onto pixel
			// 0,0.
			if (mapHeight != 0 && mapWidth != 0) {
				aMap.setPointToCenter((int) (mapWidth * mAnchorX), (int) (mapHeight * mAnchorY));
			}
			uiController.a();
			uiController.a(aMapNavi.getNaviPath());
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		} finally {
			// Placed in finally so onNaviViewLoaded is posted even when the setup above throws.
			mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_MAP_LOADED);
		}

	}

	/**
	 * 改变地图初始Zoom和Tilt
	 */
	private void changeCamera() {
		mLockZoom = aMapNaviViewOptions.getZoom();
		mLockTilt = aMapNaviViewOptions.getTilt();
		CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(aMap.getCameraPosition().target,
				mLockZoom, mLockTilt, aMap.getCameraPosition().bearing));
		aMap.moveCamera(mCameraUpdate);
	}

	/**
	 * 监听地图视角转换
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		try {
			if ((cameraPosition.bearing != 0) && (cameraPosition.bearing != 360)) {
				if (aMapNaviViewOptions.isCompassEnabled())
					if (this.isLandscape) {
						directionHorizontalView.setVisibility(View.VISIBLE);
					} else {
						directionView.setVisibility(View.VISIBLE);
					}
			} else {
				directionView.setVisibility(View.INVISIBLE);
				directionHorizontalView.setVisibility(View.INVISIBLE);
			}
			directionView.setRotate(360 - cameraPosition.bearing);
			directionHorizontalView.setRotate(360 - cameraPosition.bearing);
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}

	/**
	 * 进行全览显示
	 */
	public void displayOverview() {
		setCarLock(false, false);
		uiController.b();
	}

	/**
	 * 打开锁车状态下正北朝上模式
	 */
	private void openNorthUpMode() {
		uiController.d();
	}

	/**
	 * 切换为正北向上模式并锁车
	 */
	public void openNorthMode() {
		currentNaviMode = NORTH_UP_MODE;
		this.setCarLock(true); // 锁车
		uiController.d();
	}

	/**
	 * 显示路口大图
	 */
	void showCross(AMapNaviCross cross) {
		if (isCrossDisplayShow) {
			setEnlargedRoadLayout();
			this.requestLayout();
			isShowRoadEnlarge = true;
			enlargedRoadView.setVisibility(View.VISIBLE);
			enlargedRoadView.setBitMapIntoView(cross);
		}
	}

	/**
	 * 隐藏路口大图
	 */
	void hideCross() {
		if (isCrossDisplayShow) {
			isShowRoadEnlarge = false;
			restoreNormalLayout();
			enlargedRoadView.setVisibility(View.INVISIBLE);
			enlargedRoadView.recycleResource();
			this.requestLayout();
		}
	}

	/**
	 * 根据横竖屏设置路口放大图布局
	 */
	private void setEnlargedRoadLayout() {
		if (isLandscape) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			enlargedRoadView.setLayoutParams(lp);
			// The pixel width is converted to dp because setMapLayoutParams takes dp. For example,
			// 1000 px at density 2.0 becomes a 500 dp left margin.
			setMapLayoutParams(px2dp(ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE), 0, 0, 0);
		} else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					ENLARGED_ROAD_HEIGHT_PIXEL_WHEN_PORTRAIT);
			enlargedRoadView.setLayoutParams(lp);
		}
	}

	/**
	 * 隐藏放大图，横屏时地图恢复正常大小
	 */
	private void restoreNormalLayout() {
		// Runs on hideCross and on every unlock. In portrait only the image collapses to 0 by 0,
		// because showing it never moved the map.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
		enlargedRoadView.setLayoutParams(lp);
		if (isLandscape) {
			setMapLayoutParams(0, 0, 0, 0);
		}
	}

	/**
	 * 打开锁车状态下车头向上模式
	 */
	private void openCarUpMode() {
		uiController.e();
	}

	/**
	 * 从全览页面切换为锁车状态
	 */
	public void recoverLockMode() {
		setCarLock(true);
	}

	/**
	 * 退出导航 Dialog
	 */
	private void showDialog() {
		try {
			AlertDialog.Builder exitD = new AlertDialog.Builder(this.getContext());
			exitD.setTitle("提示").setMessage("确定退出导航?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							aMapNavi.stopNavi();
							mMapViewListenerTriggerHandler.sendEmptyMessage(3);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	/**
	 * 地图触摸控制
	 */
	@Override
	public void onTouch(MotionEvent motionEvent) {
		try {
			if (enlargedRoadView.getVisibility() == View.VISIBLE) {
				enlargedRoadView.setVisibility(View.INVISIBLE);
			}
			// The unlock is queued rather than applied directly, so it runs after the current
			// touch event returns.
			mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
			mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
			mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME); // 开始锁车计时
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}

	}

	/**
	 * 设置地图锁车状态
	 */
	void setCarLock(boolean status) {
		setCarLock(status, true);
	}

	/**
	 * 设置地图锁车状态
	 */
	void setCarLock(boolean isCarLock, boolean delayMessage) {
		try {
			// onLockMap fires only on a real change and never after arrival. At that point
			// this.isCarLock still holds the old value.
			if (mAMapNaviViewListener != null && this.isCarLock != isCarLock) {
				if (!isArrivedEnd)
					mAMapNaviViewListener.onLockMap(isCarLock);
			}
			if (isLandscape) {
				if (isCarLock)
					footerLayout.setVisibility(View.INVISIBLE);
				else
					footerLayout.setVisibility(View.VISIBLE);
			} else {
				footerLayout.setVisibility(View.VISIBLE);
			}

			// After arrival the lock state is frozen and none of the overlays below change.
			if (isArrivedEnd)
				return;

			this.isCarLock = isCarLock;

			if (mAMapNaviViewListener != null) {
				if (isCarLock)
					mAMapNaviViewListener.onNaviMapMode(0);
				else
					mAMapNaviViewListener.onNaviMapMode(1);
			}

			// Any pending relock is cancelled first. A fresh unlock then restarts the full delay,
			// and a lock leaves no stale message behind.
			mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
			if (isCarLock) {
				// Locking ends the route overview and unchecks its button.
				setIsRouteOverviewNow(false); // 是否全览状态
			} else {
				restoreNormalLayout();
				if (delayMessage)
					mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME);// 开始锁车计时
			}
			uiController.c(isCarLock);

			keepOnNavigationLayout.setVisibility(isCarLock ? View.GONE : View.VISIBLE); // 继续导航按钮
			showNaviInfoBottomBarLayout.setVisibility(isCarLock ? View.VISIBLE : View.GONE); // 底部导航信息栏

			zoomOutBtn.setVisibility(isCarLock ? View.GONE : View.VISIBLE);
			zoomInBtn.setVisibility(isCarLock ? View.GONE : View.VISIBLE);
			if (aMapNaviViewOptions.isRouteListButtonShow())
				routeOverviewView.setVisibility(isCarLock ? View.GONE : View.VISIBLE); // 全览按钮
			if (aMapNaviViewOptions.isTrafficBarEnabled() && aMapNavi.getEngineType() == 0)
				customTmcView.setVisibility(isCarLock ? View.VISIBLE : View.GONE); // 路况光柱
		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}

		// Sits outside the try, so the view still remeasures when the body above threw.
		requestLayout();
	}

	/**
	 * Each check is a separate if matched by id or instance. Most actions are posted to the
	 * handler, so they run after the click returns.
	 */
	@Override
	public void onClick(View v) {
		try {
			/******************************** 一级布局 ****************************************************************************/

			// 继续导航按钮
			if (R.id.now_play_default == v.getId()) {
				mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_LOCK);
			}
			// The icon reflects the state being switched to: a layer read as on gets the closed
			// drawable, and then the layer is turned off.
			if (R.id.activity_about_change_server == v.getId()) { // 开启关闭路况
				boolean isTrafficEnabled = aMap.isTrafficEnabled();
				if (isTrafficEnabled) {
					routeTMCOnOffView.setBackgroundDrawable(trafficClose);
				} else {
					routeTMCOnOffView.setBackgroundDrawable(trafficOpen);
				}

				setTrafficLine(!isTrafficEnabled);
			}

			/***********************************
			 * 底部栏路线全览BTN：按下进入全览模式，全览时再按则锁车
			 ***********************************/
			if (R.id.download_btn == v.getId()) {
				// Toggles the overview. In overview it queues a relock; otherwise it queues an
				// unlock, which schedules a relock after CAR_LOCK_DELAY_TIME, shows the whole
				// route and marks overview mode. The listener hears both cases.
				if (isRouteOverviewNow) { // 如果当前是全览模式，再次点击是锁车
					mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_LOCK);
				} else {
					mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
					uiController.b();
					setIsRouteOverviewNow(true);
				}

				if (mAMapNaviViewListener != null)
					mAMapNaviViewListener.onScanViewButtonClick();
			}

			/******************************** end ****************************************************************************/

			/***********************************
			 * 二级布局 导航详情Layout
			 ***********************************/
			// 菜单按钮
			if (R.id.activity_about_java_label == v.getId()) {
				// Message 1 reaches onNaviSetting through the handler.
				mMapViewListenerTriggerHandler.sendEmptyMessage(1);
			}

			// 退出按钮
			if (R.id.activity_about_bkg == v.getId()) {
				// Nothing happens without a listener. If onNaviBackClick returns false, the exit
				// dialog is queued; true means the listener handled the exit itself.
				if (mAMapNaviViewListener != null) {
					if (!mAMapNaviViewListener.onNaviBackClick())
						mMapViewListenerTriggerHandler.sendEmptyMessage(2);
				}

			}
			/*******************************************************************************************/
			if (R.id.activity_about_more_out_information == v.getId()) { // 转向图标
				if (mAMapNaviViewListener != null) {
					mAMapNaviViewListener.onNaviTurnClick();
				}
			}

			// 指南针
			if (directionView.equals(v)) {
				// Turns the map back to north and unlocks, restarting the relock countdown just
				// like a map touch.
				CameraUpdate mCameraUpdate = CameraUpdateFactory.changeBearing(0);
				aMap.animateCamera(mCameraUpdate);
				mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
				mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
				mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME);
			}

			// 横屏指南针
			if (directionHorizontalView.equals(v)) {
				CameraUpdate mCameraUpdate = CameraUpdateFactory.changeBearing(0);
				aMap.animateCamera(mCameraUpdate);
				mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
				mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
				mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME);
			}

			// 放大、缩小按钮
			if (zoomInBtn.equals(v)) {
				// Unlocks first, so the relock countdown is already running when the zoom
				// animation starts.
				setCarLock(false);
				aMap.animateCamera(CameraUpdateFactory.zoomIn());
			}

			if (zoomOutBtn.equals(v)) {
				setCarLock(false);
				aMap.animateCamera(CameraUpdateFactory.zoomOut());
			}

			// 当前道路名称点击
			if (curRoadNameTV.equals(v)) {
				if (mAMapNaviViewListener != null) {
					mAMapNaviViewListener.onNextRoadClick();
				}
			}

			// The third click (count above 2) resets the counter and calls showDebugInfo. The
			// count is not cleared between clicks, however far apart they are.
			if (roadSignIV.equals(v)) {
				// 调试用：连续点击3次切换debug界面
				this.roadSignClickCount++;
				if (this.roadSignClickCount > 2) {
					this.roadSignClickCount = 0;
					this.showDebugInfo();
				}

			}

		} catch (Throwable e) {
			e.printStackTrace();
			com.autonavi.tbt.f.a(e);
		}
	}

	/**
	 * 是否已打开路况图层
	 */
	public boolean isTrafficLine() {
		return aMap.isTrafficEnabled();
	}

	/**
	 * 设置是否显示路况
	 */
	public void setTrafficLine(boolean isTrafficLine) {
		aMap.setTrafficEnabled(isTrafficLine);
		if (null != uiController)
			uiController.e(isTrafficLine);
	}

	/**
	 * Debug 调试界面
	 */
	private void showDebugInfo() {
		if (null != uiController)
			uiController.c();
	}

	/** 设置地图监听 */
	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.mAMapNaviViewListener = listener;
	}

	/** 到达终点 **/
	void arrivedEnd() {
		isArrivedEnd = true;
		arriveEndBottomBarLayout.setVisibility(View.VISIBLE); // 到达目的地
		keepOnNavigationLayout.setVisibility(View.GONE); // 继续导航
		dividingLineLeftOfMenu.setVisibility(View.GONE);
		naviSettingView.setVisibility(View.GONE); // 菜单
		upLeftCornerNaviLayout.setVisibility(View.GONE); // 左上角
		showNaviInfoBottomBarLayout.setVisibility(View.GONE); // 底部
		customTmcView.setVisibility(View.GONE);
		routeTMCOnOffView.setVisibility(View.GONE);
		nextRoadNameAtTopBarTV.setVisibility(View.GONE);
		routeOverviewView.setVisibility(View.GONE);
		remainingDisAndTimeAtTopBarWhenLandscapeTV.setVisibility(View.GONE);
	}

	/** 恢复导航初始布局 **/
	void initLayout() {
		arriveEndBottomBarLayout.setVisibility(View.GONE); // 到达目的地
		dividingLineLeftOfMenu.setVisibility(View.VISIBLE);
		naviSettingView.setVisibility(View.VISIBLE); // 菜单
		upLeftCornerNaviLayout.setVisibility(View.VISIBLE); // 左上角
		keepOnNavigationLayout.setVisibility(View.GONE); // 继续导航
		nextRoadNameAtTopBarTV.setVisibility(View.VISIBLE);

		showNaviInfoBottomBarLayout.setVisibility(View.VISIBLE); // 底部
		routeTMCOnOffView.setVisibility(View.VISIBLE);
		customTmcView.setVisibility(View.VISIBLE);
		zoomOutBtn.setVisibility(View.GONE);
		zoomInBtn.setVisibility(View.GONE);
		routeOverviewView.setVisibility(View.GONE);
		// Finishes by reapplying the orientation layout, which also calls setCarLock.
		setConfigurationChanged(isLandscape);
	}

	/** 是否正在显示放大view **/
	public boolean isShowRoadEnlarge() {
		return isShowRoadEnlarge;
	}

	/** 是否是横版 **/
	public boolean isOrientationLandscape() {
		return isLandscape;
	}

	/**
	 * After destroy even the super call is skipped. On a map size change it re-centres the anchor,
	 * sets the lane view's top margin from the top-bar height, and repositions the traffic bar.
	 * Errors in that step are dropped without logging.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (!isDestroy) {
			super.onLayout(changed, left, top, right, bottom);
		} else {
			return;
		}
		try {
			if (ifSizeChanged()) {
				setCustomizedLockCenter();
				if (driveWayView != null) {
					driveWayView.setDefaultTopMargin(this.nextRoadNameAtTopBarTV.getHeight());
					driveWayView.invalidate();
				}
				if (customTmcView != null) {
					int DEFAULT_BOTTOM_HEIGHT_DP = 55; // 默认光柱距离地图底部距离
					// The 55 is passed through com.autonavi.tbt.f.a with the context, and its
					// result is the bottom value handed to setTmcBarPosition.
					int bottomHeight = com.autonavi.tbt.f.a(getContext(), DEFAULT_BOTTOM_HEIGHT_DP);
					customTmcView.setTmcBarPosition(getWidth(), getHeight(), nHeight, bottomHeight, isOrientationLandscape());
					addTMCChartLayoutToMap();
				}
			}
		} catch (Throwable _e) {
		}
	}

	/**
	 * 检查view大小是否改变
	 */
	private boolean ifSizeChanged() {
		// Before onMapLoaded the stored size is 0, so any measured map counts as changed. After
		// setCustomizedLockCenter stores the new size, this returns false until the size moves
		// again.
		return mapHeight != mapView.getHeight() || mapWidth != mapView.getWidth();
	}

	/** 设置锁车中心点位置，view大小发生改变时重新设置中心点位置 **/
	private void setCustomizedLockCenter() {
		// Stores the new size first, so the next onLayout sees no change and does not re-centre
		// again.
		mapHeight = mapView.getHeight();
		mapWidth = mapView.getWidth();
		if (mapHeight != 0 && mapWidth != 0) {
			aMap.setPointToCenter((int) (mapWidth * mAnchorX), (int) (mapHeight * mAnchorY));
		}
		uiController.g();
	}

	/** 将路况条显示到地图上，路况条大小有可能改变 **/
	private void addTMCChartLayoutToMap() {
		if (null == customTmcView) {
			customTmcView = new CustomTmcView(this.getContext());
		}
		containerRelativeLayout.removeView(customTmcView);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int currentHeaderHeight = customTmcView.getDisplayingBitmap().getHeight();
		int tmcMarignTop = 0;

		if (isOrientationLandscape()) {
			// 横屏
			tmcMarignTop = (customTmcView.getTmcBarBgHeight() * 2 / 3 - currentHeaderHeight) >> 1;
		} else {
			// 竖屏
			tmcMarignTop = (customTmcView.getTmcBarBgHeight() - currentHeaderHeight) >> 1;
		}

		tmcMarignTop += customTmcView.getTmcBarBgPosY();
		params.setMargins(customTmcView.getTmcBarBgPosX(), tmcMarignTop, 0, 0);
		containerRelativeLayout.addView(customTmcView, params);
	}

	/** 设置地图底部边距，单位dp **/
	private void setMapLayoutParams(int bottomHeight) {
		// Values are in dp. While overlays are hidden only a zero bottom margin gets through, so
		// setMapLayoutParams(40) is ignored and the earlier margin stays.
		if (isLayOutVisible || bottomHeight == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
			lp.setMargins(0, 0, 0, dp2px(bottomHeight));
			mapView.setLayoutParams(lp);
		}
	}

	/** 设置地图四周边距，单位dp **/
	private void setMapLayoutParams(int leftWidth, int topHeight, int rightWidth, int bottomHeight) {
		// Uses the same gate, checked on the bottom value only, so the side margins from
		// setEnlargedRoadLayout always pass because their bottom is 0.
		if (isLayOutVisible || bottomHeight == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
			lp.setMargins(dp2px(leftWidth), dp2px(topHeight), dp2px(rightWidth), dp2px(bottomHeight));
			mapView.setLayoutParams(lp);
		}
	}

	/** 调整zoominbtn&zoomoutbtn位置 **/
	private void setZoomLayoutParams(int leftWidth, int topHeight, int rightWidth, int bottomHeight) {
		// Values are in dp. Landscape uses 10,10,10,0 and portrait raises the bottom to 30.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) zoomLayout.getLayoutParams();
		lp.setMargins(dp2px(leftWidth), dp2px(topHeight), dp2px(rightWidth), dp2px(bottomHeight));
		zoomLayout.setLayoutParams(lp);
	}

	/** 设置界面组件是否显示 **/
	private void setLayOutVisible(boolean isLayOutVisible) {

		// The flag is set before the margin call, so setMapLayoutParams(0) passes when hiding.
		// Showing restores 40 dp in portrait and 0 in landscape.
		this.isLayOutVisible = isLayOutVisible;
		if (!this.isLayOutVisible) {
			footerLinearLayout.setVisibility(View.INVISIBLE);
			zoomLayout.setVisibility(View.INVISIBLE);
			roadSignLayout.setVisibility(View.INVISIBLE);
			roadNameLayout.setVisibility(View.INVISIBLE);
			setMapLayoutParams(0);
		} else {
			footerLinearLayout.setVisibility(View.VISIBLE);
			zoomLayout.setVisibility(View.VISIBLE);
			roadSignLayout.setVisibility(View.VISIBLE);
			roadNameLayout.setVisibility(View.VISIBLE);
			if (!isLandscape)
				setMapLayoutParams(40);
			else
				setMapLayoutParams(0);
		}

	}

	/** 地图放大缩小按钮UI是否显示 */
	private void setZoomVisible(boolean isZoomVisible) {
		this.isZoomVisible = isZoomVisible;
		if (!this.isZoomVisible) {
			zoomLayout.setVisibility(View.INVISIBLE);
		} else {
			zoomLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 设置路线全览BTN **/
	private void setIsRouteOverviewNow(boolean isRouteOverviewNow) {
		// Keeps the flag and the checkbox in sync, so onClick's toggle matches what the button
		// shows.
		this.isRouteOverviewNow = isRouteOverviewNow;
		routeOverviewView.setChecked(isRouteOverviewNow);
	}

	/**
	 * Runs the actions this view posts, on the looper of the thread that created it in init.
	 */
	static class MapViewTriggerHandler extends Handler {

		private WeakReference<AMapNaviView> viewRef;

		// 弱引用持有View，避免内存泄漏
		MapViewTriggerHandler(AMapNaviView referenceView) {
			try {
				viewRef = new WeakReference<AMapNaviView>(referenceView);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		public void handleMessage(Message msg) {
			// Messages that arrive after the view has been collected are dropped.
			AMapNaviView naviView = viewRef.get();
			if (naviView != null) {
				try {
					switch (msg.what) {
					case MESSAGE_CAR_LOCK:
						naviView.setCarLock(true);
						break;
					case MESSAGE_CAR_UNLOCK:
						naviView.setCarLock(false);
						break;
					// The literal codes come from showDialog (3) and onClick (1 and 2); they are
					// not declared as constants.
					case 0x02:
						naviView.showDialog();
						break;
					// 确认退出导航后回调
					case 0x03:
						if (naviView.mAMapNaviViewListener != null) {
							naviView.mAMapNaviViewListener.onNaviCancel();
						}
						break;
					case 0x01:
						if (naviView.mAMapNaviViewListener != null) {
							naviView.mAMapNaviViewListener.onNaviSetting();
						}
						break;
					case MESSAGE_MAP_LOADED:
						if (naviView.mAMapNaviViewListener != null) {
							naviView.mAMapNaviViewListener.onNaviViewLoaded();
						}
						break;
					default:
						break;
					}
				} catch (Throwable e) {
					e.printStackTrace();
					com.autonavi.tbt.f.a(e);
				}
			}
		}
	}
}
