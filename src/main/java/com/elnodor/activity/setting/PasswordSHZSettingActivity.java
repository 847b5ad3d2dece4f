/*
 * Shows the plain camera page, with nothing added or overridden.
 */
package com.elnodor.activity.setting;

import com.elnodor.main.CameraPageActivity;

public class PasswordSHZSettingActivity extends CameraPageActivity {
}
