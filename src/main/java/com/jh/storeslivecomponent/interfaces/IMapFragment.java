/*
 * Defines what a map view accepts on top of IViewCallBack: a page of store entries or an error
 * message, each tagged with the search flag and a time value, plus camera moves to a centre point,
 * a north-east/south-west box, or both. Every camera method takes an ICameraChangeFinish listener
 * for when the move ends.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.locationcomponentinterface.dto.Location;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;

import java.util.List;

public interface IMapFragment extends IViewCallBack {
    /**
     * isShowPrevious, isShowNext and the page counts come from the page the data belongs to.
     */
    void setLiveMapInfo(List<GetLiveMapListChildResNew> data, boolean isShowPrevious, boolean isShowNext, int totalCounts, int pageCounts, int pageNum, int totalNumber, int sunShineNumber, boolean isSearchResult,final long time);

    /**
     * Takes the same isSearchResult and time pair as setLiveMapInfo, so a success and a failure
     * carry matching tags.
     */
    void setErrorMsg(String msg, boolean isSearchResult,final long time);

    /**
     * Longitude comes before latitude here, both as strings.
     */
    void setAreaCenter(String longitude, String latitude, ICameraChangeFinish cameraChangeFinish);

    void setAllArea(Location northEast, Location southWest, ICameraChangeFinish cameraChangeFinish);

    void setSearchArea(Location northEast, Location southWest, ICameraChangeFinish cameraChangeFinish);

    /**
     * Combines the box of setSearchArea with the string centre point of setAreaCenter.
     */
    void setSearchAreaCenter(Location northEast, Location southWest, String longitude, String latitude, ICameraChangeFinish cameraChangeFinish);
}
