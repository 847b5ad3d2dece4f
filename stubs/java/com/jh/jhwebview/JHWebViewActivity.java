package com.jh.jhwebview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Stand-in for the web view component's screen: shows the page of the JHWebViewData it is given,
 * under its title.
 */
public class JHWebViewActivity extends Activity {
    public static final String DATA = "JHWebViewData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JHWebViewData data = (JHWebViewData) getIntent().getSerializableExtra(DATA);
        if (data.getTitle() != null) {
            setTitle(data.getTitle());
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(data.getUrl());
    }
}
