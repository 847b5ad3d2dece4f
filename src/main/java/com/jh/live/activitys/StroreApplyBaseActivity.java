package com.jh.live.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jh.app.util.BaseActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jinher.commonlib.R;

/**
 * Base of the store-apply screens: a loading dialog, a notice dialog, and whether the screen is
 * already going away.
 */
public class StroreApplyBaseActivity extends BaseActivity {
    private ProgressDialog mLoading;

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this, getString(R.string.progress_is_loading), false);
        }
        mLoading.show();
    }

    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    protected boolean checkThisIsDestory() {
        return isFinishing() || isDestroyed();
    }

    /**
     * A notice with one button that calls the listener. Type 1, the only one, is that notice.
     */
    public void showDialog(int type, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", listener).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
