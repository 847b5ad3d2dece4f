/*
 * Shows one store's QR code, lets the user save it to external storage and opens a share panel
 * built by ShareReflectionUtil. The store id and name come from initIntentDatas or the saved
 * state; initView then, if online, shows a loading dialog, asks StoreEditListPresenter for the QR
 * code data and prepares a hidden share panel. The data arrives in successful or faileds, and
 * successful keeps it in mData and downloads the bitmap on its own thread. The save and share taps
 * both read mData, and share also needs shareView, which only initShareView's success callback
 * sets.
 */
package com.jh.live.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.cache.SaveToLocalSync;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.exception.JHException;
import com.jh.live.fragments.callbacks.ICallStoreQRcode;
import com.jh.live.fragments.callbacks.IStoreEditListViewCallback;
import com.jh.live.personals.StoreEditListPresenter;
import com.jh.live.tasks.dtos.results.ResStoreListsDto;
import com.jh.live.tasks.dtos.results.StoreQRCodeDto;
import com.jh.live.utils.HttpUtils;
import com.jh.live.utils.ShareReflectionUtil;
import com.jh.net.NetStatus;
import com.jh.persistence.file.FileUtil;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jinher.commonlib.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class StoreQRCodeFragment extends BaseCollectFragment implements View.OnClickListener,
		IStoreEditListViewCallback, ICallStoreQRcode {

	TextView down_local, qrcode_share;
	ImageView down_local_img, qrcode_share_iamge;
	ImageView qrcode_image;
	RelativeLayout hasNet;
	LinearLayout unNetwork;
	/**
	 * Created in onCreateView before initView, which may show it; successful and faileds dismiss
	 * it.
	 */
	private ProgressDialog mDialog;

	private LinearLayout ll_share_root;
	private String mStoreId;
	private String mStoreName;
	/**
	 * Destination path of the last save, written by the save task's doTask and read by its success
	 * callback.
	 */
	private String imageFileName;
	/**
	 * QR code data from the last successful callback; it stays null until then, which makes save
	 * show an error toast and share do nothing.
	 */
	private StoreQRCodeDto mData;
	private StoreEditListPresenter mPresenter;
	/**
	 * Share panel returned by ShareReflectionUtil, cast to RelativeLayout wherever it is shown,
	 * hidden or added to ll_share_root.
	 */
	private IshareView shareView;
	private Context context;

	/**
	 * Registers this fragment as the presenter's callback, so the QR code request reports back
	 * through successful and faileds.
	 */
	public StoreQRCodeFragment(Context context) {
		super();
		this.context = context;
		mPresenter = new StoreEditListPresenter(getActivity(), this);
		mPresenter.setCallBack(this);
	}

	/**
	 * Used when the system recreates the fragment: the context comes with onAttach and the store
	 * from the saved state.
	 */
	public StoreQRCodeFragment() {
		this(null);
	}

	@Override
	public void onAttach(Context context) {
		// A context given to the constructor is kept; onAttach only fills it when none was given,
		// as with the no-argument constructor.
		super.onAttach(context);
		if (this.context == null) {
			this.context = context;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the keys that onCreateView reads back when the fragment is recreated.
		outState.putString("storeId", mStoreId);
		outState.putString("storeName", mStoreName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restoring must happen before initView, since initView passes mStoreId to the presenter.
		if (savedInstanceState != null) {
			initIntentDatas(savedInstanceState.getString("storeId"), savedInstanceState.getString("storeName"));
		}
		View view = inflater.inflate(R.layout.fragment_store_qrcode, null);
		mDialog = new ProgressDialog(getActivity(), getResources().getString(R.string.progress_is_loading),
				false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		qrcode_image = (ImageView) view.findViewById(R.id.store_qrcode_image);
		down_local = (TextView) view.findViewById(R.id.qrcode_down_local);
		down_local_img = (ImageView) view
				.findViewById(R.id.qrcode_down_local_img);
		qrcode_share = (TextView) view.findViewById(R.id.qrcode_share);
		qrcode_share_iamge = (ImageView) view
				.findViewById(R.id.qrcode_share_img);
		ll_share_root = (LinearLayout) view.findViewById(R.id.lsd_ll_share_root);
		unNetwork = (LinearLayout) view.findViewById(R.id.ll_no_network);
		hasNet = (RelativeLayout) view.findViewById(R.id.hasNet_relative);
		// Nothing is requested when the activity is gone or finishing, but the listeners below are
		// still set.
		if (!checkThisIsDestory()) {
			if (!NetStatus.hasNet(getActivity())) {
				hasNet.setVisibility(View.GONE);
				unNetwork.setVisibility(View.VISIBLE);
			} else {
				mDialog.show();
				hasNet.setVisibility(View.VISIBLE);
				mPresenter.setReqUrl(HttpUtils.getStoreQRcodeUrl());
				mPresenter.setStoreId(mStoreId);
				mPresenter.getStoreQRcode();
				// false prepares the panel without opening it; only the share event passes true.
				initShareView(false);
			}
		}

		// Set even when offline, so a tap on the no-network panel can retry.
		unNetwork.setOnClickListener(this);
		down_local.setOnClickListener(this);
		qrcode_share.setOnClickListener(this);
		down_local_img.setOnClickListener(this);
		qrcode_share_iamge.setOnClickListener(this);
	}

	/**
	 * Must be called before the view is created for a new instance, because initView sends
	 * mStoreId at once.
	 */
	public void initIntentDatas(String storeId, String storeName) {
		mStoreId = storeId;
		mStoreName = storeName;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qrcode_down_local
				|| v.getId() == R.id.qrcode_down_local_img) {
			saveImage(mData != null ? mData.getStoreQRCode() : null);
		} else if (v.getId() == R.id.qrcode_share
				|| v.getId() == R.id.qrcode_share_img) {
			gotoShare();
		} else if (v.getId() == R.id.ll_no_network) {
			if (!NetStatus.hasNet(getActivity())) {
				hasNet.setVisibility(View.GONE);
				unNetwork.setVisibility(View.VISIBLE);
			} else {
				mDialog.show();
				hasNet.setVisibility(View.VISIBLE);
				unNetwork.setVisibility(View.GONE);
				mPresenter.setReqUrl(HttpUtils.getStoreQRcodeUrl());
				mPresenter.setStoreId(mStoreId);
				mPresenter.getStoreQRcode();
			}
		}
	}

	/**
	 * 分享
	 */
	private void gotoShare() {
		// shareView stays null until initShareView's success callback has run, and mData until the
		// QR code has come, so a tap before then, or when the share module is absent, does nothing.
		if (shareView != null && mData != null) {
			// The panel exists but reports no share support, so only a toast is shown.
			if (!ShareReflectionUtil.executeCheckSupportShare(shareView)) {
				BaseToastV.getInstance(AppSystem.getInstance().getContext())
						.showToastShort(
								AppSystem.getInstance()
										.getContext()
										.getString(
												R.string.err_not_support_share));
			} else {
				// showShareLayout toggles: a second tap while the panel is visible slides it away.
				showShareLayout();
				shareView
						.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
							@Override
							public String getShareShortUrlContent(
									String shortUrl, String appId,
									String appName, String title,
									String content, String author,
									int channel) {
								String result = ShareReflectionUtil
										.getShareShortUrlContent(
												appName,
												shortUrl,
												appName,
												title,
												content,
												author,
												channel);
								return result;
							}
						});

				ShareReflectionUtil.setShareSquareUrl(shareView, "");
				shareView.setShareContentEvent(new ShareContentEvent() {
					@Override
					public void getShareContent() {
						String defaultMessageAbstract = "手机看后厨，吃在放心店";
						// The share content is built from the QR share link, the store name, a
						// fixed abstract and the app name.
						HashMap<Integer, String> contentHashMap = ShareReflectionUtil.executeGetShareContent(mData.getQRCodeShare(), mStoreName,
								defaultMessageAbstract, AppSystem.getInstance().getAPPName());
						ShareReflectionUtil.executeSetShareContentMap(shareView, mData.getQRCodeShare(), mStoreName,
								contentHashMap, mData.getStoreQRCode(),
								defaultMessageAbstract, AppSystem.getInstance().getAPPName(), 19, 12);
						shareView.shareContentToOthers(true);
						// Rebuilds the panel after sharing; true makes the success callback call
						// gotoShare again, which slides the new hidden panel in.
						initShareView(true);
					}
				});
			}
		}
	}

	private void initShareView(final boolean isShowAuto) {
		// 判断share微服务是否存在
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {
			@Override
			public void success() {
				if (!checkThisIsDestory()) {
					shareView = ShareReflectionUtil.reflectShareView(context);
					if (shareView != null) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.gravity = Gravity.BOTTOM;
						// Each call replaces the previous panel instead of stacking a second one.
						ll_share_root.removeAllViews();
						ll_share_root.addView((RelativeLayout) shareView, lp);
						((RelativeLayout) shareView).setVisibility(View.GONE);
						if (isShowAuto) {
							gotoShare();
						}
					}
				}
			}

			@Override
			public void faild(int elementType, String msg) {
				// Without the share module the whole share area is hidden and the module's message
				// shown.
				ll_share_root.setVisibility(View.GONE);
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(msg);
			}
		});
	}
	
	/**
	 * Counts the fragment as destroyed when it has no activity or the activity is finishing, and
	 * on API 17+ also when the activity is destroyed.
	 */
	@SuppressLint("NewApi")
	private boolean checkThisIsDestory() {
		boolean isDestory = false;
		if (getActivity() != null && !getActivity().isFinishing()) {
			isDestory = false;
		} else {
			isDestory = true;
		}
		// Activity.isDestroyed exists from API 17 only, so older devices rely on the first check
		// alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// getActivity() is only dereferenced here when the first check found an activity,
			// since isDestory is then false.
			if (isDestory || getActivity().isDestroyed()) {
				isDestory = true;
			} else {
				isDestory = false;
			}
		}
		return isDestory;
	}

	private void showShareLayout() {
		if (shareView != null) {
			// The panel's cancel button slides the panel away again.
			cancleButton cancleButton = new cancleButton() {
				@Override
				public void click() {
					hideShareLayout();
				}
			};
			ShareReflectionUtil.executeSetGridViewAndSetCancleButton(shareView, cancleButton);
			// Slides in from below: with a height of 300 px the animation moves it from 300 px
			// down to 0 over 500 ms.
			if (((RelativeLayout) shareView).getVisibility() == View.INVISIBLE
					|| ((RelativeLayout) shareView).getVisibility() == View.GONE) {
				((RelativeLayout) shareView).setVisibility(View.VISIBLE);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0, 0, ((RelativeLayout) shareView).getHeight(), 0);
				translateAnimation.setDuration(500);
				((RelativeLayout) shareView).startAnimation(translateAnimation);
			} else {
				hideShareLayout();
			}
		}
	}

	private void hideShareLayout() {
		if (shareView != null) {
			if (((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
				((RelativeLayout) shareView).setVisibility(View.GONE);
				// Reverse of the open animation: moves from 0 to the panel's height, so it leaves
				// downward.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0, 0, 0, ((RelativeLayout) shareView).getHeight());
				translateAnimation.setDuration(500);
				((RelativeLayout) shareView).startAnimation(translateAnimation);
			}
		}
	}

	/**
	 * 保存图片到本地
	 */
	private void saveImage(final String url) {
		// A null or empty URL, as when mData has not come yet, only shows an error toast.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(context, "二维码地址错误", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The download and copy run as a task on JHTaskExecutor; success and fail show the
			// result toasts.
			JHBaseTask baseTask = new JHBaseTask() {

				@Override
				public void doTask() throws JHException {
					try {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyyMMddhhmmssSSS");
						String fileName = dateFormat.format(new Date()) + ".jpg";
						// The accepted types limit the download to images or generic binary data;
						// getFile gives the local path of the downloaded copy.
						SaveToLocalSync save = new SaveToLocalSync(url,
								fileName, context, new String[] { "image/*",
										"application/octet-stream" });
						String path = save.getFile();
						// imageFileName is set only after getFile has returned, and the copy then
						// goes to the public folder.
						imageFileName = getImagePath(url);
						FileUtil.copyFile(path, imageFileName);
					} catch (Exception e) {
						// Any exception from the download or copy is rethrown as JHException.
						throw new JHException();
					}

				}

				@Override
				public void success() {
					super.success();
					try {
						// The toast depends on whether a destination path was set in doTask.
						if (!TextUtils.isEmpty(imageFileName)) {
							Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void fail(String error) {
					super.fail(error);
					Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
				}
			};
			JHTaskExecutor.getInstance().addTask(baseTask);
		}
	}

	/**
	 * Builds "<external storage>/PhotoWallFalls/<current millis>.jpg", so two saves in the same
	 * millisecond get the same name; the folder is created first when it does not exist.
	 */
	private String getImagePath(final String url) {
		String fileName = System.currentTimeMillis() + ".jpg";
		String dirPath = Environment.getExternalStorageDirectory().getPath()
				+ "/PhotoWallFalls/";
		File fileDir = new File(dirPath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		return dirPath + fileName;
	}

	@Override
	public void successed(ResStoreListsDto data) {

	}

	@Override
	public void failed(String msg, boolean isNoNetWork) {

	}

	@Override
	public void successful(final StoreQRCodeDto data) {
		// Results that come after the activity has gone are dropped, and mData stays as it was.
		if (!checkThisIsDestory()) {
			// Stored even when it turns out invalid below.
			mData = data;
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// A code of "300" or a missing image URL counts as failure and brings up the retry
			// panel.
			if (data != null && !"300".equals(data.getCode())
					&& !TextUtils.isEmpty(data.getStoreQRCode())) {
				// The image is fetched on a plain thread because network access is not allowed on
				// the UI thread. When it can't be fetched, the retry panel shows instead.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							URL qrcodeUrl = new URL(data.getStoreQRCode());
							HttpURLConnection conn = (HttpURLConnection) qrcodeUrl
									.openConnection();
							conn.setDoInput(true);
							conn.connect();
							InputStream is = conn.getInputStream();
							final Bitmap qrCode = BitmapFactory
									.decodeStream(is);
							is.close();
							conn.disconnect();
							// The bitmap is set on the UI thread, and only while the fragment's
							// activity is still live.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									if (!checkThisIsDestory()) {
										qrcode_image.setImageBitmap(qrCode);
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							// The fragment may have left its screen during the download.
							if (getActivity() != null) {
								getActivity().runOnUiThread(new Runnable() {
									public void run() {
										if (!checkThisIsDestory()) {
											hasNet.setVisibility(View.GONE);
											unNetwork.setVisibility(View.VISIBLE);
										}
									}
								});
							}
						}

					}
				};
				thread.start();
			} else {
				hasNet.setVisibility(View.GONE);
				unNetwork.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void faileds(String msg, boolean isNoNetWork) {
		// Only dismisses the loading dialog and shows the message; the panels keep their current
		// state.
		if (!checkThisIsDestory()) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
