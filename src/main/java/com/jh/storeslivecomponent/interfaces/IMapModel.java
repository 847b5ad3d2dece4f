/*
 * Takes a search keyword and the map's corner points, requests a page by index with answers
 * through IGetStoreMapCallBack, and exposes the north-east and south-west corners.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.locationcomponentinterface.dto.Location;

public interface IMapModel {

    void setSearchData(String keyWord);

    /**
     * Receives each corner twice, once in map form and once in latitude/longitude form.
     */
    void setParamPoint(Location rightTopMap, Location leftBottomMap,Location rightTopMapLatLng, Location leftBottomMapLatLng);

    void getNetData(int pageIndex ,IGetStoreMapCallBack getStoreMapCallBack);

    Location getNorthEast();

    Location getSouthWest();
}
