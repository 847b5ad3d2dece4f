/*
 * Lists the live broadcasts of one store and deletes single entries from that list. The store id
 * and a 0/1 status derived by setStoreState are what the list and delete requests send.
 * getLiveList queues a GetBusinessLiveListTask that caches the returned items when the reply
 * succeeds. Deletion has two parts: setDeleteLive picks the item, getDeleteLive asks the server to
 * remove it, and deleteLive drops it from the local list. Every outcome goes back through the
 * presenter callback, and a ShowTip flag is kept in shared preferences.
 */
package com.jh.live.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.live.bases.BaseModel;
import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.personals.callbacks.IStoreLiveListsCallback;
import com.jh.live.tasks.DeleteLiveTask;
import com.jh.live.tasks.GetBusinessLiveListTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqBusniessBaseInfo;
import com.jh.live.tasks.dtos.requests.ReqDeleteLive;
import com.jh.live.tasks.dtos.results.ResBusniessLiveInfo;
import com.jh.live.tasks.dtos.results.ResBusniessLiveListInfo;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;

import java.util.ArrayList;
import java.util.List;

public class StoreLiveListsModel extends BaseModel {

	/**
	 * Set only by getPresenterCallback, which casts the base presenter callback. It is null until
	 * then, and every handler below skips notifying while it is null.
	 */
	private IStoreLiveListsCallback mCallback;	//事件回调接口
	private String mStoreId = "00000000-0000-0000-0000-000000000000";	//门店标识
	/**
	 * Normalized status that requests send: 1 when the audit state is COMPLETE, 0 for any other
	 * value.
	 */
	private int mStoreState; 	//门店状态
	/**
	 * Raw status exactly as passed to setStoreState, and this is what getStoreState returns.
	 */
	private int mStoreStateReal; 	//门店状态
	private List<ResBusniessLiveInfo> liveInfos = new ArrayList<ResBusniessLiveInfo>();
	/**
	 * Item chosen for deletion. The delete request reads its live id when the request is built, so
	 * setDeleteLive must be called before getDeleteLive.
	 */
	private ResBusniessLiveInfo mDeleteLive; //删除直播用


	public StoreLiveListsModel(IBasePresenterCallback pCallback) {
		super(pCallback);
	}


	@Override
	public void getPresenterCallback() {
		mCallback = (IStoreLiveListsCallback)mBasePresenterCallback;
	}

	/**
	 * 设置门店标识
	 * 
	 * @param storeId 门店标识
	 */
	public void setStoreId(String storeId) {
		mStoreId = storeId;
	}
	
	/**
	 * 设置门店状态
	 * 
	 * @param storeState 门店状态
	 */
	public void setStoreState(int storeState) {
		mStoreStateReal = storeState;
		// Example: passing RecruitmentModel.AuditState.COMPLETE.getState() stores 1 for requests
		// while getStoreState still returns the passed value; any other value stores 0.
		if(storeState == RecruitmentModel.AuditState.COMPLETE.getState()){
			mStoreState = 1;
		}else{
			mStoreState = 0;
		}
	}
	

	/**
	 * 获取门店状态
	 * 
	 * @return 门店状态
	 */
	public int getStoreState() {
		return mStoreStateReal;
	}
	
	public void setDeleteLive(ResBusniessLiveInfo info){
		mDeleteLive = info;
	}
	
	public ResBusniessLiveInfo getDeleteLiveInfo(){
		return mDeleteLive;
	}

	public void setLiveInfos(List<ResBusniessLiveInfo> liveInfos) {
		this.liveInfos = liveInfos;
	}
	
	public List<ResBusniessLiveInfo> getLiveInfos() {
		return liveInfos;
	}
	
	/**
	 * 获取直播列表
	 */
	public void getLiveList() {
		GetBusinessLiveListTask task = new GetBusinessLiveListTask(AppSystem
				.getInstance().getContext(),
				new ICallBack<ResBusniessLiveListInfo>() {
					/**
					 * 请求成功
					 * 
					 * @param obj
					 *            返回数据
					 */
					@Override
					public void success(ResBusniessLiveListInfo obj) {
						// The cached list is replaced only when the server reports success. The
						// presenter receives the reply either way and must check the flag itself.
						if (obj.isIsSuccess()) {
							setLiveInfos(obj.getInfos());
						}
						if (mCallback != null) {
							mCallback.successed(obj);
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
							mCallback.failed(errMsg, isNoNetWork);
						}
					}
				}) {

			@Override
			public ReqBusniessBaseInfo initRequest() {
				ReqBusniessBaseInfo info = new ReqBusniessBaseInfo();
				info.setStoreId(mStoreId);
				info.setStoreStatus(mStoreState);
				return info;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}
	
	/**
	 * The id argument is not sent. The request uses mDeleteLive's live id, and id is only handed
	 * back to deleteSuccessed so the caller can match the result.
	 */
	public void getDeleteLive(final String id){
		DeleteLiveTask task = new DeleteLiveTask(AppSystem
				.getInstance().getContext(),
				new ICallBack<ResulLivePraiseDto>() {
			/**
			 * 请求成功
			 * 
			 * @param obj
			 *            返回数据
			 */
			@Override
			public void success(ResulLivePraiseDto obj) {
				if(obj.isIsSuccess()){
					if (mCallback != null) {
						mCallback.deleteSuccessed(obj,id);
					}
				}else{
					// A reply that arrives but reports failure gets a fixed message and true as
					// the no-network flag.
					if(mCallback!=null){
						mCallback.deleteFailed("删除失败",true);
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
					mCallback.deleteFailed(errMsg, isNoNetWork);
				}
			}
		}) {

			@Override
			public ReqDeleteLive initRequest() {
				ReqDeleteLive live = new ReqDeleteLive();
				live.setLiveId(mDeleteLive.getLiveId());
				live.setStoreId(mStoreId);
				live.setStoreStatus(mStoreState);
				return live;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
		
	}
	public void deleteLive(ResBusniessLiveInfo info){
		// Removes the first element equal to info while holding the list's lock. This changes only
		// the local list; the server-side delete is done by getDeleteLive.
		synchronized(liveInfos){
			liveInfos.remove(info);
		}
	}
	

	public String getStoreId(){
		return mStoreId;
	}
	
	public boolean isShowTip(){
		// Reads the ShowTip flag from the USER_SETTING_PREFERENCE store in private mode. It is
		// false when the flag was never written.
		SharedPreferences pre =  AppSystem.getInstance().getContext().getSharedPreferences("USER_SETTING_PREFERENCE", Context.MODE_PRIVATE);
		return pre.getBoolean("ShowTip", false);
	}
	

	public void setShowTip(boolean isShowTip){
		SharedPreferences pre =  AppSystem.getInstance().getContext().getSharedPreferences("USER_SETTING_PREFERENCE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putBoolean("ShowTip", isShowTip);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}
}
