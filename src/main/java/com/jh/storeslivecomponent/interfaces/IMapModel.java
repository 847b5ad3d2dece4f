package com.jh.storeslivecomponent.interfaces;

import com.jh.locationcomponentinterface.dto.Location;

public interface IMapModel {

    void setSearchData(String keyWors);

    /**
     * Takes each corner twice: as map points and as latitude/longitude.
     */
    void setParamPoint(Location rightTopMap, Location leftTopMap,Location rightTopMapLatLng, Location leftTopMapLatLng);

    void getNetData(int dex ,IGetStoreMapCallBack getStoreMapCallBack);

    /**
     * Corners of the area the next request will query.
     */
    Location getNorthEast();

    Location getSouthWest();
}
