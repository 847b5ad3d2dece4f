package com.jh.storeslivecomponentinterface.interfaces;

import com.jh.locationcomponentinterface.dto.Location;

public interface IReqParamsPointCallBack {

	/**
	 * The two values accepted by goAnotherPage as its type.
	 */
	public final static int PREVIOUS_PAGE = 0;
	public final static int NEXT_PAGE = 1;
	
	/**
	 * Moves one page back or forward, using PREVIOUS_PAGE or NEXT_PAGE.
	 */
	public abstract void goAnotherPage(int type);
	
	/**
	 * 设置请求参数
	 * 
	 * @param location 定位点
	 * @param center 中心点
	 * @param northEast 右上
	 * @param southWest 左下
	 */
	public void setReqParams(Location location,
			Location center, Location northEast,
			Location southWest, boolean loadMap);

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputFromWindow();
	
	
	public void showMsg(String msg);
}
