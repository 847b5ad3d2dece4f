package com.jh.storeslivecomponent.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IGetStoreMapCallBack;
import com.jh.storeslivecomponent.interfaces.ILocationResultCallBack;
import com.jh.storeslivecomponent.interfaces.IMapFragment;
import com.jh.storeslivecomponent.model.StroeMapModelNew;
import com.jh.storeslivecomponent.utils.GetLocationUtils;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;

import java.util.List;

/**
 * Drives the store map: the area it shows, where the user is, and which page of stores of the
 * current box, filter and keyword it lists. Every call that takes a task tag ends in exactly one
 * setLiveMapInfo or setErrorMsg with that tag.
 */
public class StroeMapPresenterNew implements ILocationResultCallBack, IGetStoreMapCallBack {
    private final IMapFragment view;
    private final StroeMapModelNew model;
    private final IStartChangeAreaInterface areaInterface;
    private final GetLocationUtils locationUtils;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AreaDto area;
    /**
     * Set by the nationwide area: a keyword search then centres the map on its first store.
     */
    private boolean nationwide;
    private int pageNo = 1;
    private int totalPage = 1;
    private long taskTag;

    public StroeMapPresenterNew(Context context, IMapFragment view) {
        this.view = view;
        model = new StroeMapModelNew(context);
        areaInterface = (IStartChangeAreaInterface) ImplerControl.getInstance()
                .getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
        if (areaInterface != null) {
            area = areaInterface.getCacheAreaLocation().getmCacheArea();
        }
        // The application context goes first: the location helper keeps the first one it is given.
        locationUtils = GetLocationUtils.getInstance(context.getApplicationContext());
        locationUtils.setiLocationResultCallBack(this);
        locationUtils.getLocation();
    }

    public String getCacheAreaName() {
        return area == null ? "" : area.getName();
    }

    public String getCacheCode() {
        return area == null ? "" : area.getCode();
    }

    public void setCacheArea(AreaDto area) {
        this.area = area;
        nationwide = false;
        if (areaInterface != null) {
            areaInterface.updateCacheArea(area);
        }
    }

    /**
     * The nationwide area is kept for this screen only; its bounds become the search box.
     */
    public void setLocalCacheArea(AreaDto area) {
        this.area = area;
        nationwide = true;
        setAreaBox();
    }

    private void setAreaBox() {
        Location northEast = new Location(area.getNelng(), area.getNelat());
        Location southWest = new Location(area.getSwlng(), area.getSwlat());
        model.setParamPoint(northEast, southWest, northEast, southWest);
    }

    /**
     * Moves the map over the whole area; the view then asks for its stores through getAllData.
     */
    public void getAllAreaData() {
        view.setAllArea(new Location(area.getNelng(), area.getNelat()), new Location(area.getSwlng(), area.getSwlat()),
                new ICameraChangeFinish() {
                    @Override
                    public void cameraChangeFinish() {
                        // The view reports the finished move through setReqParams instead.
                    }
                });
    }

    public void getAllData(long taskTag) {
        setAreaBox();
        load(1, taskTag);
    }

    public void saveParamPoints(Location location, Location center, Location northEast, Location southWest) {
        model.setParamPoint(northEast, southWest, northEast, southWest);
    }

    public void getNetData(long taskTag) {
        load(1, taskTag);
    }

    public void getPreviousData(long taskTag) {
        load(Math.max(1, pageNo - 1), taskTag);
    }

    public void getNextData(long taskTag) {
        load(Math.min(totalPage, pageNo + 1), taskTag);
    }

    public void setSearchData(String keyWord) {
        model.setSearchData(keyWord);
    }

    /**
     * A search needs a box to search in.
     */
    public boolean isCanSearch() {
        return model.getNorthEast() != null && model.getSouthWest() != null;
    }

    /**
     * Shows the search box on the map, then searches it for the keyword.
     */
    public void getSeachData(String keyWord, final long taskTag) {
        model.setSearchData(keyWord);
        view.setSearchArea(model.getNorthEast(), model.getSouthWest(), new Once() {
            @Override
            void run() {
                load(1, taskTag);
            }
        });
    }

    /**
     * No cue word is configured in this app, so the view uses its own.
     */
    public String getCueWords() {
        return "";
    }

    public void setSearchType(String searchType) {
        model.setSearchType(searchType);
    }

    public void setSearchValue(List<String> searchValue) {
        model.setSearchValue(searchValue);
    }

    public void setStoreTypeNum(String storeTypeNum) {
        model.setStoreTypeNum(storeTypeNum);
    }

    private void load(int page, long taskTag) {
        this.taskTag = taskTag;
        pageNo = page;
        model.setTaskTag(taskTag);
        model.getNetData(page, this);
    }

    @Override
    public void getStoreMapSuccess(final List<GetLiveMapListChildResNew> data, final boolean hasPrevious, final boolean hasNext,
                                   final int pageNo, int pageSize, final int totalNum, final int totalPage,
                                   final boolean isSearchResult, final long time) {
        if (time == taskTag) {
            this.totalPage = totalPage;
        }
        final int litNumber = model.getLitNumber();
        if (nationwide && isSearchResult && !data.isEmpty()) {
            GetLiveMapListChildResNew first = data.get(0);
            view.setSearchAreaCenter(model.getNorthEast(), model.getSouthWest(), first.getOrdinateLon(), first.getOrdinateLat(),
                    new Once() {
                        @Override
                        void run() {
                            view.setLiveMapInfo(data, hasPrevious, hasNext, totalNum, totalPage, pageNo, totalNum, litNumber, true, time);
                        }
                    });
        } else {
            view.setLiveMapInfo(data, hasPrevious, hasNext, totalNum, totalPage, pageNo, totalNum, litNumber, isSearchResult, time);
        }
    }

    @Override
    public void getStoreMapFail(String msg, boolean isSearchResult, long time) {
        view.setErrorMsg(msg, isSearchResult, time);
    }

    /**
     * The user is marked on the map, which then shows the area. Location results are posted, so
     * that they reach the map only once the screen that asked for them is up.
     */
    @Override
    public void success() {
        final float lat = locationUtils.getLastLatitude();
        final float lon = locationUtils.getLastLongitude();
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setLocationPoint(lat, lon);
                showArea();
            }
        });
    }

    @Override
    public void fail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showArea();
            }
        });
    }

    @Override
    public void timeOut() {
        fail();
    }

    /**
     * Moving the map to the area is a user move for the view, so it loads the stores there.
     */
    private void showArea() {
        if (area != null) {
            view.setRangeArea(area);
        }
    }

    /**
     * The map may report a finished camera move twice; only the first report counts.
     */
    private abstract static class Once implements ICameraChangeFinish {
        private boolean done;

        @Override
        public void cameraChangeFinish() {
            if (!done) {
                done = true;
                run();
            }
        }

        abstract void run();
    }
}
