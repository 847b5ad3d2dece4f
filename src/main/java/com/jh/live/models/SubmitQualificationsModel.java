/*
 * Loads and submits a store's qualification details. Callers fill the DTO returned by getmInfo in
 * place. requestQualifications fetches existing data using the store id and the normalized 0/1
 * status. submitQualifications sends the DTO with the app id and current user, and no local checks
 * run first. A successful submit replaces the model's store id with the one returned by the
 * server, and results reach the presenter through the qualification success and failure callbacks.
 */
package com.jh.live.models;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.ISubmitQualificationsCallback;
import com.jh.live.tasks.GetQualificationsTask;
import com.jh.live.tasks.SubmitQualificationsTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqQualificationsDto;
import com.jh.live.tasks.dtos.requests.ReqSubmitQualificationsDto;
import com.jh.live.tasks.dtos.requests.ReqSubmitQualificationsInfoDto;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;

public class SubmitQualificationsModel extends BaseModel {
	private ISubmitQualificationsCallback mCallback;	//事件回调接口
	private String mStoreId;	//门店标识
	/**
	 * Normalized 0/1 value produced by setmStoreStatus, not the raw audit state.
	 */
	private int mStoreStatus = 0;	//门店审核状态
	/**
	 * Filled in place by callers via getmInfo and sent as is by submitQualifications.
	 */
	private ReqSubmitQualificationsInfoDto mInfo = new ReqSubmitQualificationsInfoDto();	//资质信息
	
	
	public SubmitQualificationsModel(IBasePresenterCallback pCallback) {
		super(pCallback);
	}
	

	@Override
	public void getPresenterCallback() {
		mCallback = (ISubmitQualificationsCallback)mBasePresenterCallback;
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
		// Example: COMPLETE's state value stores 1 and anything else stores 0. getmStoreStatus
		// returns the mapped value.
		if(mStoreStatus == RecruitmentModel.AuditState.COMPLETE.getState()){
			this.mStoreStatus = 1;
		}else{
			this.mStoreStatus = 0;
		}
	}
	
	/**
	 * 获取资质信息
	 * 
	 * @return 资质信息
	 */
	public ReqSubmitQualificationsInfoDto getmInfo() {
		return mInfo;
	}

	/**
	 * 请求资质信息
	 */
	public void requestQualifications() {
		GetQualificationsTask task = new GetQualificationsTask(
				AppSystem.getInstance().getContext(),
				new ICallBack<ResQualificationsDto>() {
					/**
					 * 请求成功
					 * 
					 * @param obj 返回数据
					 */
					@Override
					public void success(ResQualificationsDto obj) {
						if(obj.isIsSuccess()){
							if (mCallback != null) {
								mCallback.requestQualificationsSuccessed(obj);
							}
						}else {
							if(mCallback!=null){
								mCallback.requestQualificationsFailed(obj.getMessage(), false);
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
							mCallback.requestQualificationsFailed(errMsg, isNoNetWork);
						}
					}
				}) {

			@Override
			public ReqQualificationsDto initRequest() {
				ReqQualificationsDto req = new ReqQualificationsDto();
				req.setStoreId(mStoreId);
				// Sends the normalized status, so the server sees 1 only for a completed audit.
				req.setStoreStatus(mStoreStatus);
				return req;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * 提交资质信息
	 */
	public void submitQualifications() {
		SubmitQualificationsTask task = new SubmitQualificationsTask(
				AppSystem.getInstance().getContext(),
				new ICallBack<ResApplyCommentDto>() {
					/**
					 * 请求成功
					 * 
					 * @param obj 返回数据
					 */
					@Override
					public void success(ResApplyCommentDto obj) {
						if(obj.isIsSuccess()){
							// The store id from the server replaces mStoreId and mInfo's store id,
							// so a following requestQualifications or resubmission targets it.
							mStoreId = obj.getStoreId();
							mInfo.setStoreId(obj.getStoreId());
							if (mCallback != null) {
								mCallback.submitQualificationsSuccessed(obj);
							}
						}else {
							if(mCallback!=null){
								// A reply that reports failure forwards the server's message with
								// false as the no-network flag.
								mCallback.submitQualificationsFailed(obj.getMessage(), false);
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
							mCallback.submitQualificationsFailed(errMsg, isNoNetWork);
						}
					}
				}) {

			@Override
			public ReqSubmitQualificationsDto initRequest() {
				ReqSubmitQualificationsDto req = new ReqSubmitQualificationsDto();
				req.setAppId(AppSystem.getInstance().getAppId());
				req.setUserId(ContextDTO.getCurrentUserId());
				// mInfo itself is attached to the request, after its store id is overwritten with
				// mStoreId; nothing in it is cleared or checked first.
				mInfo.setStoreId(mStoreId);
				req.setInfo(mInfo);
				req.setStoreStatus(mStoreStatus);
				return req;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}
}
