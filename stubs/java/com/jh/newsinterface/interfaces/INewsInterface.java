package com.jh.newsinterface.interfaces;

import android.content.Context;

import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.turnviewinterface.event.TurnViewClickEvent;

import java.util.Date;

/**
 * Stand-in for the news component's interface, through which the template hands a component the
 * taps on its items.
 */
public interface INewsInterface {
    void gotoNewsPublish(Context context);

    void gotoNewsSearch(Context context);

    void newsClickEvent(ClickEvent clickEvent);

    void gotoNewsComment(Context context);

    boolean getCommentsRedPoint(Context context, String userId);

    void newsTurnViewClickEvent(TurnViewClickEvent clickEvent);

    void gotoNewsDetail(Context context, String newsId, String group, String title, String gold, String detailUrl,
                        String shareUrl, int publishMethod, Date publishTime, int newsType);

    void gotoUploadChromeClient(Context context, CusTomTable table);
}
