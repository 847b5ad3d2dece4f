/*
 * Hosts one map fragment in a translucent window and tracks whether the soft keyboard is showing
 * by comparing the root view's height with the visible display frame on every global layout. The
 * Back key and hideSoftInput both use that state: if the keyboard is up, they close it. Otherwise
 * Back finishes the activity, unless it arrives within 200 ms of the keyboard closing, in which
 * case it is swallowed. Activity results are passed on to every attached fragment.
 */
package com.jh.storeslivecomponent.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jh.common.login.LoginActivity;
import com.jh.fragment.JHFragmentActivity;
import com.jh.storeslivecomponent.fragment.StroeMapFragment;
import com.jinher.commonlib.R;

public class StroresLiveListActivity extends JHFragmentActivity {
	/**
	 * Written only by the layout listener; true while the gap between the root height and the
	 * visible frame is more than 100 px.
	 */
	private boolean isSoftKeyBoardShow = false; // 软键盘弹窗presentation显示标志
	/**
	 * Set when the keyboard goes from shown to hidden, and cleared by the Back and hideSoftInput
	 * paths so that a pending swallow fires at most once.
	 */
	private boolean lastSoftKeyBoardStatus = false; // 之前软键盘弹窗presentation显示标志
	/**
	 * Time in milliseconds of that shown-to-hidden change; 0 means no change is pending.
	 */
	private long softKeyBoardHidenTime = 0; // 软键盘弹窗presentation关闭时间
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stores_live_activity);
		
		initFragment();
		
		// 软键盘显示隐藏判断
		final View activityRootView = findViewById(R.id.loginactivityrootlayout1);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Example: with a root height of 1920 and a visible frame from 50 to 1920, the gap
                // is 50, so the keyboard counts as hidden. If the frame's bottom is 1100, the gap
                // is 870, which is over 100, so it counts as shown.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...	                    
                	isSoftKeyBoardShow = true;
                	lastSoftKeyBoardStatus = false;
                	softKeyBoardHidenTime =0;
                } else {
                	// The hide time is stamped only on a shown-to-hidden change, not on every
                	// layout pass while the keyboard stays hidden.
                	if (isSoftKeyBoardShow) {
                		lastSoftKeyBoardStatus = true;
                		softKeyBoardHidenTime =System.currentTimeMillis();
	            	}
	                isSoftKeyBoardShow = false;
                }
            }
        });
	}

	private void initFragment() {
		StroeMapFragment fragmentLeft = new StroeMapFragment(true);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.rl_fragment_container, fragmentLeft);
		// Unlike commit, this does not throw if the state has already been saved, but the add can
		// then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * The area picker reports to this activity; the map fragment that opened it gets the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every fragment receives the same result, so each one must check requestCode itself.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Closes the keyboard if it is up, otherwise finishes. Clearing the pending change here stops
	 * a later Back from being swallowed.
	 */
	public void hideSoftInput() {
		if (isSoftKeyBoardShow) {
			lastSoftKeyBoardStatus = false;
			softKeyBoardHidenTime =0;
			LoginActivity.hideSoftInputMethod(this);
		} else {
			finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only Back has its own handling, but every other key-up also returns true, so all key-ups
		// are consumed here.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:	
			if (isSoftKeyBoardShow) {
				lastSoftKeyBoardStatus = false;
				softKeyBoardHidenTime =0;
				LoginActivity.hideSoftInputMethod(this);
			} else {
				if (lastSoftKeyBoardStatus) {
					long curTime =  System.currentTimeMillis ();
					// Example: the keyboard is reported hidden at time t. A Back key-up at t+150
					// is swallowed and clears the pending state, while one at t+250 finishes the
					// activity.
					if (curTime - softKeyBoardHidenTime<200) {
						lastSoftKeyBoardStatus = false;
						softKeyBoardHidenTime =0;
						return true;
					}
				}
				finish();
			}
			return true;
		}
	
		return true;
	}

}
