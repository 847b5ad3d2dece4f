/*
 * Shows the plain camera page, adding nothing to CameraPageActivity.
 */
package com.elnodor.activity;

import com.elnodor.main.CameraPageActivity;

public class LiveViewActivity extends CameraPageActivity {
}
