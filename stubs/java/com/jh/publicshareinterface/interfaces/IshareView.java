package com.jh.publicshareinterface.interfaces;

import com.jh.publicshareinterface.callback.ShareContentEvent;

/**
 * Stand-in for the share component's panel interface: the panel asks the screen for the text of a
 * channel and for the content, then shares it.
 */
public interface IshareView {

    interface IShareShortUrlContent {
        String getShareShortUrlContent(String shortUrl, String appId, String appName, String title, String content,
                                       String author, int channel);
    }

    void setGetShortUrlContent(IShareShortUrlContent content);

    void setShareContentEvent(ShareContentEvent event);

    void shareContentToOthers(boolean share);
}
