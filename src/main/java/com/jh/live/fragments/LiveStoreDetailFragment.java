/*
 * Runs a store detail page: a live video player at the top, store header facts, a horizontal list
 * of live feeds, image strips for grade, permit, health and supplier documents, an introduction,
 * opening hours and comments. onViewCreated finds the views, installs a placeholder player, asks
 * the presenter for the store detail and wires the listeners. getLiveDetailSuccessed then fills
 * every section and picks the feed to play, and getLiveDetailFailed swaps the spinner for a
 * no-network or no-data state. The loaded detail is kept in mData and read later by share, click
 * and player code, while the presenter holds the play position, feed, praise count and phone
 * numbers. Scrolling keeps the tab strip in step with the section on screen and slides the contact
 * button aside. The share panel is built through reflection after a check and slides in and out
 * from the bottom.
 */
package com.jh.live.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.image.imageswitch.ImageShowActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.live.activitys.LiveDetailH5Activity;
import com.jh.live.adapters.LiveStoreImageInfosAdapter;
import com.jh.live.adapters.LiveStoreLiveInfosAdapter;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.fragments.callbacks.ILiveStoreDetailViewCallback;
import com.jh.live.interfaces.IOnStateViewRefresh;
import com.jh.live.personals.LiveStoreDetailPresenter;
import com.jh.live.reflection.ContactReflection;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveDetailImageInfoDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResStoreDetailLiveInfoDto;
import com.jh.live.utils.DisplayUtils;
import com.jh.live.utils.ShareReflectionUtil;
import com.jh.live.views.DrawCircleView;
import com.jh.live.views.ExpandableTextViewListView;
import com.jh.live.views.IpmlScrollChangListener;
import com.jh.live.views.LivePlayerViewNew;
import com.jh.live.views.LivePlayerView_Netease;
import com.jh.live.views.LiveStoreDetailCommentView;
import com.jh.live.views.LiveStoreDetailScrollView;
import com.jh.live.views.LiveStoreDetailTabView;
import com.jh.live.views.PhoneDialog;
import com.jh.live.views.StickHeaderLayout;
import com.jh.live.views.StoreStateView;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.jh.locationcomponentinterface.constants.NameConstans;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.storescomponentinterface.interfaces.IShowMapView;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the callback target for the player view, the presenter, the scroll view, clicks and the
 * state view's retry buttons. mData stays null until the first successful load.
 */
public class LiveStoreDetailFragment extends BaseCollectFragment implements
		ILivePlayerViewNewCallback, ILiveStoreDetailViewCallback, LiveStoreDetailScrollView.OnScrollListener, View.OnClickListener, IOnStateViewRefresh {

	private RelativeLayout lsp_player_layout;
	private LinearLayout ll_progress, ll_share_root;
	private DrawCircleView lsd_contact;
	private StickHeaderLayout lsd_stickheaderlayout;
	private LiveStoreDetailScrollView lsd_scroll;
	private LivePlayerViewNew lsp_live_player;
	private RelativeLayout lsd_rltitle;
	private TextView lsd_tv_title, lsd_tv_address, lsd_tv_watch, lsd_tv_praise;
	private SimpleDraweeView lsd_iv_level_gov;
	private ImageView lsd_iv_phone;
	private LiveStoreDetailTabView lsd_tabview;
	private RecyclerView lsd_kitchen_recyclerview;
	private RecyclerView lsd_level_recyclerview;
	private RecyclerView lsd_credentials_recyclerview, lsd_health_recyclerview, lsd_supplier_recyclerview;
	private ExpandableTextViewListView lsd_view_introduction;
	private SimpleDraweeView lsd_iv_evelyn720_click;
	private TextView lsd_tv_hours;
	private LiveStoreDetailCommentView lsd_evaluateview;
	private RelativeLayout lsd_kitchen_rl, lsd_qualification_rl, lsd_store_rl, lsd_evaluate_rl, lsd_colse;
	private StoreStateView sv_state;
	/**
	 * contactAtRestForDrag tracks the stick-header drag and contactAtRestForScroll the scroll
	 * view. Each is true while the contact button sits in its resting place, so each source slides
	 * it out once and back once.
	 */
	private boolean contactAtRestForDrag = true, contactAtRestForScroll = true;
	/**
	 * Kept as fields so ImageClickListener can tell which section a tapped URL belongs to and log
	 * the matching event.
	 */
	private List<ResLiveDetailImageInfoDto> govGradeImages, permit, healthCert, supplier;
	/**
	 * Every non-empty image URL in the order grade, permit, health certificate, supplier. The
	 * full-screen viewer pages through this whole list, whichever strip was tapped.
	 */
	private List<String> imagePaths;
	/**
	 * Belongs to the live-feed list only, because SelectRunnable and moveToPosition look up that
	 * list's visible items through it.
	 */
	private LinearLayoutManager layoutManager;
	private LiveStoreLiveInfosAdapter liveInfosAdapter;
	private View rootView;
	private IshareView shareView;
	/**
	 * Built along with the fragment object, so setParams can store values on it before any view
	 * exists.
	 */
	private LiveStoreDetailPresenter mPresenter = new LiveStoreDetailPresenter(this.getActivity(), this);
	private ImageClickListener clickListener;
	private HomeKeyReceiver mHomeKeyReceiver;
	/**
	 * Backs the live-feed adapter. When the store has no feeds it holds one non-clickable
	 * placeholder, so positions in it always line up with the adapter's items.
	 */
	private ArrayList<ResStoreDetailLiveInfoDto> mLiveInfos;
	/**
	 * Runs the delayed selection and scroll work for the live-feed list after the adapter has been
	 * set.
	 */
	private Handler handler = new Handler();
	private SelectRunnable selectRunnable = new SelectRunnable();
	/**
	 * The "storeIsFirst" flag is reset to false each time the view is created and set to true on
	 * every pause. onResume logs the page-enter event only while the flag is still false.
	 */
	private SharedPreferences storeDetailPrefs;
	private SharedPreferences.Editor edit;
	/**
	 * Request code given to the login screen when the contact button is tapped while logged out.
	 */
	private static int REQUEST_CODE_LOGIN = 566;
	private ResLiveStoreDetailDto mData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns on hardware acceleration for the whole host window before any view of this
		// fragment is created.
		this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_live_store_detail, null);
		// commit writes the reset flag at once, so the onResume that follows this view creation
		// reads false and logs the enter event.
		storeDetailPrefs = getActivity().getSharedPreferences("storedetail", Context.MODE_PRIVATE);
		edit = storeDetailPrefs.edit();
		edit.putBoolean("storeIsFirst", false);
		edit.commit();
		return rootView;
	}

	/**
	 * The order matters: initView must run first because setLivePlayer adds the player to
	 * lsp_player_layout. The placeholder player makes lsp_live_player non-null before any load
	 * result or key press arrives.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		setLivePlayer(null, false);
		initData();
		initListener();
	}

	/**
	 * Each horizontal RecyclerView gets its own LinearLayoutManager, because a layout manager can
	 * be attached to only one RecyclerView.
	 */
	private void initView() {
		lsp_player_layout = (RelativeLayout) rootView.findViewById(R.id.lsp_player_layout);
		ll_progress = (LinearLayout) rootView.findViewById(R.id.lsd_ll_progress);
		ll_share_root = (LinearLayout) rootView.findViewById(R.id.lsd_ll_share_root);
		lsd_contact = (DrawCircleView) rootView.findViewById(R.id.lsd_contact);
		lsd_stickheaderlayout = (StickHeaderLayout) rootView.findViewById(R.id.lsd_stickheaderlayout);
		lsd_scroll = (LiveStoreDetailScrollView) rootView.findViewById(R.id.lsd_scrollview);
		lsd_rltitle = (RelativeLayout) rootView.findViewById(R.id.lsd_rltitle);
		lsd_tv_title = (TextView) rootView.findViewById(R.id.lsd_tv_title);
		lsd_tv_address = (TextView) rootView.findViewById(R.id.lsd_tv_address);
		lsd_iv_level_gov = (SimpleDraweeView) rootView.findViewById(R.id.lsd_iv_level_gov);
		lsd_tv_watch = (TextView) rootView.findViewById(R.id.lsd_tv_watch);
		lsd_tv_praise = (TextView) rootView.findViewById(R.id.lsd_tv_praise);
		lsd_iv_phone = (ImageView) rootView.findViewById(R.id.lsd_iv_phone);
		lsd_tabview = (LiveStoreDetailTabView) rootView.findViewById(R.id.lsd_tabview);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		lsd_kitchen_rl = (RelativeLayout) rootView.findViewById(R.id.lsd_kitchen_rl);
		lsd_kitchen_recyclerview = (RecyclerView) rootView.findViewById(R.id.lsd_kitchen_recyclerview);
		lsd_kitchen_recyclerview.setLayoutManager(layoutManager);
		lsd_qualification_rl = (RelativeLayout) rootView.findViewById(R.id.lsd_qualification_rl);
		lsd_level_recyclerview = (RecyclerView) rootView.findViewById(R.id.lsd_level_recyclerview);
		LinearLayoutManager levelLayoutManager = new LinearLayoutManager(getActivity());
		levelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		lsd_level_recyclerview.setLayoutManager(levelLayoutManager);
		lsd_credentials_recyclerview = (RecyclerView) rootView.findViewById(R.id.lsd_credentials_recyclerview);
		LinearLayoutManager credentialsLayoutManager = new LinearLayoutManager(getActivity());
		credentialsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		lsd_credentials_recyclerview.setLayoutManager(credentialsLayoutManager);
		lsd_health_recyclerview = (RecyclerView) rootView.findViewById(R.id.lsd_health_recyclerview);
		LinearLayoutManager healthLayoutManager = new LinearLayoutManager(getActivity());
		healthLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		lsd_health_recyclerview.setLayoutManager(healthLayoutManager);
		lsd_supplier_recyclerview = (RecyclerView) rootView.findViewById(R.id.lsd_supplier_recyclerview);
		LinearLayoutManager supplierLayoutManager = new LinearLayoutManager(getActivity());
		supplierLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		lsd_supplier_recyclerview.setLayoutManager(supplierLayoutManager);
		lsd_store_rl = (RelativeLayout) rootView.findViewById(R.id.lsd_store_rl);
		lsd_view_introduction = (ExpandableTextViewListView) rootView.findViewById(R.id.lsd_view_introduction);
		lsd_iv_evelyn720_click = (SimpleDraweeView) rootView.findViewById(R.id.lsd_iv_evelyn720_click);
		lsd_tv_hours = (TextView) rootView.findViewById(R.id.lsd_tv_hours);
		lsd_evaluateview = (LiveStoreDetailCommentView) rootView.findViewById(R.id.lsd_evaluateview);
		lsd_evaluate_rl = (RelativeLayout) rootView.findViewById(R.id.lsd_evaluate_rl);
		// Registered here so that onScroll drives both the tab selection and the contact button
		// slide.
		lsd_scroll.setOnScrollListener(this);
		sv_state = (StoreStateView) rootView.findViewById(R.id.lsd_sv_state);
		lsd_colse = (RelativeLayout) rootView.findViewById(R.id.lsd_colse);
	}

	/**
	 * Maps a tab index to the top of its section: 0 is the kitchen, 1 qualifications, 2
	 * evaluations and 3 the store. Any other index scrolls to 0. getTop is only meaningful after
	 * layout. Example: position 2 with the evaluation block's top at 1200 px scrolls the view to y
	 * = 1200.
	 */
	protected void scrollTo(View scrollView, int position) {
		int y = 0;
		if (position == 0) {
			y = lsd_kitchen_rl.getTop();
		} else if (position == 1) {
			y = lsd_qualification_rl.getTop();
		} else if (position == 3) {
			y = lsd_store_rl.getTop();
		} else if (position == 2) {
			y = lsd_evaluate_rl.getTop();
		}
		scrollView.scrollTo(0, y);
	}

	private void initData() {
		// The receiver is only created here. onResume, which runs after onViewCreated, registers
		// it.
		mHomeKeyReceiver = new HomeKeyReceiver();
		// The spinner stays up until the success or failure callback hides it.
		ll_progress.setVisibility(View.VISIBLE);
		mPresenter.getStoreDetail();
	}

	private void initListener() {
		sv_state.setOnStateViewRefresh(this);
		lsd_iv_phone.setOnClickListener(this);
		lsd_tv_address.setOnClickListener(this);
		lsd_contact.setOnClickListener(this);
		lsd_colse.setOnClickListener(this);
		lsd_iv_evelyn720_click.setOnClickListener(this);
		// Each tab logs its own event, then selects itself and jumps to its section. The scroll
		// that follows reaches onScroll, which sets the tab again from the new position.
		lsd_tabview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					DataCollectManager.collectData("0x0022", "0x0055", null);
				} else if (position == 1) {
					DataCollectManager.collectData("0x0022", "0x0056", null);
				} else if (position == 2) {
					DataCollectManager.collectData("0x0022", "0x0057", null);
				} else if (position == 3) {
					DataCollectManager.collectData("0x0022", "0x0058", null);
				}
				lsd_tabview.setSelected(position);
				scrollTo(lsd_scroll, position);
			}
		});
		lsd_stickheaderlayout.setScroll(new IpmlScrollChangListener() {
			// A pull on the stick header is allowed only while the scroll view is at its top.
			public boolean isReadyForPull() {
				return DisplayUtils.isOnTop(lsd_scroll);
			}

			public void onStartScroll() {

			}

			public void onStopScroll() {
				// Slides the contact button back only if a drag had slid it out, so a drag never
				// animates it back twice.
				if (!contactAtRestForDrag) {
					contactAtRestForDrag = true;
					startPointAnim(getMoveDistance(), 0.0f);
				}
			}

			public void onScrollChange(int dy, int totalDy) {
				// Only a downward move (dy > 0) while the button is at rest slides it out, once
				// per drag. Negative or zero dy leaves it where it is.
				if (contactAtRestForDrag) {
					if (dy > 0) {
						startPointAnim(0.0f, getMoveDistance());
						contactAtRestForDrag = false;
					}
				}
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregisterReceiver in onPause, so home-key broadcasts are heard only while
		// the page is resumed.
		getActivity().registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// The flag is false only between view creation and the first pause. Coming back from the
		// background therefore logs no second enter event.
		boolean pausedBefore = storeDetailPrefs.getBoolean("storeIsFirst", false);
		if (!pausedBefore) {
			DataCollectManager.collectData("0x0022", "0x0042", null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback stops on every pause, before the receiver is removed.
		if (lsp_live_player != null) {
			lsp_live_player.stopLiveAndShowPlay();
		}
		getActivity().unregisterReceiver(mHomeKeyReceiver);
		// Marks that this view has been paused at least once, which suppresses the enter event on
		// later resumes.
		edit.putBoolean("storeIsFirst", true);
		edit.commit();
	}
	
	/**
	 * Logs the back event on every call. An open share panel is closed and the press consumed.
	 * Otherwise the player decides. A false result leaves the back press to the host.
	 */
	public boolean onKeyGoBack(){
		boolean consumed = false;
		DataCollectManager.collectData("0x0022", "0x0005", null);
		if (shareView != null) {
			if (((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
				hideShareLayout();
				return true;
			}
		}
		
		if (lsp_live_player != null) {
			consumed = lsp_live_player.onKeyGoBack();
		}

		return consumed;
	}

	@Override
	public void goBackFromLivePlayer() {
		DataCollectManager.collectData("0x0022", "0x0005", null);
		if (checkThisIsDestory()) {
			return;
		}
		if (shareView != null) {
			if (((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
				hideShareLayout();
				return;
			}
		}
		getActivity().finish();
	}

	@Override
	public void changeFullScreen(boolean toPortrait) {
		if (toPortrait) {
			if (getActivity() != null && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			showContact();
		} else {
			lsd_contact.setVisibility(View.GONE);
			if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
	}

	private void showContact() {
		// The button shows only when a customer-service implementation resolves, and is GONE
		// otherwise.
		ICSManager csManager = (ICSManager) ImplerControl.getInstance().getImpl("customerService", "ICSManager", null);
		lsd_contact.setVisibility(csManager != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void playSuccess() {

	}

	@Override
	public void onClickShare() {
		gotoShare();
	}

	/**
	 * Needs both a share view and loaded data, and returns silently without either. If sharing is
	 * not supported it shows a toast. Otherwise it opens the panel and installs the short-URL
	 * formatter, the square URL and the content event.
	 */
	private void gotoShare() {
		if (shareView == null) {
			return;
		}
		if (mData == null) {
			return;
		}

		if (!ShareReflectionUtil.executeCheckSupportShare(shareView)) {
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(AppSystem.getInstance().getContext().getString(R.string.err_not_support_share));
		} else {
			showShareLayout();
			shareView.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {

				@Override
				public String getShareShortUrlContent(String shortUrl, String appID, String appName,
						String title, String content, String author, int type) {
					return ShareReflectionUtil.getShareShortUrlContent(appName,
							shortUrl, appName, title, content, author, type);
				}
			});
			ShareReflectionUtil.setShareSquareUrl(shareView, mData.getShareShortUrl());
			shareView.setShareContentEvent(new ShareContentEvent() {
				@Override
				public void getShareContent() {
					String shareContent = mData.getShareContent();
					if (TextUtils.isEmpty(shareContent)) {
						shareContent = mData.getStoreName();
					}

					HashMap<Integer, String> shareContentMap = ShareReflectionUtil.executeGetShareContent(
							mData.getShareShortUrl(), mData.getStoreName(), shareContent, AppSystem.getInstance().getAPPName());
					ShareReflectionUtil.executeSetShareContentMap(shareView,
							mData.getShareShortUrl(), mData.getStoreName(), shareContentMap, mPresenter.getPic(),
							shareContent, AppSystem.getInstance().getAPPName(),
							19, 12);

					shareView.shareContentToOthers(true);
					initShareView(true);
				}

			});
		}
	}

	/**
	 * Toggles the panel. The cancel button is installed on every call, and a panel that is already
	 * visible is hidden instead.
	 */
	private void showShareLayout() {
		if (shareView != null) {

			cancleButton cancleButton = new cancleButton() {
				@Override
				public void click() {
					hideShareLayout();
				}
			};
			ShareReflectionUtil.executeSetGridViewAndSetCancleButton(shareView, cancleButton);

			if (((RelativeLayout) shareView).getVisibility() == View.INVISIBLE
					|| ((RelativeLayout) shareView).getVisibility() == View.GONE) {
				((RelativeLayout) shareView).setVisibility(View.VISIBLE);

				// Slides up from its own height to its place in 500 ms. Example: a 400 px tall
				// panel starts 400 px lower and moves to an offset of 0.
				TranslateAnimation animation = new TranslateAnimation(0, 0,
						((RelativeLayout) shareView).getHeight(), 0);
				animation.setDuration(500);
				((RelativeLayout) shareView).startAnimation(animation);
			} else {
				hideShareLayout();
			}

		}
	}

	private void hideShareLayout() {
		if (shareView != null) {
			// Acts only on a visible panel. It sets GONE first and then runs the 500 ms slide-down
			// toward its own height.
			if (((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
				((RelativeLayout) shareView).setVisibility(View.GONE);

				TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
						((RelativeLayout) shareView).getHeight());
				animation.setDuration(500);
				((RelativeLayout) shareView).startAnimation(animation);
			}
		}
	}

	@Override
	public void getNewLiveUrl() {
		// Only the ALI live type fetches a new auth key. The result reaches
		// getJHLiveAuthKeySuccessed, which swaps the player URL for the presenter's live keys.
		if (mPresenter.getPlayInfo().getLiveType() == LiveEnum.LiveType.ALI.getValue()) {
			mPresenter.getJHLiveAuthKey();
		}
	}

	private void startPointAnim(float from, float to) {
		// Animates translationX of the contact button over 500 ms. Going from 0 to getMoveDistance
		// pushes it right, and the reverse brings it back.
		ObjectAnimator circlePtAnim = ObjectAnimator.ofFloat(lsd_contact, "translationX", new float[]{from, to});
		circlePtAnim.setDuration(500);
		circlePtAnim.start();
	}

	@Override
	public void onScroll(int scrollY, boolean scrolling) {
		float moveDistance = getMoveDistance();
		if (scrolling) {
			// Slides the button out once per scroll, and only for a positive scrollY. The else
			// branch brings it back when scrolling stops.
			if (contactAtRestForScroll && scrollY != 0) {
				if (scrollY > 0) {
					startPointAnim(0.0f, moveDistance);
					contactAtRestForScroll = false;
				}
			}
		} else {
			if (!contactAtRestForScroll) {
				contactAtRestForScroll = true;
				startPointAnim(moveDistance, 0.0f);
			}
		}
		// Checks sections from the bottom up, so the lowest section whose top has been passed
		// wins. Example: tops of 800 for qualifications, 1500 for evaluations and 2200 for the
		// store, with scrollY at 1600, select tab 2. Above 800 tab 0 is selected.
		if (scrollY >= lsd_store_rl.getTop()) {
			lsd_tabview.setSelected(3);
		} else if (scrollY >= lsd_evaluate_rl.getTop()) {
			lsd_tabview.setSelected(2);
		} else if (scrollY >= lsd_qualification_rl.getTop()) {
			lsd_tabview.setSelected(1);
		} else {
			lsd_tabview.setSelected(0);
		}

	}
	
	@Override
	public void onLLScroll(int l, int t) {
		
	}

	@SuppressLint("NewApi")
	private boolean checkThisIsDestory() {
		boolean destroyed = getActivity() == null || getActivity().isFinishing();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			destroyed = destroyed || getActivity().isDestroyed();
		}
		return destroyed;
	}

	@SuppressLint("NewApi")
	public void getLiveDetailFailed(String msg, final boolean isNoNetWork) {
		if (getActivity() == null || getActivity().isDestroyed()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ll_progress.setVisibility(View.GONE);
				// The flag picks which retry screen shows, and both screens lead back to
				// refreshData.
				if (isNoNetWork) {
					sv_state.setNoNetWorkShow();
				} else {
					sv_state.setNoDataShow();
				}
			}
		});

	}

	@Override
	public void getJHLiveAuthKeySuccessed(ResJHLiveAuthKeyDto data) {
		if (checkThisIsDestory()) {
			return;
		}
		lsp_live_player.changeLiveUrl(mPresenter.getPlayInfo().getLiveKeys());
	}

	@Override
	public void getJHLiveAuthKeyFailed(String msg, boolean isNoNetWork) {

	}

	@Override
	public void getLiveDetailSuccessed(ResLiveStoreDetailDto data) {
		if (checkThisIsDestory()) {
			return;
		}
		initStoreDetailData(data);
	}

	private void initStoreDetailData(ResLiveStoreDetailDto data) {
		// An empty result hides the spinner and shows a toast but fills no sections.
		ll_progress.setVisibility(View.GONE);
		if (data != null) {
			// Stored before the sections are filled, because setLivePlayer and the click handlers
			// read mData.
			mData = data;
			// Presenter status 3 or 4 makes the player show the offline image, limited to business
			// hours as setPlayViewOfflineImg decides.
			if (mPresenter.getStatus() == 3 || mPresenter.getStatus() == 4) {
				setPlayViewOfflineImg();
			}
			// set through getData(true), this jumps to the evaluation section (tab 2).
			if (mPresenter.isScroll()) {
				scrollTo(lsd_scroll, 2);
			}
			setStoreDetailViewData(data);
			initShareView(false);
		} else {
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort(AppSystem.getInstance().getContext().getString(R.string.err_get_live_detail_is_null));
		}
	}

	/**
	 * Rebuilds the share view through reflection each time the element check passes. It replaces
	 * any earlier one at the bottom of ll_share_root and starts hidden. isShowAuto opens it at
	 * once. A failed check hides the share root and toasts the message.
	 */
	private void initShareView(final boolean isShowAuto) {
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {
			
			@Override
			public void success() {
				if (checkThisIsDestory()) {
					return;
				}
				shareView = ShareReflectionUtil.reflectShareView(getActivity());
				if (shareView != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.BOTTOM;
					ll_share_root.removeAllViews();
					ll_share_root.addView((RelativeLayout) shareView, lp);
					((RelativeLayout) shareView).setVisibility(View.GONE);
					
					if (isShowAuto) {
						gotoShare();
					}
				}
			}
			
			@Override
			public void faild(int elementType, String msg) {
				ll_share_root.setVisibility(View.GONE);
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(msg);
			}
		});
	}

	private void setStoreDetailViewData(ResLiveStoreDetailDto data) {
		lsd_stickheaderlayout.setVisibility(View.VISIBLE);

		showContact();

		imagePaths = new ArrayList<String>();

		// The close banner appears only for a closed store, and its click leaves the page.
		if (ResLiveStoreDetailDto.COLSE == data.getStoreStatus()) {
			lsd_colse.setVisibility(View.VISIBLE);
		}
		mPresenter.setProvince(data.getProvinceName());
		mPresenter.setCity(data.getCityName());
		mPresenter.setCommentUrl(data.getCommentUrl());

		mPresenter.setStoreName(data.getStoreName());
		List<ResStoreDetailLiveInfoDto> liveInfos = data.getLiveInfos();
		// Plays the first feed flagged as default. The fallback to index 0 runs only while the
		// presenter's playing position is still -1 after the loop.
		if (liveInfos != null && liveInfos.size() > 0) {
			for (int i = 0; i < liveInfos.size(); i++) {
				if (liveInfos.get(i).isDefault()) {
					mPresenter.setPlayInfo(liveInfos.get(i));
					mPresenter.setPlayPositon(i);
					setLivePlayer(liveInfos.get(i), false);
					break;
				}
			}
			if (mPresenter.getPlayingPosition() == -1) {
				mPresenter.setPlayInfo(liveInfos.get(0));
				mPresenter.setPlayPositon(0);
				setLivePlayer(liveInfos.get(0), false);
			}
		} else {
			// With no feeds the player shows the error image instead.
			setPlayerErr();
		}
		lsp_player_layout.setVisibility(View.VISIBLE);
		lsd_tv_title.setText(data.getStoreName());
		String storeAddress = data.getStoreAddress();
		if (TextUtils.isEmpty(storeAddress)) {
			storeAddress = "";
		}
		lsd_tv_address.setText(storeAddress);
		lsd_tv_watch.setText(data.getWatchNum());
		// An empty praise count becomes 0. Text that is not a number makes Integer.parseInt throw
		// NumberFormatException.
		String praiseNum = data.getPraiseNum();
		int parseNum = 0;
		if (!TextUtils.isEmpty(praiseNum)) {
			parseNum = Integer.parseInt(praiseNum);
		}
		mPresenter.setPraiseNum(parseNum);
		lsd_tv_praise.setText(data.getPraiseNum());
		// The phone icon hides when no number is given. Otherwise the presenter keeps the numbers
		// for the click handler.
		if (!TextUtils.isEmpty(data.getStoreTel())) {
			mPresenter.setPhoneNums(data.getStoreTel());
		} else {
			lsd_iv_phone.setVisibility(View.GONE);
		}
		// 0 means the presenter has no badge resource for this grade, so the badge hides.
		int govGradeImg = mPresenter.getGovGradeImg(data.getGovGrade());
		if (govGradeImg == 0) {
			lsd_iv_level_gov.setVisibility(View.GONE);
		} else {
			lsd_iv_level_gov.getHierarchy().setPlaceholderImage(govGradeImg);
		}
		//厨房实景
		mLiveInfos = new ArrayList<ResStoreDetailLiveInfoDto>();
		// With feeds, the highlight on the playing item is applied 600 ms later by SelectRunnable.
		// Without feeds, one non-clickable placeholder with a fixed label fills the list.
		if (liveInfos != null && liveInfos.size() > 0) {
			mLiveInfos.addAll(liveInfos);
			handler.postDelayed(selectRunnable, 600);
		} else {
			ResStoreDetailLiveInfoDto defultDto = new ResStoreDetailLiveInfoDto();
			defultDto.setLiveDefultImg(R.drawable.live_store_error_small);
			defultDto.setLiveName("暂无直播");
			defultDto.setClickable(false);
			mLiveInfos.add(defultDto);
		}
		liveInfosAdapter = new LiveStoreLiveInfosAdapter(getActivity(), mLiveInfos);
		// A tap switches the presenter to that feed and rebuilds the player with autoplay on.
		liveInfosAdapter.setOnItemClickListener(new LiveStoreLiveInfosAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				DataCollectManager.collectData("0x0022", "0x0059", null);
				
				mPresenter.setPlayPositon(position);
				mPresenter.setPlayInfo(mLiveInfos.get(position));
				mPresenter.setSelectView(view);
				setLivePlayer(mLiveInfos.get(position), true);
			}
		});
		lsd_kitchen_recyclerview.setAdapter(liveInfosAdapter);
		// Delayed so that the list's first layout pass has had a chance to run, which lets
		// moveToPosition read the visible positions.
		handler.postDelayed(new Runnable() {
			public void run() {
				moveToPosition(layoutManager, lsd_kitchen_recyclerview, mPresenter.getPlayingPosition());
			}
		}, 300);

		setImagePath(data);

		String govGradeImage = data.getGovGradeImage();
		// The grade strip always has one item. An empty URL leaves it without an image, and
		// setImageData then replaces it with one placeholder.
		ResLiveDetailImageInfoDto govGradeImageDto = new ResLiveDetailImageInfoDto();
		if (!TextUtils.isEmpty(govGradeImage)) {
			govGradeImageDto.setImageUrl(govGradeImage);
		} else {
			govGradeImageDto.setClickable(false);
		}
		govGradeImages = new ArrayList<ResLiveDetailImageInfoDto>();
		govGradeImages.add(govGradeImageDto);
		setImageData(govGradeImages, 1, lsd_level_recyclerview);

		// Permit and health-certificate strips fall back to two placeholders. The grade and
		// supplier strips fall back to one.
		permit = data.getPermit();
		setImageData(permit, 2, lsd_credentials_recyclerview);

		healthCert = data.getHealthCert();
		setImageData(healthCert, 2, lsd_health_recyclerview);

		supplier = data.getSupplier();
		setImageData(supplier, 1, lsd_supplier_recyclerview);

		String storeDes = data.getStoreDes();
		// With no description the gray placeholder text goes through the three-argument setText,
		// and the one-argument setText below still runs with the same text.
		if (TextUtils.isEmpty(storeDes)) {
			storeDes = getActivity().getResources().getString(R.string.live_store_no_introduction);
			lsd_view_introduction.setText(storeDes, getResources().getColor(R.color.font_gray), 0);
		}
		lsd_view_introduction.setText(storeDes);

		// The panorama button is active only when a URL is present. Otherwise it is disabled, so
		// its click handler never reads a missing URL.
		if (!TextUtils.isEmpty(data.getEvelyn720Url())) {
			lsd_iv_evelyn720_click.getHierarchy().setPlaceholderImage(R.drawable.live_store_evelyn720_click);
		} else {
			lsd_iv_evelyn720_click.setEnabled(false);
		}

		String businessHours = data.getBusinessHours();
		// Missing hours show a gray placeholder. The presenter formats whatever text ends up here.
		if (TextUtils.isEmpty(businessHours)) {
			businessHours = getActivity().getResources().getString(R.string.live_store_no_hours);
			lsd_tv_hours.setTextColor(getResources().getColor(R.color.font_gray));
		}
		lsd_tv_hours.setText(mPresenter.getBusinessHours(businessHours));
		lsd_evaluateview.setData(mPresenter.getAppId(), mPresenter.getStoreId(), mPresenter.getShopAppId(), mPresenter.getStoreName(), mPresenter.getPic());
		lsd_evaluateview.getLiveCommentSuccessed(data.getComment());
	}

	private void setImagePath(ResLiveStoreDetailDto data) {
		// Uses the same order and filter as the strips. Duplicate URLs are kept, so indexOf in
		// ImageClickListener finds the first copy.
		String govGradeImage = data.getGovGradeImage();
		if (!TextUtils.isEmpty(govGradeImage)) {
			imagePaths.add(govGradeImage);
		}

		List<ResLiveDetailImageInfoDto> permit = data.getPermit();
		imagePaths.addAll(getImagePaths(permit));

		List<ResLiveDetailImageInfoDto> healthCert = data.getHealthCert();
		imagePaths.addAll(getImagePaths(healthCert));

		List<ResLiveDetailImageInfoDto> supplier = data.getSupplier();
		imagePaths.addAll(getImagePaths(supplier));
	}

	/**
	 * Installs a fresh placeholder player, then sets its error image and callback.
	 */
	private void setPlayerErr() {
		setLivePlayer(null, false);
		lsp_live_player.setErrorImg(R.drawable.live_store_error, false);
		lsp_live_player.setILivePlayerViewCallback(this);
	}

	/**
	 * Without a feed it always builds a fresh player. With a feed it builds a new player only for
	 * integrated types that are not IEMU. The IEMU and non-integrated branches open the H5 page on
	 * autoplay and keep the current player.
	 */
	private void setLivePlayer(ResStoreDetailLiveInfoDto liveInfoDto, boolean isAuotPlay) {
		FactoryParamDto param;
		if (liveInfoDto == null) {
			lsp_live_player = new LivePlayerView_Netease(getActivity());
			// A freshly built view has not been measured, so its width and height are still 0
			// here.
			param = mPresenter.getLiveFactoryParamByLiveKeys(lsp_live_player.getWidth(), lsp_live_player.getHeight(), null, null);
			lsp_live_player.setData(param, false, false, "", "", "", "", isAuotPlay);
			
			if (mPresenter.getStatus() == 3 || mPresenter.getStatus() == 4) {
				setPlayViewOfflineImg();
			}
		} else {
			int parsetype = -1, parsemax = 0;
			String playType = liveInfoDto.getPlayType();
			if (!TextUtils.isEmpty(playType)) {
				// An empty play type becomes -1. Text that is not a number throws
				// NumberFormatException.
				parsetype = Integer.parseInt(playType);
			}
			
			if (LivePlayerFactory.isIntegrateLiveComponent(liveInfoDto.getLiveType(), parsetype)) {
				if (liveInfoDto.getLiveType() == LiveEnum.LiveType.IEMU.getValue()) {
					// Opens the H5 page only when autoplay was asked for and the data is loaded,
					// so choosing the default feed during the load never leaves the page.
					if (mData != null && isAuotPlay) {
						LiveDetailH5Activity.startActivity(getActivity(), mData.getStoreName(), mPresenter.getLoadUrl());
					}
				} else {
					String maxP2Pnum = liveInfoDto.getMaxP2Pnum();
					if (!TextUtils.isEmpty(maxP2Pnum)) {
						// An empty max P2P count stays 0.
						parsemax = Integer.parseInt(maxP2Pnum);
					}
					lsp_live_player = new LivePlayerView_Netease(getActivity(), liveInfoDto.getLiveType(), parsetype, parsemax);
					param = mPresenter.getLiveFactoryParam(liveInfoDto, lsp_live_player.getWidth(), lsp_live_player.getHeight(), null, null);
					// mData is read without a null check. This branch is reached only from
					// setStoreDetailViewData or a list tap, both after initStoreDetailData has set
					// mData.
					lsp_live_player.setData(param, false, false, liveInfoDto.getLiveImgUrl(), mData.getReportInfo(), mData.getReportTel(), mData.getStoreName(), isAuotPlay);
					lsp_live_player.setDefaultImg(liveInfoDto.getLiveImgUrl());
					lsp_live_player.setBarrageAndPlayBack(liveInfoDto.isSupportBarrage(), liveInfoDto.isSupportPlayBack());
					if (mPresenter.getStatus() == 3 || mPresenter.getStatus() == 4) {
						setPlayViewOfflineImg();
					}
				}
			} else {
				if (mData != null && isAuotPlay) {
					LiveDetailH5Activity.startActivity(getActivity(), mData.getStoreName(), mPresenter.getLoadUrl());
				}
				// Tells the current player about the new types without replacing it.
				lsp_live_player.setLiveTypeAndPlayType(liveInfoDto.getLiveType(), parsetype);
			}
		}
		// Runs for every branch: the callback is registered again and the container ends up
		// holding only the current player.
		lsp_live_player.setILivePlayerViewCallback(this);
		lsp_player_layout.removeAllViews();
		lsp_player_layout.addView(lsp_live_player);
	}

	/**
	 * Keeps only items that have a URL and falls back to defultnum placeholders when none are
	 * left. Each strip's listener gets its own URL list, in the same order as the shown items.
	 */
	private void setImageData(List<ResLiveDetailImageInfoDto> imageInfos, int defultnum, RecyclerView recyclerview) {
		List<ResLiveDetailImageInfoDto> shownImages = new ArrayList<ResLiveDetailImageInfoDto>();
		if (imageInfos != null) {
			for (ResLiveDetailImageInfoDto dto : imageInfos) {
				if (!TextUtils.isEmpty(dto.getImageUrl())) {
					shownImages.add(dto);
				}
			}

		}
		if (shownImages.size() == 0) {
			shownImages.addAll(getDefultData(defultnum));
		}
		LiveStoreImageInfosAdapter infosAdapter = new LiveStoreImageInfosAdapter(getActivity(), shownImages);
		List<String> paths = getImagePaths(shownImages);
		infosAdapter.setOnItemClickListener(new ImageClickListener(paths));
		recyclerview.setAdapter(infosAdapter);
	}

	/**
	 * Null or empty input gives an empty list, and entries without a URL are skipped.
	 */
	private List<String> getImagePaths(List<ResLiveDetailImageInfoDto> imageInfos) {
		List<String> paths = new ArrayList<String>();
		if (imageInfos != null && imageInfos.size() > 0) {
			for (int i = 0; i < imageInfos.size(); i++) {
				if (!TextUtils.isEmpty(imageInfos.get(i).getImageUrl())) {
					paths.add(imageInfos.get(i).getImageUrl());
				}
			}
		}
		return paths;
	}

	/**
	 * Builds num non-clickable items with no URL, for example two for an empty permit strip.
	 */
	private List<ResLiveDetailImageInfoDto> getDefultData(int num) {
		List<ResLiveDetailImageInfoDto> imageInfos = new ArrayList<ResLiveDetailImageInfoDto>();
		for (int i = 0; i < num; i++) {
			ResLiveDetailImageInfoDto imageDto = new ResLiveDetailImageInfoDto();
			imageDto.setClickable(false);
			imageInfos.add(imageDto);
		}
		return imageInfos;
	}

	/**
	 * Scrolls a horizontal list to item n. When n is visible, the list scrolls by that child's
	 * left edge, so the item starts the list. Example: first visible is 2 and n is 4, so it uses
	 * child 2, and a left edge of 300 px scrolls 300 px.
	 */
	public void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
		int firstItem = manager.findFirstVisibleItemPosition();
		int lastItem = manager.findLastVisibleItemPosition();
		if (n <= firstItem) {
			recyclerView.scrollToPosition(n);
		} else if (n <= lastItem) {
			int left = recyclerView.getChildAt(n - firstItem).getLeft();
			recyclerView.scrollBy(left, 0);
		} else {
			recyclerView.scrollToPosition(n);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lsd_tv_address) {
			// Navigation opens only when the map component is present and IShowMapView resolves.
			// The coordinates come from the loaded data through the presenter's converters.
			if (Components.hasComponent(NameConstans.AMAP_COMPONENT_NAME)) {
				DataCollectManager.collectData("0x0022", "0x0053", null);
				IShowMapView navigation = (IShowMapView) ImplerControl.getInstance().getImpl("StoreInfo", "IShowMapView", null);
				if (navigation != null)
					navigation.showNaviView(getActivity(), mPresenter.getOrdinateLon(mData.getOrdinateLon()), mPresenter.getOrdinateLat(mData.getOrdinateLat()), mPresenter.getCity(),
							mPresenter.getProvince());
			}
		} else if (v.getId() == R.id.lsd_iv_phone) {
			List<String> phoneNums = mPresenter.getPhoneNums();
			DataCollectManager.collectData("0x0022", "0x0054", null);
			if (phoneNums != null) {
				// Several numbers open a picker dialog, and a single number is called directly.
				if (phoneNums.size() > 1) {
					PhoneDialog dialog = new PhoneDialog(getActivity(), phoneNums, true);
					dialog.show();
				} else {
					PhoneDialog.callMethods(getActivity(), phoneNums.get(0));
				}
			}
		} else if (v.getId() == R.id.lsd_contact) {
			// A logged-out user is sent to login with REQUEST_CODE_LOGIN instead of the service
			// list.
			if (!ILoginService.getIntance().isUserLogin()) {
				LoginActivity.startLoginForResult(getActivity(), REQUEST_CODE_LOGIN);
				return;
			}

			ContactReflection.startServiceList(getActivity(), AppSystem.getInstance().getAppId(), null);
		} else if (v.getId() == R.id.lsd_colse) {
			goBackFromLivePlayer();
		} else if (v.getId() == R.id.lsd_iv_evelyn720_click) {
			DataCollectManager.collectData("0x0022", "0x0068", null);
			JHWebViewData data = new JHWebViewData();
			data.setUrl(mData.getEvelyn720Url());
			JHWebReflection.startJHWebview(getActivity(), data);
		}
	}

	/**
	 * position indexes this strip's own URL list. Each section that contains the tapped URL logs
	 * its own event, so a URL found in two sections logs both. The viewer then opens the combined
	 * imagePaths at that URL's first index.
	 */
	class ImageClickListener implements LiveStoreImageInfosAdapter.OnItemClickListener {
		private List<String> mPaths;

		public ImageClickListener(List<String> paths) {
			this.mPaths = paths;
		}

		@Override
		public void onItemClick(View view, int position) {
			for (int i = 0; i < govGradeImages.size(); i++) {
				if (mPaths.get(position).equals(govGradeImages.get(i).getImageUrl())) {
					DataCollectManager.collectData("0x0022", "0x0060", null);
				}
			}
			for (int i = 0; permit != null && i < permit.size(); i++) {
				if (mPaths.get(position).equals(permit.get(i).getImageUrl())) {
					DataCollectManager.collectData("0x0022", "0x0061", null);
				}
			}
			for (int i = 0; healthCert != null && i < healthCert.size(); i++) {
				if (mPaths.get(position).equals(healthCert.get(i).getImageUrl())) {
					DataCollectManager.collectData("0x0022", "0x0062", null);
				}
			}
			for (int i = 0; supplier != null && i < supplier.size(); i++) {
				if (mPaths.get(position).equals(supplier.get(i).getImageUrl())) {
					DataCollectManager.collectData("0x0022", "0x0063", null);
				}
			}
			try {
				// indexOf gives -1 when the URL is missing from imagePaths. The catch covers an
				// out-of-bounds index thrown inside the viewer call.
				ImageShowActivity.startViewPic(getActivity(), imagePaths, imagePaths.indexOf(mPaths.get(position)));
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

		}
	}

	private float getMoveDistance() {
		// Example: getRadius() returns 20 and density is 2.0. That gives 40 + 10 + 24 - 28 = 46
		// px.
		float moveDistance = ((lsd_contact.getRadius() * 2) + 10 + DisplayUtils.dip2px(getActivity(), 12)) - DisplayUtils.dip2px(getActivity(), 14);
		return moveDistance;
	}

	/**
	 * Highlights the playing feed only if its item view is already laid out. An off-screen item
	 * gets no highlight.
	 */
	class SelectRunnable implements Runnable {
		@Override
		public void run() {
			if (mPresenter.getPlayingPosition() != -1) {
				View childAt = layoutManager.findViewByPosition(mPresenter.getPlayingPosition());
				if (childAt != null) {
					liveInfosAdapter.setSelectedPosition(mPresenter.getPlayingPosition());
					mPresenter.setSelectView(childAt);
				}
			}
		}
	}

	@Override
	public void refreshForNoData() {
		refreshData();
	}

	@Override
	public void refreshForNoNetWork() {
		refreshData();
	}

	/**
	 * Clears the retry screens and shows the spinner, then asks again. The result reaches the same
	 * callbacks as the first load.
	 */
	private void refreshData() {
		sv_state.hideAllView();
		ll_progress.setVisibility(View.VISIBLE);
		mPresenter.getStoreDetail();
	}

	/**
	 * Stores the store identity, location, picture and status in the presenter. The status is
	 * later compared with 3 and 4 to show the offline image.
	 */
	public void setParams(String appId, String storeId, String shopAppId, String lat, String lng, String storePic, int status) {
		mPresenter.setAppId(appId);
		mPresenter.setStoreId(storeId);
		mPresenter.setShopAppId(shopAppId);
		mPresenter.setLatitude(lat);
		mPresenter.setLongitude(lng);
		mPresenter.setStorePic(storePic);
		mPresenter.setStatus(status);
	}

	/**
	 * isScroll makes initStoreDetailData jump to the evaluation section once the detail arrives.
	 */
	public void getData(boolean isScroll) {
		mPresenter.setScroll(isScroll);
		ll_progress.setVisibility(View.VISIBLE);
		mPresenter.getStoreDetail();
	}

	@Override
	public void setPraiseNum(boolean isPraise) {
		int praise = 0;
		if (isPraise) {
			praise = mPresenter.getPraiseNum() + 1;
		} else {
			if (mPresenter.getPraiseNum() > 0) {
				praise = mPresenter.getPraiseNum() - 1;
			}
		}
		mPresenter.setPraiseNum(praise);
		lsd_tv_praise.setText(praise + "");
	}

	@Override
	public void gotoH5DetailActivity() {
		if(mData != null){
			LiveDetailH5Activity.startActivity(getActivity(), mData.getStoreName(), mPresenter.getLoadUrl());
		}
	}
	
	@Override
	public void playFailed() {
		setPlayViewOfflineImg();
	}

	/**
	 * Shows the offline image only when a player and data exist and the presenter's
	 * checkBusinessTime returns true for the store's hours.
	 */
	private void setPlayViewOfflineImg() {
		if (lsp_live_player != null) {
			if (mData != null) {
				if (mPresenter.checkBusinessTime(mData.getBusinessHours())) {
					lsp_live_player.setPlayFailedImg(mData.getLiveOfflineImage());
				}
			}
		}
	}

	/**
	 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and stops the live stream when the "reason" extra is
	 * "homekey". It is registered only between onResume and onPause.
	 */
	private class HomeKeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					if (lsp_live_player != null) {
						lsp_live_player.stopLiveForHomeKey();
					}
				}
			}
		}
	}
}
