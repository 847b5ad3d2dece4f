/*
 * Posts a store map search request as JSON and hands the parsed response to an IStoreMapCallBack.
 * The task framework runs doTask and then calls success or fail. doTask stores the response in a
 * field that success later reads, so the two methods share that state.
 */
package com.jh.storeslivecomponent.task;

import android.content.Context;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;
import com.jh.storeslivecomponent.interfaces.IStoreMapCallBack;
import com.jh.storeslivecomponent.utils.HttpUtils;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;

/**
 * 获取门店地图列表数据
 */
public class GetStoresListInfoNewTask extends DelayTask {

    /**
     * Receives the outcome. It is set to null after fail, so no later call reaches it.
     */
    private IStoreMapCallBack callback;
    private GetLiveMapListReqNew getLiveMapListReq;
    private GetLiveMapListResNew getLiveMapListRes;
    private Context applicationContext;

    public GetStoresListInfoNewTask(GetLiveMapListReqNew getLiveMapListReq, IStoreMapCallBack callback) {
        this.callback = callback;
        this.getLiveMapListReq = getLiveMapListReq;
        // Taken once at construction and reused by doTask for the network check and the error
        // string.
        applicationContext = AppSystem.getInstance().getContext().getApplicationContext();
    }


    @Override
    public void doTask() throws JHException {
        // 判断是否有网
        if(!NetStatus.hasNet(applicationContext)){
            // Thrown outside the try, so it leaves doTask, unlike errors from the request or
            // parsing below.
            throw new JHException(applicationContext.getString(R.string.stores_error_no_network));
        }

        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            String result = webClient.request(HttpUtils.getStoreInfoBySeach(), GsonUtil.format(getLiveMapListReq));
            // A null body leaves getLiveMapListRes null. Any exception caught below is only
            // printed, so success can then pass null to the callback.
            if(result!=null){
                getLiveMapListRes = GsonUtil.parseMessage(result, GetLiveMapListResNew.class);
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected long getTaskRunningTimeOut() {
        // Thirty seconds in milliseconds: 30 * 1000 = 30000.
        return 30 * 1000;
    }

    @Override
    public void success() {
        super.success();
        if(callback!=null){
            callback.success(getLiveMapListRes);
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if(callback!=null){
            callback.fail(errorMessage);
        }
        callback = null;
    }
}
