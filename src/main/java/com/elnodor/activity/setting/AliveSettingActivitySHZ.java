/*
 * Shows the settings screen for one camera, picked by the "uid" intent extra, and sends each
 * settings row to its own screen or device command. On creation it finds the camera in
 * HiDataValue.CameraList and shows its snapshot, nickname and uid. It then checks the phone's
 * cached Wi-Fi scan results for an SSID containing that uid; the camera's set-up flag and whether
 * P2P starts both depend on this check. A Handler registered with GuardianControler receives
 * device notifications and updates the camera's online state. The handler is added in initView,
 * onResume and pageFinish and removed in onDestroy. The Wi-Fi row goes through a confirmation
 * dialog to WifiSettingActivitySHZ, which calls back into pageFinish.
 */
package com.elnodor.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hichip.base.HiLog;
import com.jh.activity.LiveViewSHZNEActivity;
import com.jinher.commonlib.R;
import com.jinher.guardian.controler.GuardianControler;
import com.elnodor.WIFIInterface;
import com.elnodor.activity.LiveViewSHZAPActivity;
import com.elnodor.activity.LiveViewSHZActivity;
import com.elnodor.base.TitleView;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;
import com.elnodor.main.HiActivity;

import ipc.android.sdk.com.TPS_NotifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WIFIInterface so it can register itself as WifiSettingActivitySHZ's callback; mCamera
 * is set once in onCreate, and every later method dereferences it without a check.
 */
public class AliveSettingActivitySHZ extends HiActivity implements View.OnClickListener, WIFIInterface {

	private ImageView snapshot_alive_setting;
	/**
	 * Holds the same object found in the shared camera list, so state changes made here, such as
	 * setOnLine, are seen by every holder of that list.
	 */
	private MyCamera mCamera; 
	public int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 123;
	
	/**
	 * The field initializer runs on the main thread, so this Handler is bound to the main looper
	 * and handleMessage runs there once GuardianControler delivers to it through addHandlerList.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the two codes below change state, passing 0 or 1 to updateOnLine; any other
			// message code falls to default and is dropped.
			switch (msg.what) {
			// device reported offline
			case 8206:
				updateOnLine(msg, 0);
				break;
				
			// device reported online
			case 8236:
				updateOnLine(msg, 1);
				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alive_setting_activity_shz);
		// A missing "uid" extra throws NullPointerException here. If no camera in
		// HiDataValue.CameraList matches, the screen closes.
		String uid = this.getIntent().getStringExtra("uid");
		// The first camera with an equal uid wins; later entries with the same uid are never
		// reached.
		for (MyCamera cameras : HiDataValue.CameraList) {
			if (uid.equals(cameras.getUid())) {
				mCamera = cameras;
				break;
			}
		}
		if (mCamera == null) {
			finish();
			return;
		}
		// Runs only after a camera was found, because its Wi-Fi check and P2P start dereference
		// mCamera.
		initView();   
	}

	@SuppressWarnings("static-access")
	private void initView() {
		TitleView title_top = (TitleView) findViewById(R.id.title_top);
		title_top.setTitle(getString(R.string.camera_setup));
		title_top.setButton(TitleView.NAVIGATION_BUTTON_LEFT);
		// The back button only finishes the screen; no result is returned to the caller.
		title_top.setNavigationBarButtonListener(new TitleView.NavigationBarButtonListener() {
			
			@Override
			public void OnNavigationButtonClick(int which) {
				AliveSettingActivitySHZ.this.finish();
			}
		});
		snapshot_alive_setting = (ImageView) findViewById(R.id.snapshot_alive_setting);
		HiLog.e(mCamera +"");
		if (mCamera != null) {
			snapshot_alive_setting.setImageBitmap(mCamera.snapshot);
			TextView nickname_alive_setting = (TextView) findViewById(R.id.nickname_alive_setting);
			nickname_alive_setting.setText(mCamera.getNikeName());
			TextView uid_alive_setting = (TextView) findViewById(R.id.uid_alive_setting);
			uid_alive_setting.setText(mCamera.getUid());	
		}
		
		// Every row shares this activity as click listener, and onClick tells them apart by view
		// id, so a new row needs both a listener here and a branch there.
		LinearLayout ckzb = (LinearLayout) findViewById(R.id.zb_settings);
		ckzb.setOnClickListener(this);
		LinearLayout apzb = (LinearLayout) findViewById(R.id.ap_settings);
		apzb.setOnClickListener(this);
		LinearLayout ckzbnw = (LinearLayout) findViewById(R.id.zbnw_settings);
		ckzbnw.setOnClickListener(this);
		LinearLayout modify_password = (LinearLayout) findViewById(R.id.modify_password);
		modify_password.setOnClickListener(this);
		LinearLayout alarm_motion_detection = (LinearLayout) findViewById(R.id.alarm_motion_detection);
		alarm_motion_detection.setOnClickListener(this);
		LinearLayout action_with_alarm = (LinearLayout) findViewById(R.id.action_with_alarm);
		action_with_alarm.setOnClickListener(this);
		LinearLayout timing_video = (LinearLayout) findViewById(R.id.timing_video);
		timing_video.setOnClickListener(this);
		LinearLayout audio_setup = (LinearLayout) findViewById(R.id.audio_setup);
		audio_setup.setOnClickListener(this);
		LinearLayout video_settings = (LinearLayout) findViewById(R.id.video_settings);
		video_settings.setOnClickListener(this);
		LinearLayout wifi_settings = (LinearLayout) findViewById(R.id.wifi_settings);
		wifi_settings.setOnClickListener(this);
		LinearLayout sd_card_set = (LinearLayout) findViewById(R.id.sd_card_set);
		sd_card_set.setOnClickListener(this);
		LinearLayout equipment_time_setting = (LinearLayout) findViewById(R.id.equipment_time_setting);
		equipment_time_setting.setOnClickListener(this);
		LinearLayout mailbox_settings = (LinearLayout) findViewById(R.id.mailbox_settings);
		mailbox_settings.setOnClickListener(this);
		LinearLayout ftp_settings = (LinearLayout) findViewById(R.id.ftp_settings);
		ftp_settings.setOnClickListener(this);
		LinearLayout system_settings = (LinearLayout) findViewById(R.id.system_settings);
		system_settings.setOnClickListener(this);
		LinearLayout equipment_information = (LinearLayout) findViewById(R.id.equipment_information);
		equipment_information.setOnClickListener(this);
		LinearLayout start_pushing_settings = (LinearLayout) findViewById(R.id.start_pushing_settings);
		start_pushing_settings.setOnClickListener(this);
		LinearLayout camera_state_search_settings = (LinearLayout) findViewById(R.id.camera_state_search_settings);
		camera_state_search_settings.setOnClickListener(this);
		LinearLayout restart_camera_settings = (LinearLayout) findViewById(R.id.restart_camera_settings);
		restart_camera_settings.setOnClickListener(this);
		LinearLayout restore_factory_settings = (LinearLayout) findViewById(R.id.restore_factory_settings);
		restore_factory_settings.setOnClickListener(this);
		
		// Starts false, so if the scan check is skipped or finds no matching SSID, the camera is
		// marked as already set up below.
		boolean isWifiNameMatch = false;
		if(checkPermission()){
			
			WifiManager wifiManager = (WifiManager)getSystemService(this.WIFI_SERVICE);
			
			// Reads the results of the latest scan the system holds and starts no new scan, so an
			// empty list leaves isWifiNameMatch false.
			List<ScanResult> results = wifiManager.getScanResults();
			String cameraUid = mCamera.getUid();
			for(ScanResult result : results){
				
				// A substring test, so for uid "ABC123" an SSID of "CAM-ABC123" counts as a match.
				if(result.SSID.contains(cameraUid)){
					isWifiNameMatch = true;
					break;
				}
			}
		}
		
		if(!isWifiNameMatch){
			// 如果wifi名字与camera uid不匹配，则不进行wifi检测
			mCamera.setSetWiFiOrNot(true);
		}
		
		// Registered before P2P starts so that notifications for the new session reach the
		// handler.
		GuardianControler.getInstance().addHandlerList(handler);

		// P2P starts only when the set-up flag is true; for example, if a matching hotspot is
		// visible and the stored flag is false, no P2P starts and the AP row stays active.
		if (mCamera != null && mCamera.isSetWiFiOrNot()) {
			int ret = GuardianControler.getInstance().startP2P(mCamera.getUid());
			Log.e("dfc", "startP2P---------------------------" + "ret =" + ret);
			// A non-zero return triggers exactly one retry, and the retry's result is not checked.
			if(0 != ret){
				GuardianControler.getInstance().startP2P(mCamera.getUid());
			}
				
		}

	}

	/**
	 * Always returns true, so initView always runs the scan check.
	 */
	private boolean checkPermission() {
		List<String> permissionsNeeded = new ArrayList<String>();
		return true;
	}
	
	/**
	 * Asks the user to confirm the phone is on the camera's hotspot before opening Wi-Fi setup;
	 * the cancel button only closes the dialog.
	 */
	protected void showHotspotDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("该设置需要接入摄像机WIFI热点，请确认已接入");
		alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		alertDialog.setPositiveButton(getResources().getString(R.string.btn_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(AliveSettingActivitySHZ.this, WifiSettingActivitySHZ.class);
						intent.putExtra("uid", mCamera.getUid());
						startActivity(intent);
						// The callback is registered right after the launch; startActivity returns
						// before the new screen is created.
						WifiSettingActivitySHZ.setWifiCallBack(AliveSettingActivitySHZ.this);
					}
				});
		alertDialog.show();
	}
	
	/**
	 * Each branch passes the uid extra so the target screen can look up the same camera.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zb_settings) {
			Intent intent1 = new Intent(this, LiveViewSHZActivity.class);
			intent1.putExtra("uid", mCamera.getUid());
			startActivity(intent1);
			
		} else if(v.getId() == R.id.zbnw_settings) {
			LiveViewSHZNEActivity.startActivity(this, mCamera.getUid());
			
		}else if(v.getId() == R.id.ap_settings) { //ap配置
			// The AP row acts only while the camera is not marked as set up; once the flag is
			// true, a click here does nothing.
			if(!mCamera.isSetWiFiOrNot()){
				Intent intent1 = new Intent(this, LiveViewSHZAPActivity.class);
				intent1.putExtra("uid", mCamera.getUid());
				startActivity(intent1);
			}
			
		}else if(v.getId() == R.id.modify_password) {// 密码修改
			Intent intent2 = new Intent(this, PasswordSHZSettingActivity.class);
			intent2.putExtra("uid", mCamera.getUid());
			startActivity(intent2);
		
		}else if(v.getId() == R.id.alarm_motion_detection) {// 移动侦测
			Intent intent5 = new Intent(this, AlarmSettingActivity.class);
			intent5.putExtra("uid", mCamera.getUid());
			startActivity(intent5);
			
		}else if(v.getId() == R.id.action_with_alarm) {// 报警联动功能设置
			Intent intent12 = new Intent(this, AlarmActionActivity.class);
			intent12.putExtra("uid", mCamera.getUid());
			startActivity(intent12);
			
		}else if(v.getId() == R.id.timing_video) {// 定时录像
			Intent intent13 = new Intent(this, TimeVideoActivity.class);
			intent13.putExtra("uid", mCamera.getUid());
			startActivity(intent13);
			
		}else if(v.getId() == R.id.audio_setup) {// 声音设置 
			Intent intent6 = new Intent(this, AudioSettingActivity.class);
			intent6.putExtra("uid", mCamera.getUid());
			startActivity(intent6);
			
		}else if(v.getId() == R.id.video_settings) {// 视频设置
			Intent intent4 = new Intent(this, VideoSettingSHZActivity.class);
			intent4.putExtra("uid", mCamera.getUid());
			startActivity(intent4);
			
		}else if(v.getId() == R.id.wifi_settings) {// wifi设置 
			// Wi-Fi setup is not opened directly but through showHotspotDialog, which also
			// registers this screen as the callback.
			showHotspotDialog();
		}else if(v.getId() == R.id.sd_card_set) {// 内存卡设置
			Intent intent7 = new Intent(this, SDCardSettingActivity.class);
			intent7.putExtra("uid", mCamera.getUid());
			startActivity(intent7);
			
		}else if(v.getId() == R.id.equipment_time_setting) {// 设备时间设置
			Intent intent9 = new Intent(this, TimeSettingActivity.class);
			intent9.putExtra("uid", mCamera.getUid());
			startActivity(intent9);
			
		}else if(v.getId() == R.id.mailbox_settings) {// 邮箱设置
			Intent intent8 = new Intent(this, EmailSettingActivity.class);
			intent8.putExtra("uid", mCamera.getUid());
			startActivity(intent8);
			
		}else if(v.getId() == R.id.ftp_settings) {// FTP设置
			Intent intent11 = new Intent(this, FtpSettingActivity.class);
			intent11.putExtra("uid", mCamera.getUid());
			startActivity(intent11);
			
		}else if(v.getId() == R.id.system_settings) {// 系统设置
			Intent intent10 = new Intent(this, SystemSettingActivity.class);
			intent10.putExtra("uid", mCamera.getUid());
			startActivity(intent10);
		}else if(v.getId() == R.id.equipment_information) {// 设备信息
			Intent intent3 = new Intent(this, DeviceInfoSHZActivity.class);
			intent3.putExtra("uid", mCamera.getUid());
			startActivity(intent3);
		}else if(v.getId() == R.id.start_pushing_settings) {// 开始推送
			// Push start and status query open the same screen; the "which_one" extra, "start" or
			// "search", tells them apart.
			Intent intent15 = new Intent(this, StartPushingActivity.class);
			intent15.putExtra("uid", mCamera.getUid());
			intent15.putExtra("which_one", "start");
			startActivity(intent15);
			
		}else if(v.getId() == R.id.camera_state_search_settings) {// 摄像机状态查询
			Intent intent14 = new Intent(this, StartPushingActivity.class);
			intent14.putExtra("uid", mCamera.getUid());
			intent14.putExtra("which_one", "search");
			startActivity(intent14);
		}else if(v.getId() == R.id.restart_camera_settings) {// 重启摄像机
			// Only the positive button sends the restart command; any other button leaves the
			// device untouched.
			showYesNoDialog(R.string.tips_reboot_camera,new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						GuardianControler.getInstance().restartDevice(mCamera.getUid());
						break;

					default:
						break;
					}
				}
			});
			
			
		}else if(v.getId() == R.id.restore_factory_settings) {// 恢复出厂设置
			// As with restart, only the positive button restores defaults, identified by the
			// camera's uid.
			showYesNoDialog(R.string.tips_restore_factory_settings, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						GuardianControler.getInstance().restoreDefault(mCamera.getUid());
						break;

					default:
						break;
					}
				}
			});
			
			
		}
	}

	/**
	 * This is the callback from WifiSettingActivitySHZ, registered in showHotspotDialog. It marks
	 * the camera as set up and replaces its stored password with a fixed value. The record is
	 * saved to the database before P2P starts, then this screen closes.
	 */
	@Override
	public void pageFinish() {
		mCamera.setSetWiFiOrNot(true);
		mCamera.setPassword("123456");
		mCamera.updateInDatabase(this);
		// The password change is saved before P2P starts, so the session is opened with the
		// updated record.
		GuardianControler.getInstance().addHandlerList(handler);
		GuardianControler.getInstance().startP2P(mCamera.getUid());
		// Finishing leads to onDestroy, which removes the handler added just above.
		this.finish();
	}
	
	@Override
	protected void onResume() {
		// Re-added on every resume, including each return from a settings screen, and before
		// super.onResume.
		GuardianControler.getInstance().addHandlerList(handler);
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the handler stops GuardianControler from delivering notifications to this
		// screen after it is gone.
		GuardianControler.getInstance().removeHandler(handler);
	}
	
	public void updateOnLine(Message msg, int onLine) {
		// Assumes msg.obj is a MsgObject whose recvObj is a TPS_NotifyInfo; any other type throws
		// ClassCastException.
		GuardianControler.MsgObject msgObject = (GuardianControler.MsgObject) msg.obj;
		TPS_NotifyInfo info = (TPS_NotifyInfo) msgObject.recvObj;
		// The id bytes are decoded with the default charset, and trim drops trailing NUL padding
		// and spaces, so "ABC" followed by zero bytes becomes "ABC" and can equal the stored uid.
		String deviceId = new String(info.getSzDevId()).trim();

		// onLine is 0 for the offline message and 1 for the online message, for this camera only.
		if (deviceId.equals(mCamera.getUid()))
			mCamera.setOnLine(onLine);
	}
}
