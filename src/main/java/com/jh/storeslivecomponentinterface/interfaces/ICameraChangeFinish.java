package com.jh.storeslivecomponentinterface.interfaces;

/**
 * 地图加载完成后回调接口
 */
public interface ICameraChangeFinish {

	/**
	 * 地图移动结束后的回调
	 */
	public void cameraChangeFinish();

}
