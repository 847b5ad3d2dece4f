/*
 * Turns the map's current box, filter and keyword into one store request per page, and reports
 * that page through IGetStoreMapCallBack. Without a keyword it sends a map list request that
 * carries the user's last position, the search type and its values. With a keyword it sends a
 * search whose URL is built from the page, box, keyword and store type number, then parses the
 * hits and counts out of the answer. Both paths end in deliver, which records the lit count and
 * works out the page flags. The box must be set through setParamPoint before getNetData, because
 * the map list path reads its corners directly.
 */
package com.jh.storeslivecomponent.model;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqSubNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListTotalCountDto;
import com.jh.storeslivecomponent.dto.GetLiveMapListTotalCountSubDto;
import com.jh.storeslivecomponent.dto.StoreSearchResultContentDTO;
import com.jh.storeslivecomponent.dto.StoreSearchResultDTO;
import com.jh.storeslivecomponent.dto.StoreSearchResultJoinDTO;
import com.jh.storeslivecomponent.interfaces.IGetStoreMapCallBack;
import com.jh.storeslivecomponent.interfaces.IMapModel;
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.storeslivecomponent.interfaces.IStoreMapCallBack;
import com.jh.storeslivecomponent.task.GetStoresListInfoNewTask;
import com.jh.storeslivecomponent.task.SearchStoreMapTask;
import com.jh.storeslivecomponent.utils.GetLocationUtils;
import com.jh.storeslivecomponent.utils.HttpUtils;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of stores for the current box: the store map list, or with a keyword the
 * keyword search. Each page ends in exactly one callback, carrying the task tag that was set when
 * it was asked for; a missing or broken answer is a failure.
 */
public class StroeMapModelNew implements IMapModel {
    private final Context mContext;
    /**
     * Empty means no keyword, which selects the map list path; setSearchData turns null into
     * empty.
     */
    private String keyWord = "";
    private Location northEast;
    private Location southWest;
    private String searchType = "";
    /**
     * These filter values are sent only on the map list path, while storeTypeNum is used only by
     * the keyword path.
     */
    private List<String> searchValue = new ArrayList<String>();
    private String storeTypeNum = "";
    /**
     * Tag for the next request. getNetData reads it once and hands that copy to its callbacks, so
     * a later setTaskTag does not change the tag of a page already asked for.
     */
    private long taskTag;
    /**
     * Written by deliver on every successful page, so it belongs to whichever page answered last,
     * which is not necessarily the one asked for last.
     */
    private int litNumber;

    public StroeMapModelNew(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void setSearchData(String keyWord) {
        this.keyWord = keyWord == null ? "" : keyWord;
    }

    /**
     * The map gives its corners in latitude and longitude already, so the second pair is kept.
     */
    @Override
    public void setParamPoint(Location rightTopMap, Location leftBottomMap, Location rightTopMapLatLng, Location leftBottomMapLatLng) {
        northEast = rightTopMapLatLng;
        southWest = leftBottomMapLatLng;
    }

    @Override
    public Location getNorthEast() {
        return northEast;
    }

    @Override
    public Location getSouthWest() {
        return southWest;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSearchValue(List<String> searchValue) {
        this.searchValue = searchValue;
    }

    public void setStoreTypeNum(String storeTypeNum) {
        this.storeTypeNum = storeTypeNum;
    }

    public void setTaskTag(long taskTag) {
        this.taskTag = taskTag;
    }

    /**
     * How many stores of the last page's query have their kitchen camera on.
     */
    public int getLitNumber() {
        return litNumber;
    }

    @Override
    public void getNetData(final int pageIndex, final IGetStoreMapCallBack callBack) {
        final long tag = taskTag;
        // An empty keyword picks the map list request, and any other keyword picks the search
        // request.
        if (TextUtils.isEmpty(keyWord)) {
            GetLiveMapListReqSubNew sub = new GetLiveMapListReqSubNew();
            GetLocationUtils location = GetLocationUtils.getInstance(mContext);
            sub.setAppId(AppSystem.getInstance().getAppId());
            sub.setPageIndex(pageIndex);
            // The page size is the shared BASECOUNT, the same number deliver divides by to count
            // pages.
            sub.setPageSize(StoresLiveUtils.BASECOUNT);
            sub.setNeLongitude(northEast.getLongitude());
            sub.setNeLatitude(northEast.getLatitude());
            sub.setSwLongitude(southWest.getLongitude());
            sub.setSwLatitude(southWest.getLatitude());
            sub.setLongitude(location.getLastLongitude());
            sub.setLatitude(location.getLastLatitude());
            sub.setSearchType(searchType);
            sub.setSearchValue(searchValue);
            GetLiveMapListReqNew req = new GetLiveMapListReqNew();
            req.setStoreMapInfosSearchDTO(sub);
            JHTaskExecutor.getInstance().addTask(new GetStoresListInfoNewTask(req, new IStoreMapCallBack() {
                @Override
                public void success(GetLiveMapListResNew res) {
                    // A null answer or a null store list is routed through fail, so the caller
                    // still gets exactly one answer for this page.
                    if (res == null || res.getData() == null) {
                        fail(mContext.getString(R.string.stores_data_error));
                        return;
                    }
                    // Each store's server distance becomes its display text before the page is
                    // handed on.
                    for (GetLiveMapListChildResNew store : res.getData()) {
                        store.setRealDistance(StoresLiveUtils.changeDiatanceNew(store.getDistance()));
                    }
                    deliver(res.getData(), pageIndex, res.getTotalCount(), res.getLitCount(), false, tag, callBack);
                }

                @Override
                public void fail(String err) {
                    callBack.getStoreMapFail(err, false, tag);
                }
            }));
        } else {
            // The keyword, box and type number are copied into finals, so the URL reflects this
            // call's state even if the setters run again before the task builds it.
            final String key = keyWord;
            final Location ne = northEast;
            final Location sw = southWest;
            final String typeNum = storeTypeNum;
            JHTaskExecutor.getInstance().addTask(new SearchStoreMapTask(new ISearchStoreMapCallBack() {
                @Override
                public void success(SearchResultDTO result) {
                    StoreSearchResultDTO[] hits = null;
                    GetLiveMapListTotalCountDto counts = null;
                    try {
                        // The hits and the counts are each parsed from a string inside the search
                        // result. A parse exception is logged and leaves the value null, which the
                        // check below turns into a failure.
                        if (result != null) {
                            hits = GsonUtil.parseMessage(result.getObjCollection(), StoreSearchResultDTO[].class);
                            counts = GsonUtil.parseMessage(result.getParagraph(), GetLiveMapListTotalCountDto.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (hits == null || counts == null || counts.getSourceid() == null) {
                        fail(mContext.getString(R.string.stores_data_error));
                        return;
                    }
                    // The hits are counted by sourceid: l1m1 are the stores whose kitchen camera is on.
                    int total = 0;
                    int lit = 0;
                    // For counts l1m1=3 and l0m0=5, total is 8 and lit is 3. A repeated l1m1 key
                    // adds both counts to total but keeps only the last one for lit.
                    for (GetLiveMapListTotalCountSubDto count : counts.getSourceid()) {
                        total += count.getCount();
                        if ("l1m1".equals(count.getKey())) {
                            lit = count.getCount();
                        }
                    }
                    List<GetLiveMapListChildResNew> stores = new ArrayList<GetLiveMapListChildResNew>();
                    for (StoreSearchResultDTO hit : hits) {
                        stores.add(toStore(hit));
                    }
                    deliver(stores, pageIndex, total, lit, true, tag, callBack);
                }

                @Override
                public void fail(String err) {
                    callBack.getStoreMapFail(err, true, tag);
                }
            }) {
                @Override
                public String initReqUrl() {
                    return HttpUtils.getSearchMapUrl(pageIndex, ne, sw, key, typeNum);
                }
            });
        }
    }

    private void deliver(List<GetLiveMapListChildResNew> stores, int page, int total, int lit, boolean isSearch, long tag, IGetStoreMapCallBack callBack) {
        litNumber = lit;
        // This is ceiling division with a floor of one page. If BASECOUNT were 20, then 41 hits
        // give (41+19)/20 = 3 pages, and 0 hits still give 1 page.
        int totalPage = Math.max(1, (total + StoresLiveUtils.BASECOUNT - 1) / StoresLiveUtils.BASECOUNT);
        // hasPrevious is true past page 1, and hasNext is true while page is below totalPage. For
        // page 3 of 3, that gives true and false.
        callBack.getStoreMapSuccess(stores, page > 1, page < totalPage, page, StoresLiveUtils.BASECOUNT, total, totalPage, isSearch, tag);
    }

    private GetLiveMapListChildResNew toStore(StoreSearchResultDTO hit) {
        GetLiveMapListChildResNew store = new GetLiveMapListChildResNew();
        // A hit without content gives a store with no name, address, coordinates or region.
        StoreSearchResultContentDTO content = hit.getContent();
        if (content != null) {
            store.setStoreName(content.getStorename());
            store.setStoreAddress(content.getAddress());
            store.setOrdinateLat(content.getLat());
            store.setOrdinateLon(content.getLng());
            store.setSellType(content.getSelltype());
            store.setCityName(content.getCityname());
            store.setProvinceName(content.getProvincename());
            store.setGovGrade(content.getGovgrade());
        }
        // Only the first joined record supplies the store's ids and evelyn720Url. Without one,
        // appId, shopAppId and storeId stay null.
        if (hit.getJoinContent_0() != null && !hit.getJoinContent_0().isEmpty()) {
            StoreSearchResultJoinDTO join = hit.getJoinContent_0().get(0);
            store.setAppId(join.getAppid());
            store.setShopAppId(join.getIappid());
            store.setStoreId(join.getId());
            store.setEvelyn720Url(join.getPavilion());
        }
        // These three come straight from the hit itself, so they are set even when content and the
        // join are missing.
        store.setStoreType(hit.getStoretypenum());
        store.setEquipmentStatus(hit.getEquipmentstate());
        store.setLiveType(hit.getEquipmenttype());
        return store;
    }
}
