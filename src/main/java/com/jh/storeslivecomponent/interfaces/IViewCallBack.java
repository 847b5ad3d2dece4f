/*
 * Receives an area name, area regions and a point for the view to show; IMapFragment extends it.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.liveinterface.dto.AreaDto;

public interface IViewCallBack {
    void setAreaName(String name);

    void setAllRegion(AreaDto areaDto);

    void setRangeArea(AreaDto areaDto);

    /**
     * Latitude comes first here, the reverse of setAreaCenter's longitude-then-latitude order.
     */
    void setLocationPoint(double lat, double lon);
}
