package com.ixririo.videoplay.util;

import android.content.Context;

import com.jh.common.dialog.ProgressDialog;

/**
 * The one progress dialog shown while a screen waits for its charge list.
 */
public class MvpChargeDialogUtils {
    private static ProgressDialog sDialog;
    private static Context sOwner;

    /**
     * Shows the dialog over the screen, unless it shows there already.
     */
    public static void showDialogProgress(Context context, String msg) {
        if (sDialog != null && sDialog.isShowing() && sOwner == context) {
            return;
        }
        hiddenDialogProgress();
        sDialog = new ProgressDialog(context, msg, true);
        sOwner = context;
        sDialog.show();
    }

    /**
     * Hides the dialog if one shows.
     */
    public static void hiddenDialogProgress() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
        sOwner = null;
    }
}
