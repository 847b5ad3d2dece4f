/*
 * The screen sets the store's ids, coordinates and display values through the setters.
 * getStoreDetail and getJHLiveAuthKey then send their tasks through JHTaskExecutor and report to
 * the view callback. The detail request is built from appId, storeId, shopAppId and the
 * coordinates, and the key request from appId, storeId and the live in playInfo, so these must be
 * set before the calls. The other methods derive display values: the phone number list, the grade
 * badge, the hours text, whether the store is closed now, the map coordinates and the player
 * parameters.
 */
package com.jh.live.personals;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.live.fragments.callbacks.ILiveStoreDetailViewCallback;
import com.jh.live.tasks.GetJHLiveAuthKeyTask;
import com.jh.live.tasks.GetLiveStoreDetailTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResStoreDetailLiveInfoDto;
import com.jh.live.utils.HttpUtils;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Loads a store's detail page and the keys of its lives, and keeps what the screen shows: the
 * store, the live being played and its tile, the praise count and the phone numbers. Made before
 * the screen has a context, so it keeps references only.
 */
public class LiveStoreDetailPresenter {
    private final ILiveStoreDetailViewCallback mView;
    /**
     * The values the screen opened with. latitude and longitude are kept as text and also serve as
     * the fallback for getOrdinateLat and getOrdinateLon.
     */
    private String appId, storeId, shopAppId, latitude, longitude, storePic;
    private int status;
    private boolean scroll;
    private String province, city, commentUrl, storeName;
    private int praiseNum;
    private List<String> phoneNums;
    private ResStoreDetailLiveInfoDto playInfo;
    /**
     * Stays -1 until setPlayPositon is called.
     */
    private int playPosition = -1;
    /**
     * Only this tile is selected at any time; see setSelectView.
     */
    private View selectView;

    /**
     * The context is not kept; both tasks use the application context from AppSystem.
     */
    public LiveStoreDetailPresenter(Context context, ILiveStoreDetailViewCallback view) {
        mView = view;
    }

    public void getStoreDetail() {
        JHTaskExecutor.getInstance().addTask(new GetLiveStoreDetailTask(AppSystem.getInstance().getContext(),
                new ICallBack<ResLiveStoreDetailDto>() {
                    @Override
                    public void success(ResLiveStoreDetailDto obj) {
                        // A detail whose success flag is false reaches the view as null, not as a
                        // failure.
                        mView.getLiveDetailSuccessed(obj.isIsSuccess() ? obj : null);
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        mView.getLiveDetailFailed(errMsg, isNoNetWork);
                    }
                }) {
            @Override
            public ReqLiveStoreDetailDto initRequest() {
                // Read when the request is built, so the fields hold whatever the setters gave by
                // then. The user id is that of the current user.
                ReqLiveStoreDetailDto req = new ReqLiveStoreDetailDto();
                req.setAppId(appId);
                req.setStoreId(storeId);
                req.setShopAppId(shopAppId);
                req.setLatitude(latitude);
                req.setLongitude(longitude);
                req.setUserId(ContextDTO.getCurrentUserId());
                return req;
            }
        });
    }

    /**
     * New keys for the live being played; they replace its keys before the screen hears of them.
     */
    public void getJHLiveAuthKey() {
        // Captured now, so the new keys go to the live that was playing when they were asked for,
        // even if playInfo changes before the answer comes.
        final ResStoreDetailLiveInfoDto live = playInfo;
        JHTaskExecutor.getInstance().addTask(new GetJHLiveAuthKeyTask(AppSystem.getInstance().getContext(),
                new ICallBack<ResJHLiveAuthKeyDto>() {
                    @Override
                    public void success(ResJHLiveAuthKeyDto obj) {
                        if (obj.isIsSuccess()) {
                            live.setLiveKeys(obj.getLiveKeys());
                            mView.getJHLiveAuthKeySuccessed(obj);
                        } else {
                            // A non-success answer goes to the failure callback with the server's
                            // message and isNoNetWork false.
                            mView.getJHLiveAuthKeyFailed(obj.getMessage(), false);
                        }
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        mView.getJHLiveAuthKeyFailed(errMsg, isNoNetWork);
                    }
                }) {
            @Override
            public ReqJHLiveAuthKeyDto initRequest() {
                ReqJHLiveAuthKeyDto req = new ReqJHLiveAuthKeyDto();
                req.setAppId(appId);
                req.setStoreId(storeId);
                // Uses the captured live, so playInfo must not be null when getJHLiveAuthKey is
                // called.
                req.setLiveId(live.getLiveId());
                return req;
            }
        });
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public void setShopAppId(String shopAppId) {
        this.shopAppId = shopAppId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPic() {
        return storePic;
    }

    public void setStorePic(String storePic) {
        this.storePic = storePic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isScroll() {
        return scroll;
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    /**
     * The store's telephone text holds one or more numbers, split by commas, semicolons or spaces.
     */
    public void setPhoneNums(String tel) {
        // The pattern takes ASCII and full-width commas and semicolons, plus any whitespace, and
        // treats a run of them as one separator. For example, "123, 456；789" gives [123, 456,
        // 789].
        phoneNums = new ArrayList<String>(Arrays.asList(tel.trim().split("[,，;；\\s]+")));
    }

    public List<String> getPhoneNums() {
        return phoneNums;
    }

    public ResStoreDetailLiveInfoDto getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(ResStoreDetailLiveInfoDto playInfo) {
        this.playInfo = playInfo;
    }

    public int getPlayingPosition() {
        return playPosition;
    }

    public void setPlayPositon(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * The tile of the live being played is the one shown selected.
     */
    public void setSelectView(View view) {
        // The previous tile is unselected first, so only the latest one shows as selected. view
        // must not be null.
        if (selectView != null) {
            selectView.setSelected(false);
        }
        selectView = view;
        view.setSelected(true);
    }

    /**
     * The badge of the store's food safety grade, "A|1" to "C|3"; 0 for none.
     */
    public int getGovGradeImg(String govGrade) {
        int[] badges = {R.drawable.store_info_a_1, R.drawable.store_info_a_2, R.drawable.store_info_a_3,
                R.drawable.store_info_b_1, R.drawable.store_info_b_2, R.drawable.store_info_b_3,
                R.drawable.store_info_c_1, R.drawable.store_info_c_2, R.drawable.store_info_c_3};
        // The grade's place in this list picks the badge at the same place, so "B|2" is index 4,
        // store_info_b_2. Any other text, null included, gives -1 and so returns 0.
        int index = Arrays.asList("A|1", "A|2", "A|3", "B|1", "B|2", "B|3", "C|1", "C|2", "C|3").indexOf(govGrade);
        return index < 0 ? 0 : badges[index];
    }

    public CharSequence getBusinessHours(String businessHours) {
        // The hours text is filled into the live_store_hours format string.
        return AppSystem.getInstance().getContext().getString(R.string.live_store_hours, businessHours);
    }

    /**
     * Whether now lies outside the store's hours, given as "HH:mm-HH:mm" (a store open past
     * midnight ends before it starts). Hours that cannot be read count as open.
     */
    public boolean checkBusinessTime(String businessHours) {
        // Only the H:mm or HH:mm form on both sides passes; null or any other text returns false,
        // which means open.
        if (businessHours == null || !businessHours.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) {
            return false;
        }
        // Splitting "09:00-21:30" on '-' and ':' gives 09, 00, 21 and 30, so open is 540 and close
        // is 1290 minutes.
        String[] times = businessHours.split("[-:]");
        int open = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
        int close = Integer.parseInt(times[2]) * 60 + Integer.parseInt(times[3]);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // When open <= close, the store is open from open up to but not including close. Otherwise
        // the hours span midnight: "22:00-02:00" gives 1320 and 120, and 01:30 (minute 90) counts
        // as inside. Equal times give an empty range, so the store always counts as closed.
        boolean inside = open <= close ? minute >= open && minute < close : minute >= open || minute < close;
        return !inside;
    }

    /**
     * The store's longitude, or the one the screen was opened with when the store has none.
     */
    public double getOrdinateLon(String lon) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back; the chosen text is
        // then parsed with Double.parseDouble.
        return Double.parseDouble(TextUtils.isEmpty(lon) ? longitude : lon);
    }

    public double getOrdinateLat(String lat) {
        return Double.parseDouble(TextUtils.isEmpty(lat) ? latitude : lat);
    }

    /**
     * A player with the given keys (none: a player showing only its pictures).
     */
    public FactoryParamDto getLiveFactoryParamByLiveKeys(int width, int height, List<ResLiveKeysDto> liveKeys, String unused) {
        FactoryParamDto param = new FactoryParamDto();
        param.setWidth(width);
        param.setHeight(height);
        // -1 marks no play type; getLiveFactoryParam replaces it with the live's own.
        param.setPlayType(-1);
        param.setLiveKeys(liveKeys);
        return param;
    }

    public FactoryParamDto getLiveFactoryParam(ResStoreDetailLiveInfoDto live, int width, int height, List<ResLiveKeysDto> liveKeys, String unused) {
        // Keys passed in take precedence; null falls back to the live's own keys.
        FactoryParamDto param = getLiveFactoryParamByLiveKeys(width, height, liveKeys != null ? liveKeys : live.getLiveKeys(), unused);
        param.setLiveType(live.getLiveType());
        // An empty play type stays -1; otherwise the text is parsed as an int, so "1" becomes 1.
        param.setPlayType(TextUtils.isEmpty(live.getPlayType()) ? -1 : Integer.parseInt(live.getPlayType()));
        return param;
    }

    /**
     * The web page of the live being played.
     */
    public String getLoadUrl() {
        // With nothing playing, the live id is passed as an empty string.
        return HttpUtils.getLiveDetailHtmlUrl(storeId, playInfo == null ? "" : playInfo.getLiveId());
    }
}
