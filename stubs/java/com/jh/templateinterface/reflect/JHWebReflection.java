package com.jh.templateinterface.reflect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.jhwebview.JHWebViewActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Stand-in for the template component's JHWebReflection: opens a page in the web screen.
 */
public class JHWebReflection {
    public static void startJHWebview(Context context, JHWebViewData data) {
        Intent intent = new Intent(context, JHWebViewActivity.class);
        intent.putExtra(JHWebViewActivity.DATA, data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
