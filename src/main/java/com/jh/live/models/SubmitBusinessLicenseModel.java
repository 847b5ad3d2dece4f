/*
 * Loads and submits a store's business license details. Callers fill the DTO returned by getmInfo
 * in place, and requestLicense fetches existing data using the store id, the normalized 0/1
 * status, the claim flag and the current user. submitLicense checks the required fields first,
 * then sends a copy of the DTO. After a successful submit, the store id returned by the server
 * becomes the model's store id. Each result reaches the presenter through the requestLicense or
 * submitLicense success and failure callbacks.
 */
package com.jh.live.models;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.ISubmitBusinessLicenseCallback;
import com.jh.live.tasks.GetBusinessLicenseTask;
import com.jh.live.tasks.SubmitBusinessLicenseTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqBusinessLicenseDto;
import com.jh.live.tasks.dtos.requests.ReqSubmitBusinessLicenseDto;
import com.jh.live.tasks.dtos.requests.ReqSubmitBusinessLicenseInfoDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseInfoDto;

public class SubmitBusinessLicenseModel extends BaseModel {
	private ISubmitBusinessLicenseCallback mCallback;	//事件回调接口
	private String mStoreId;	//门店标识
	/**
	 * Normalized 0/1 value, not the raw audit state; see setmStoreStatus.
	 */
	private int mStoreStatus = 0;	//门店审核状态
	/**
	 * Edited in place by callers through getmInfo. submitLicense validates it and copies selected
	 * fields into each request.
	 */
	private ReqSubmitBusinessLicenseInfoDto mInfo = new ReqSubmitBusinessLicenseInfoDto();	//营业执照信息
	
	public SubmitBusinessLicenseModel(IBasePresenterCallback pCallback) {
		super(pCallback);
	}
	

	@Override
	public void getPresenterCallback() {
		mCallback = (ISubmitBusinessLicenseCallback)mBasePresenterCallback;
	}
	
	/**
	 * 获取门店标识
	 * 
	 * @return 门店标识
	 */
	public String getmStoreId() {
		return mStoreId;
	}

	/**
	 * 设置门店标识
	 * 
	 * @param mStoreId 门店标识
	 */
	public void setmStoreId(String mStoreId) {
		this.mStoreId = mStoreId;
	}
	
	
	/**
	 * 获取门店审核状态
	 * 
	 * @return 门店审核状态
	 */
	public int getmStoreStatus() {
		return mStoreStatus;
	}

	/**
	 * 设置门店审核状态
	 * 
	 * @param mStoreStatus 门店审核状态
	 */
	public void setmStoreStatus(int mStoreStatus) {
		// Example: COMPLETE's state value stores 1 and any other value stores 0. getmStoreStatus
		// then returns this mapped value, not the one passed in.
		if(mStoreStatus == RecruitmentModel.AuditState.COMPLETE.getState()){
			this.mStoreStatus = 1;
		}else{
			this.mStoreStatus = 0;
		}
	}
	
	/**
	 * 获取营业执照信息
	 * 
	 * @return 营业执照信息
	 */
	public ReqSubmitBusinessLicenseInfoDto getmInfo() {
		return mInfo;
	}

	/**
	 * 请求营业执照信息
	 */
	public void requestLicense() {
		GetBusinessLicenseTask task = new GetBusinessLicenseTask(
				AppSystem.getInstance().getContext(),
				new ICallBack<ResBusinessLicenseInfoDto>() {
					/**
					 * 请求成功
					 * 
					 * @param obj 返回数据
					 */
					@Override
					public void success(ResBusinessLicenseInfoDto obj) {
						if(obj.isIsSuccess()){
							if (mCallback != null) {
								mCallback.requestLicenseSuccessed(obj);
							}
						}else {
							if(mCallback!=null){
								mCallback.requestLicenseFailed(obj.getMessage(), false);
							}
						}
					}

					/**
					 * 请求失败
					 * 
					 * @param errMsg 失败原因
					 */
					@Override
					public void fail(String errMsg, boolean isNoNetWork) {
						if (mCallback != null) {
							mCallback.requestLicenseFailed(errMsg, isNoNetWork);
						}
					}
				}) {

			@Override
			public ReqBusinessLicenseDto initRequest() {
				ReqBusinessLicenseDto req = new ReqBusinessLicenseDto();
				req.setStoreId(mStoreId);
				req.setStoreStatus(mStoreStatus);
				// Sends the claim flag held in mInfo and the current user's id along with the
				// store fields.
				req.setIsClaim(mInfo.getIsClaim());
				req.setUserId(ContextDTO.getCurrentUserId());
				return req;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * 提交营业执照信息
	 */
	public void submitLicense() {
		// When LicenseReplying is "0", a license image URL and a license code are both required.
		// The first missing one is reported with false as the no-network flag, and nothing is
		// sent.
		if (mInfo.getLicenseReplying().equals("0")) {
			if (TextUtils.isEmpty(mInfo.getLicenseUrl())) {
				if (mCallback != null) {
					mCallback.submitLicenseFailed("请上传许可证图片", false);
				}
				return;
			}

			if (TextUtils.isEmpty(mInfo.getLicenseCode())) {
				if (mCallback != null) {
					mCallback.submitLicenseFailed("请输入许可证编号", false);
				}
				return;
			}
		}

		// The company name is required whatever LicenseReplying holds, and this check runs only
		// after the "0" checks pass.
		if (TextUtils.isEmpty(mInfo.getCompanyName())) {
			if(mCallback!=null){
				mCallback.submitLicenseFailed("请输入许可证上的单位名称", false);
			}
		} else {
			SubmitBusinessLicenseTask task = new SubmitBusinessLicenseTask(
					AppSystem.getInstance().getContext(),
					new ICallBack<ResBusinessLicenseDto>() {
						/**
						 * 请求成功
						 * 
						 * @param obj
						 *            返回数据
						 */
						@Override
						public void success(ResBusinessLicenseDto obj) {
							if(obj.isIsSuccess()){
								// The store id from the server replaces both mStoreId and mInfo's
								// store id, so later requestLicense calls and submissions use it.
								mStoreId = obj.getStoreId();
								mInfo.setStoreId(obj.getStoreId());
								if (mCallback != null) {
									mCallback.submitLicenseSuccessed(obj);
								}
							}else {
								if(mCallback!=null){
									mCallback.submitLicenseFailed(obj.getMessage(), false);
								}
							}
						}

						/**
						 * 请求失败
						 * 
						 * @param errMsg
						 *            失败原因
						 */
						@Override
						public void fail(String errMsg, boolean isNoNetWork) {
							if (mCallback != null) {
								mCallback.submitLicenseFailed(errMsg, isNoNetWork);
							}
						}
					}) {

				@Override
				public ReqSubmitBusinessLicenseDto initRequest() {
					ReqSubmitBusinessLicenseDto req = new ReqSubmitBusinessLicenseDto();
					req.setAppId(AppSystem.getInstance().getAppId());
					req.setUserId(ContextDTO.getCurrentUserId());
					req.setStoreStatus(mStoreStatus);
					// Side effect: mInfo's store id is overwritten with mStoreId before the copy
					// below reads it.
					mInfo.setStoreId(mStoreId);
					// A fresh DTO is filled from mInfo instead of sending mInfo itself, so code
					// and URL can be blanked without changing what the user entered.
					ReqSubmitBusinessLicenseInfoDto sentInfo = new ReqSubmitBusinessLicenseInfoDto();
					sentInfo.setCompanyName(mInfo.getCompanyName());
					sentInfo.setIsClaim(mInfo.getIsClaim());
					if (mInfo.getLicenseReplying().equals("0")) {
						sentInfo.setLicenseCode(mInfo.getLicenseCode());
						sentInfo.setLicenseUrl(mInfo.getLicenseUrl());
					} else {
						// Example: a LicenseReplying of "1" sends an empty code and URL even if
						// the user had typed them.
						sentInfo.setLicenseCode("");
						sentInfo.setLicenseUrl("");
					}
					sentInfo.setLicenseReplying(mInfo.getLicenseReplying());
					sentInfo.setStoreId(mInfo.getStoreId());
					req.setInfo(sentInfo);
					return req;
				}
			};
			JHTaskExecutor.getInstance().addTask(task);
		}
	}

}
