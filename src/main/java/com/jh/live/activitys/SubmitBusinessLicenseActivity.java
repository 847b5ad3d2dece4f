/*
 * Collects a store's business license data: either an uploaded license photo with its license
 * number, or a note that a license is still being applied for, plus the company name. The two mode
 * tabs switch layouts and tell SubmitBusinessLicensePresenter which mode was chosen. The presenter
 * keeps the license path, code and name, and the view pushes its field values into it before
 * submitLicense. When a store id is given, the existing license is loaded with requestLicense and
 * written both to the views and to the presenter. A successful unclaimed save finishes with
 * RESULT_OK, the store id and a completeness flag.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.albumsinterface.dto.AlbumsAttrs;
import com.jh.albumsinterface.dto.PhotoModel;
import com.jh.albumsinterface.interfaces.IOnChoosePhotoFinishedListener;
import com.jh.albumsinterface.interfaces.IStartAlbumsInterface;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.live.fragments.callbacks.ISubmitBusinessLicenseViewCallback;
import com.jh.live.interfaces.IOnStateViewRefresh;
import com.jh.live.models.RecruitmentModel;
import com.jh.live.personals.SubmitBusinessLicensePresenter;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseInfoDto;
import com.jh.live.utils.DisplayUtils;
import com.jh.live.views.StoreStateView;
import com.jinher.commonlib.R;

import java.util.List;

/**
 * 营业执照
 *
 */
public class SubmitBusinessLicenseActivity extends StroreApplyBaseActivity implements ISubmitBusinessLicenseViewCallback,
		View.OnClickListener, IOnStateViewRefresh {
	/**
	 * Result extra key; its value is mIsFinished, the presenter's checkCanSubmit answer taken at
	 * save time.
	 */
	public final static String RESULT_IS_FINISHED = "finished";
	private TextView tv_title;
	private TextView tv_save;
	// 上传营业执照选项
	private TextView tv_upload_license;
	private TextView tv_applying_license;
	private SimpleDraweeView riv_upload_license;
	// 营业编号选项卡
	private LinearLayout license_num_ll;
	private TextView tv_license_num;
	private EditText et_license_num;
	// 单位名称
	private EditText et_unit_name;
	private View v_line3;
	private TextView tv_applying_license_hint;
	private StoreStateView sv_state;

	/**
	 * Looked up at runtime through ImplerControl; when it is null, tapping the photo does nothing.
	 */
	private IStartAlbumsInterface mAlbums;

	//是否编辑状态
	private boolean isEdit = false;

	// 是否保存成功
	private boolean mIsSaveSuccessed = false;
	//是否完成了录入
	private boolean mIsFinished = false;
	private SubmitBusinessLicensePresenter mPresenter = new SubmitBusinessLicensePresenter(this, this);

	/**
	 * Edit entry: it starts without a result and sets isEdit, so a license number already loaded
	 * becomes read-only; isClaim is absent and reads as false.
	 */
	public static void StartActivityFromEdit(Activity activity, String storeId, int storeStatus) {
		Intent intent = new Intent(activity, SubmitBusinessLicenseActivity.class);
		intent.putExtra("storeId", storeId);
		intent.putExtra("storeStatus", storeStatus);
		intent.putExtra("isEdit", true);
		activity.startActivity(intent);
	}

	/**
	 * Apply entry: it starts for a result; with isClaim true the number field and both mode tabs
	 * are locked or hidden.
	 */
	public static void StartActivity(Activity activity, String storeId, int storeStatus,boolean isClaim, int requestCode) {
		Intent intent = new Intent(activity, SubmitBusinessLicenseActivity.class);
		intent.putExtra("storeId", storeId);
		intent.putExtra("storeStatus", storeStatus);
		intent.putExtra("isClaim", isClaim);
		activity.startActivityForResult(intent,requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_business_license);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.lbl_title_business_license);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_upload_license = (TextView) findViewById(R.id.tv_upload_license);
		tv_applying_license = (TextView) findViewById(R.id.tv_applying_license);
		riv_upload_license = (SimpleDraweeView) findViewById(R.id.riv_upload_license);
		license_num_ll = (LinearLayout) findViewById(R.id.license_num_ll);
		tv_license_num = (TextView) findViewById(R.id.tv_license_num);
		et_license_num = (EditText) findViewById(R.id.et_license_num);
		et_unit_name = (EditText) findViewById(R.id.et_unit_name);
		v_line3 = findViewById(R.id.v_line3);
		tv_applying_license_hint = (TextView) findViewById(R.id.tv_applying_license_hint);
		sv_state = (StoreStateView) findViewById(R.id.sv_state);
		// 默认选中上传营业执照 模块
		tv_upload_license.setSelected(true);
		// Upload mode is the default until loaded data says otherwise in requestLicenseSuccessed.
		mPresenter.chooseUploadLicense();
		setImageViewWidth(riv_upload_license);

		// The album component is resolved by the string keys "jhalbums" and
		// "IStartAlbumsInterface".
		mAlbums = (IStartAlbumsInterface) ImplerControl.getInstance()
				.getImpl("jhalbums", "IStartAlbumsInterface", null);
	}


	private void initListener() {
		this.findViewById(R.id.iv_return).setOnClickListener(this);
		sv_state.setOnStateViewRefresh(this);
		tv_save.setOnClickListener(this);
		tv_upload_license.setOnClickListener(this);
		tv_applying_license.setOnClickListener(this);
		riv_upload_license.setOnClickListener(this);
	}

	private void initData() {
		String storeId = getIntent().getExtras().getString("storeId");
		int status = getIntent().getExtras().getInt("storeStatus");
		boolean isClaim = getIntent().getExtras().getBoolean("isClaim");
		isEdit = getIntent().getExtras().getBoolean("isEdit");
		mPresenter.setmStoreId(storeId);
		mPresenter.setmStoreStatus(status);
		mPresenter.setIsClaim(isClaim);
		// While the store is auditing, every input and the save button are disabled.
		if (status == RecruitmentModel.AuditState.AUDITING.getState()) {
			// 审核中
			forbidAllView();
		}
		if(isClaim){
			//只能看不能改
			et_license_num.setEnabled(false);
			et_license_num.setTextColor(getResources().getColor(R.color.color_ADADAD));
			tv_applying_license.setVisibility(View.GONE);
			tv_upload_license.setVisibility(View.GONE);
		}else{
			// Stays locked while auditing: forbidAllView has then disabled saving too.
			et_license_num.setEnabled(tv_save.isEnabled());
			et_license_num.setTextColor(getResources().getColor(R.color.base_black));
			tv_applying_license.setVisibility(View.VISIBLE);
			tv_upload_license.setVisibility(View.VISIBLE);
		}

		// An empty store id means a new store, so the form starts blank and nothing is requested.
		if (!TextUtils.isEmpty(storeId)) {
			refreshData();
		}
	}

	/**
	 * Clears any no-data or no-network state, then waits for requestLicenseSuccessed or
	 * requestLicenseFailed; the state view's retry callbacks call back into this method.
	 */
	private void refreshData() {
		sv_state.hideAllView();
		showLoading();
		mPresenter.requestLicense();
	}

	private void forbidAllView() {
		tv_save.setEnabled(false);
		tv_upload_license.setEnabled(false);
		tv_applying_license.setEnabled(false);
		riv_upload_license.setEnabled(false);
		et_license_num.setEnabled(false);
		et_unit_name.setEnabled(false);
	}

	@Override
	public void finish() {
		// Only a successful unclaimed save returns data. store_id carries the id from the save
		// response, which may be new for a store created by this save.
		if (mIsSaveSuccessed) {
			Intent intent = new Intent();
			intent.putExtra(RESULT_IS_FINISHED, mIsFinished);
			intent.putExtra("store_id", mPresenter.getmStoreId());
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_return) {
			// 返回
			finish();
		} else if (id == R.id.tv_save) {
			// 保存
			saveBusinessLicense();
		} else if (id == R.id.tv_upload_license) {
			// 上传营业执照
			showUploadLicense();
		} else if (id == R.id.tv_applying_license) {
			// 正在申请营业执照
			hideUploadLicense();
		} else if (id == R.id.riv_upload_license) {
			// 上传照片
			uploadLicense();
		} else if (id == R.id.iv_delete_upload_license) {
			//删除营业执照
			deleteLicense();
		}
	}

	private void showUploadLicense() {
		tv_upload_license.setSelected(true);
		tv_applying_license.setSelected(false);
		riv_upload_license.setVisibility(View.VISIBLE);
		license_num_ll.setVisibility(View.VISIBLE);
		tv_license_num.setVisibility(View.VISIBLE);
		et_license_num.setVisibility(View.VISIBLE);
		v_line3.setVisibility(View.GONE);
		tv_applying_license_hint.setVisibility(View.GONE);
		// The tag holds the last shown image path, so returning from applying mode puts that path
		// back into the presenter before upload mode is selected.
		if (riv_upload_license.getTag() != null) {
			mPresenter.setLicense(String.valueOf(riv_upload_license.getTag()));
		}
		mPresenter.chooseUploadLicense();
	}

	/**
	 * Hides the photo and number inputs and switches the presenter to applying mode; the hidden
	 * number field keeps its text.
	 */
	private void hideUploadLicense() {
		tv_upload_license.setSelected(false);
		tv_applying_license.setSelected(true);
		riv_upload_license.setVisibility(View.GONE);
		license_num_ll.setVisibility(View.GONE);
		tv_license_num.setVisibility(View.GONE);
		et_license_num.setVisibility(View.GONE);
		v_line3.setVisibility(View.VISIBLE);
		tv_applying_license_hint.setVisibility(View.VISIBLE);
		mPresenter.chooseApplyingLicense();
	}

	private void uploadLicense() {
		if (mAlbums != null) {
			AlbumsAttrs attrs = new AlbumsAttrs();
			// One photo only, uploaded automatically, so the listener receives a web path instead
			// of a local file.
			attrs.isSingleChoose = true;
			attrs.max_choose_count = 1;
			attrs.isAutoUpload = true;

			mAlbums.showAlbumsDialog(this, attrs, new IOnChoosePhotoFinishedListener() {

				@Override
				public void choosePhotoFinished(AlbumsAttrs attrs) {

					List<PhotoModel> photos = attrs.selectedPhoto;
					if (photos != null && photos.size() > 0) {
						PhotoModel model = photos.get(0);
						// On a successful upload the web path goes to the presenter even when it
						// is empty. A non-empty path is shown as a thumbnail sized 456 by 276 dp
						// and kept in the tag; an empty one only resets the placeholder image.
						if (model.isUploadSuccessed()) {
							String path = model.getWebPath();
							mPresenter.setLicense(path);
							if(!TextUtils.isEmpty(path)){
								String image = DisplayUtils.getImageThumbnail(path, DisplayUtils.dip2px(SubmitBusinessLicenseActivity.this, 456), DisplayUtils.dip2px(SubmitBusinessLicenseActivity.this, 276));
								Uri uri = null;
								if(image!=null){
									uri = Uri.parse(image);
								}
								riv_upload_license.setImageURI(uri);
								riv_upload_license.setTag(path);
							}else{
								GenericDraweeHierarchy hierarchy = riv_upload_license.getHierarchy();
								hierarchy.setPlaceholderImage(R.drawable.img_upload_photo);
							}

						} else {
							BaseToastV.getInstance(SubmitBusinessLicenseActivity.this).showToastShort(
									getString(R.string.toast_upload_license_pic_failed));
						}
					}
				}

				@Override
				public void choosePhotoCanceled() {
				}

				@Override
				public void cantTakePhoto(String alert) {
					BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(alert);

				}
			});
		}
	}

	private void deleteLicense() {
	}

	private void saveBusinessLicense() {
		// The presenter submits whatever these fields hold, so typed edits must be copied into it
		// first.
		mPresenter.setLicenseCode(et_license_num.getText().toString());
		mPresenter.setCompanyName(et_unit_name.getText().toString());
		showLoading();
		mPresenter.submitLicense();
	}

	private void setImageViewWidth(SimpleDraweeView img) {
		int screenWidth = DisplayUtils.getScreenWidth(this);
		// The thumbnail takes a third of the screen width minus 54 dp, with a 114:69 aspect ratio;
		// for example a 1080 px screen at density 3 gives (1080-162)/3 = 306 px wide and
		// 306*69/114 = 185 px high after integer division. The cast assumes the view sits in a
		// RelativeLayout.
		int width = (screenWidth - DisplayUtils.dip2px(this, 54)) / 3;
		int height = width * 69/ 114;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
		params.width = width;
		params.height = height;
		img.setLayoutParams(params);
	}

	@Override
	public void refreshForNoData() {
		refreshData();
	}

	@Override
	public void refreshForNoNetWork() {
		refreshData();
	}

	@Override
	public void requestLicenseSuccessed(ResBusinessLicenseInfoDto data) {
		if (!checkThisIsDestory()) {
			// A LicenseReplying of 0 means a license exists, so upload mode is shown; any other
			// value selects applying mode.
			if (data.getLicenseReplying()==0) {
				showUploadLicense();
			} else {
				hideUploadLicense();
			}
			if (!TextUtils.isEmpty(data.getLicenseUrl())) {
				String image = DisplayUtils.getImageThumbnail(data.getLicenseUrl(),
						DisplayUtils.dip2px(this, 456), DisplayUtils.dip2px(this, 276));
				Uri uri = null;
				if (image != null) {
					uri = Uri.parse(image);
				}
				riv_upload_license.setImageURI(uri);
				riv_upload_license.setTag(data.getLicenseUrl());
				mPresenter.setLicense(data.getLicenseUrl());
			}
			et_license_num.setText(data.getLicenseCode());
			// The number is locked when editing a store that already has a code, or for a claim;
			// otherwise it follows the save button, which stays disabled while auditing.
			if ((isEdit && !TextUtils.isEmpty(data.getLicenseCode()) )||mPresenter.getIsClaim()) {
				//营业执照已经有了，不能编辑了
				et_license_num.setTextColor(getResources().getColor(R.color.color_ADADAD));
				et_license_num.setEnabled(false);
			} else {
				et_license_num.setTextColor(getResources().getColor(R.color.base_black));
				et_license_num.setEnabled(tv_save.isEnabled());
			}
			// Loaded values are mirrored into the presenter so that saving without edits resends
			// them.
			mPresenter.setLicenseCode(data.getLicenseCode());
			et_unit_name.setText(data.getCompanyName());
			mPresenter.setCompanyName(data.getCompanyName());
			dismissLoading();
		}
	}

	@Override
	public void requestLicenseFailed(String msg, boolean isNoNetWork) {
		if (!checkThisIsDestory()) {
			dismissLoading();
			// The state view offers a retry, and its refresh callbacks call refreshData again.
			if (isNoNetWork) {
				sv_state.setNoNetWorkShow();
			} else {
				sv_state.setNoDataShow();
			}
			BaseToastV.getInstance(this).showToastShort(msg);
		}
	}

	@Override
	public void submitLicenseSuccessed(ResBusinessLicenseDto data) {
		if (!checkThisIsDestory()) {
			dismissLoading();
			// A claimed store only gets a dialog with the server message; nothing is saved and the
			// activity stays open.
			if(data.getIsClaimed().equals("1")){//店铺已被认领

				showDialog(1, "提示", data.getClaimMessage(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

			}else{
				mIsSaveSuccessed = true;
				// mIsFinished records whether the presenter considers the entered data complete,
				// and the caller reads it under RESULT_IS_FINISHED.
				mIsFinished = mPresenter.checkCanSubmit();
				// The response store id replaces the current one so that finish can return it to
				// the caller.
				mPresenter.setmStoreId(data.getStoreId());
				BaseToastV.getInstance(this).showToastShort("保存成功！");
				finish();
			}

		}
	}

	@Override
	public void submitLicenseFailed(String msg, boolean isNoNetWork) {
		if (!checkThisIsDestory()) {
			dismissLoading();
			BaseToastV.getInstance(this).showToastShort(msg);
		}
	}
}
