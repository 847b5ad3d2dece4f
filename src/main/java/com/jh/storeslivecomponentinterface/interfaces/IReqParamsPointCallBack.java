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
	 * @param leftTopLocation 左上
	 * @param top_right_Location 右上
	 * @param bottom_left_Location 左下
	 * @param bottom_right_Location 右下
	 */
	public void setReqParams(Location leftTopLocation,
			Location top_right_Location, Location bottom_left_Location,
			Location bottom_right_Location, boolean loadMap);

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputFromWindow();
	
	
	public void showMsg(String msg);
}
