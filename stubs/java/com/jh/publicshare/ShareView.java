package com.jh.publicshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * Stand-in for the share component's panel, which the app reaches by reflection: one channel,
 * the system's share sheet, and a cancel button. Picking the channel asks the screen for the
 * content, which is then handed to the share sheet.
 */
public class ShareView extends RelativeLayout implements IshareView {
    /**
     * The one channel: the system's share sheet.
     */
    public static final int CHANNEL_SYSTEM = 0;
    private ShareContentEvent contentEvent;
    private IShareShortUrlContent shortUrlContent;
    private cancleButton cancel;
    private String shortUrl;
    private String title;
    private String appName;
    private HashMap<Integer, String> contents;

    public ShareView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(button("分享给好友", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentEvent != null) {
                    contentEvent.getShareContent();
                }
            }
        }));
        row.addView(button("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.click();
                }
            }
        }));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public boolean checkSupportShare() {
        return true;
    }

    public void setShareSquareUrl(String url) {
        shortUrl = url;
    }

    /**
     * The content of each channel; the two numbers are layout hints of the real panel, unused.
     */
    public void setShareContentMap(String shortUrl, String title, HashMap<Integer, String> contents, String picUrl,
                                   String content, String appName, int first, int second) {
        this.shortUrl = shortUrl;
        this.title = title;
        this.contents = contents;
        this.appName = appName;
    }

    public void setGridViewAndSetCancleButton(cancleButton cancel) {
        this.cancel = cancel;
    }

    @Override
    public void setGetShortUrlContent(IShareShortUrlContent content) {
        shortUrlContent = content;
    }

    @Override
    public void setShareContentEvent(ShareContentEvent event) {
        contentEvent = event;
    }

    @Override
    public void shareContentToOthers(boolean share) {
        if (!share) {
            return;
        }
        String text = contents != null ? contents.get(CHANNEL_SYSTEM) : null;
        if (text == null && shortUrlContent != null) {
            text = shortUrlContent.getShareShortUrlContent(shortUrl, "", appName, title, "", appName, CHANNEL_SYSTEM);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        getContext().startActivity(Intent.createChooser(send, title));
    }
}
