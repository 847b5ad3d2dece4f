package com.elnodor.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jh.common.dialog.ProgressDialog;
import com.jinher.commonlib.R;

/**
 * The camera screens' base: a loading spinner and a yes/no question.
 */
public class HiActivity extends Activity {
    private ProgressDialog loading;

    public void showLoadingProgress() {
        if (loading == null) {
            loading = new ProgressDialog(this, false);
        }
        loading.show();
    }

    public void dismissLoadingProgress() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Asks the question; the listener hears which button was tapped.
     */
    public void showYesNoDialog(int messageId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(messageId)
                .setPositiveButton(R.string.btn_ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }
}
