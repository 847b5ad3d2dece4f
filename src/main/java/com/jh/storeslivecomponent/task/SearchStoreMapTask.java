/*
 * Runs a keyword store search as an HTTP GET and turns the JSON reply into a SearchResultDTO for
 * an ISearchStoreMapCallBack. Subclasses supply the request URL through initReqUrl. doTask fills
 * mResult, and success later passes it on.
 */
package com.jh.storeslivecomponent.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.net.NoNetWorkException;
import com.jh.searchinterface.dto.ResultHeadDTO;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字搜索商家
 */
public abstract class SearchStoreMapTask extends JHBaseTask {
    /**
     * Stays null if doTask fails before creating it, in which case success passes null.
     */
    private SearchResultDTO mResult;
    private ISearchStoreMapCallBack mCallBack;

    public SearchStoreMapTask(ISearchStoreMapCallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    public void doTask() throws JHException {
        Context applicationContext = AppSystem.getInstance().getContext().getApplicationContext();
        // 判断是否有网
        if(!NetStatus.hasNet(applicationContext)){
            // Propagates out of doTask, whereas errors inside the try below are caught and only
            // printed.
            throw new JHException(applicationContext.getString(R.string.stores_error_no_network));
        }

        try {
            String url = initReqUrl();
            JHHttpClient mWebClient = ContextDTO.getWebClient();
            String result = mWebClient.getData(url);
            JSONObject resultJO = new JSONObject(result);
            mResult = new SearchResultDTO();
            // Head has its own try, so a bad or missing Head leaves the head unset without
            // skipping the three fields that follow.
            try {
                String headResultJson = resultJO.getString("Head");
                // The Head value arrives URL-encoded, so it is decoded with the GBK charset before
                // Gson parses it.
                headResultJson = URLDecoder.decode(headResultJson, "gbk");
                ResultHeadDTO resultHeadDTO = GsonUtil
                        .parseMessage(headResultJson,
                                ResultHeadDTO.class);
                mResult.setHead(resultHeadDTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getString throws JSONException when a key is missing; the outer catch then leaves
            // mResult holding only the fields set so far.
            mResult.setObjA_Price(resultJO.getString("ObjA_Price"));
            mResult.setObjCollection(resultJO.getString("ObjCollection"));
            mResult.setParagraph(resultJO.getString("Paragraph"));
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoNetWorkException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the start of doTask, and the returned string is fetched exactly as given.
     */
    public abstract String initReqUrl();

    @Override
    public void success() {
        if (null != mCallBack) {
            mCallBack.success(mResult);
        }
    }

    @Override
    public void fail(String failMsg) {
        if (null != mCallBack) {
            // With a callback, the failure goes only to it; super.fail runs only when there is
            // none.
            mCallBack.fail(failMsg);
        } else {
            super.fail(failMsg);
        }
    }
}
