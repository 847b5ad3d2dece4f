/*
 * Shows the plain camera page: title, camera, and values handed.
 */
package com.elnodor.activity;

import com.elnodor.main.CameraPageActivity;

public class LiveViewSHZActivity extends CameraPageActivity {
}
