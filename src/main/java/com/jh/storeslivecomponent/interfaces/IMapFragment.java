package com.jh.storeslivecomponent.interfaces;

import com.jh.locationcomponentinterface.dto.Location;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;

import java.util.List;

/**
 * View side of the store map, fed with store points and area changes.
 */
public interface IMapFragment extends IViewCallBack {
    /**
     * canLoadMore and the page counts come from the page the data belongs to.
     */
    void setLiveMapInfo(List<GetLiveMapListChildResNew> data, boolean canLoadMore, boolean noEdge, int pageNo, int pageSize, int totalNum, int totalPage, int showNoDataDialog, boolean refreshPoint,final long time);

    void setErrorMsg(String msg, boolean showDialog,final long time);

    /**
     * The area setters take a callback for when the camera change finishes.
     */
    void setAreaCenter(String rightTopX, String rightTopY, ICameraChangeFinish cameraChangeFinish);

    void setAllArea(Location rightTop, Location leftTop, ICameraChangeFinish cameraChangeFinish);

    void setSearchArea(Location rightTop, Location leftTop, ICameraChangeFinish cameraChangeFinish);

    void setSearchAreaCenter(Location rightTop, Location leftTop, String rightTopX, String rightTopY, ICameraChangeFinish cameraChangeFinish);
}
