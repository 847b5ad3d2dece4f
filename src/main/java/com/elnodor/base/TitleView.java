/*
 * Builds a horizontal title bar in code: a back button that stays hidden until setButton asks for
 * it, then a white title text. A tap on the button reaches the listener given to
 * setNavigationBarButtonListener, passing NAVIGATION_BUTTON_LEFT.
 */
package com.elnodor.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The camera screens' title bar: a back button, shown on request, and the title.
 */
public class TitleView extends LinearLayout {
    /**
     * The only button id; setButton and the click listener both use it.
     */
    public static final int NAVIGATION_BUTTON_LEFT = 0;

    public interface NavigationBarButtonListener {
        void OnNavigationButtonClick(int which);
    }

    private final Button left;
    private final TextView title;
    private NavigationBarButtonListener listener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF86B94A);
        left = new Button(context);
        left.setText("返回");
        // Hidden and taking no space, so the title sits at the left edge until setButton shows the
        // button.
        left.setVisibility(GONE);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.OnNavigationButtonClick(NAVIGATION_BUTTON_LEFT);
                }
            }
        });
        addView(left);
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(18);
        // These are pixels, not dp, so the gap shrinks on denser screens.
        title.setPadding(24, 24, 24, 24);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setButton(int which) {
        // Any other value is ignored, and nothing here hides the button again.
        if (which == NAVIGATION_BUTTON_LEFT) {
            left.setVisibility(VISIBLE);
        }
    }

    public void setNavigationBarButtonListener(NavigationBarButtonListener listener) {
        this.listener = listener;
    }
}
