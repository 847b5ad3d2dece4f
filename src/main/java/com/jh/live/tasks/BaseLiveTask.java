package com.jh.live.tasks;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.NetStatus;
import com.jh.net.NoNetWorkException;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;

/**
 * A live service call: the request that initRequest builds when the task runs is POSTed as JSON
 * to the task's address, and the answer is parsed into its result class. The callback gets the
 * answer, or a readable reason and whether the network was missing; never a null answer.
 */
public abstract class BaseLiveTask<Req, Res> extends JHBaseTask {
    private final Context mContext;
    private final String mUrl;
    private final Class<Res> mResClass;
    private final ICallBack<Res> mCallBack;
    private Res mResult;
    private boolean mNoNetWork;

    protected BaseLiveTask(Context context, String url, Class<Res> resClass, ICallBack<Res> callBack) {
        mContext = context.getApplicationContext();
        mUrl = url;
        mResClass = resClass;
        mCallBack = callBack;
    }

    public abstract Req initRequest();

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            mNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        try {
            mResult = GsonUtil.parseMessage(ContextDTO.getWebClient().request(mUrl, GsonUtil.format(initRequest())), mResClass);
        } catch (NoNetWorkException e) {
            mNoNetWork = true;
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mResult == null) {
            throw new JHException(mContext.getString(R.string.errcode_request_failed));
        }
    }

    @Override
    public void success() {
        if (mCallBack != null) {
            mCallBack.success(mResult);
        }
    }

    @Override
    public void fail(String errorMessage) {
        if (mCallBack != null) {
            mCallBack.fail(errorMessage, mNoNetWork);
        }
    }
}
