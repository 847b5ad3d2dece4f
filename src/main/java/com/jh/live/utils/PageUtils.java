package com.jh.live.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.elnodor.base.TitleView;

/**
 * A live screen's page: the title bar, with a back button that closes the screen when asked for,
 * over the content.
 */
public class PageUtils {
    public static View titled(final Activity activity, String title, boolean showBack, View content) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFFFFFFF);
        TitleView bar = new TitleView(activity, null);
        bar.setTitle(title);
        if (showBack) {
            bar.setButton(TitleView.NAVIGATION_BUTTON_LEFT);
            bar.setNavigationBarButtonListener(new TitleView.NavigationBarButtonListener() {
                @Override
                public void OnNavigationButtonClick(int which) {
                    activity.finish();
                }
            });
        }
        page.addView(bar);
        page.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }
}
