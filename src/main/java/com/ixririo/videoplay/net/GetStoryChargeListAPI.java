package com.ixririo.videoplay.net;

import android.content.Context;

import com.ixririo.videoplay.entity.MvpChargeArg;
import com.ixririo.videoplay.entity.MvpChargeDto;
import com.ixririo.videoplay.interfaces.IMVPChargeCallBack;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;

/**
 * Gets the charge list of a story's category: the request that initRequest builds when the task
 * runs is POSTed as JSON to the story service. The callback gets the answer, never a null one,
 * or why there is none.
 */
public abstract class GetStoryChargeListAPI extends JHBaseTask {
    private static final String ADDRESS_KEY = "MVPStoryAddress";
    private static final String METHOD = "Jinher.AMP.MVP.SV.StorySV.svc/GetStoryChargeList";

    private final Context mContext;
    private final IMVPChargeCallBack<MvpChargeDto> mCallBack;
    private MvpChargeDto mResult;

    public GetStoryChargeListAPI(Context context, IMVPChargeCallBack<MvpChargeDto> callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public abstract MvpChargeArg initRequest();

    @Override
    public void doTask() throws JHException {
        String url = AddressConfig.getInstance().getAddress(ADDRESS_KEY) + METHOD;
        try {
            mResult = GsonUtil.parseMessage(ContextDTO.getWebClient().request(url, GsonUtil.format(initRequest())),
                    MvpChargeDto.class);
        } catch (JHException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mResult == null) {
            throw new JHException(mContext.getString(R.string.errcode_request_failed));
        }
    }

    @Override
    public void success() {
        mCallBack.success(mResult);
    }

    @Override
    public void fail(String errorMessage) {
        mCallBack.fail(errorMessage);
    }
}
