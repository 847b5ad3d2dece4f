/*
 * Submits a store for audit. submitAudit first checks locally that a store id is set, then queues
 * a SubmitAuditTask whose request carries only that id. Every outcome is routed to the presenter
 * callback's submitAuditSuccessed or submitAuditFailed. The protocol field is separate state for
 * the caller, and submitAudit does not read it.
 */
package com.jh.live.models;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.ISubmitAuditCallback;
import com.jh.live.tasks.SubmitAuditTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitAuditDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.utils.HttpUtils;

public class SubmitAuditModel extends BaseModel {
	
	/**
	 * Assigned by getPresenterCallback from the base presenter callback. Each notification below
	 * is skipped while it is null.
	 */
	private ISubmitAuditCallback mCallback;	//事件回调接口
	private String mStoreId;		//门店标识
	private String mProtocol;		//进驻协议
	
	
	public SubmitAuditModel(IBasePresenterCallback pCallback) {
		super(pCallback);
	}
	

	@Override
	public void getPresenterCallback() {
		mCallback = (ISubmitAuditCallback)mBasePresenterCallback;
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
	 * 获取进驻协议
	 * 
	 * @return 进驻协议
	 */
	public String getProtocol() {
		// The agreement page the caller handed in, else the platform's own.
		return TextUtils.isEmpty(mProtocol) ? HttpUtils.BusinessEnterHtmlUrl() : mProtocol;
	}

	/**
	 * 设置进驻协议
	 * 
	 * @param mProtocol 进驻协议
	 */
	public void setProtocol(String mProtocol) {
		this.mProtocol = mProtocol;
	}
	
	/**
	 * 提交审核
	 */
	public void submitAudit() {
		String errMsg = checkCanSubmit();
		// A local validation error is reported without any network call, with false as the
		// no-network flag.
		if(!TextUtils.isEmpty(errMsg)){
			if(mCallback != null){
				mCallback.submitAuditFailed(errMsg, false);
			}
		}else{
			SubmitAuditTask task = new SubmitAuditTask(
					AppSystem.getInstance().getContext(),
					new ICallBack<ResBusinessLicenseDto>() {
						/**
						 * 请求成功
						 * 
						 * @param obj 返回数据
						 */
						@Override
						public void success(ResBusinessLicenseDto obj) {
							// A reply that reports failure forwards the server's own message
							// instead of a fixed one.
							if(obj.isIsSuccess()){
								if (mCallback != null) {
									mCallback.submitAuditSuccessed(obj);
								}
							}else {
								if(mCallback!=null){
									mCallback.submitAuditFailed(obj.getMessage(), false);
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
								mCallback.submitAuditFailed(errMsg, isNoNetWork);
							}
						}
					}) {

				@Override
				public ReqSubmitAuditDto initRequest() {
					ReqSubmitAuditDto req = new ReqSubmitAuditDto();
					// Only the store id is sent; the protocol is not part of the request.
					req.setStoreId(mStoreId);
					return req;
				}
			};
			JHTaskExecutor.getInstance().addTask(task);
		}
	}

	/**
	 * 检查是否可以提交审核
	 * 
	 * @return 返回错误信息
	 */
	private String checkCanSubmit() {
		// Returns an empty string when submission may proceed. A null or empty store id yields an
		// error message, which submitAudit sees as non-empty and reports.
		if(TextUtils.isEmpty(mStoreId)){
			return "门店信息错误！";
		}
		return "";
	}
}
