/*
 * Shows a settings menu for the camera in HiDataValue.CameraList whose uid matches the "uid"
 * intent extra, connects to it and opens a separate settings screen for each menu row. The
 * camera's callbacks, receiveSessionState and receiveIOCtrlData, pack their arguments into
 * Messages and post them to handler, which updates the header views and handles a few IO control
 * types. onCreate registers this activity as the camera's listener before calling connect, so
 * callbacks from that connect attempt reach it. onDestroy removes the listener. Taps are refused
 * with a toast unless the connect state is 4.
 */
package com.elnodor.activity.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hichip.base.HiLog;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.jh.activity.LiveViewSHZNEActivity;
import com.jinher.commonlib.R;
import com.elnodor.activity.LiveViewActivity;
import com.elnodor.base.HiTools;
import com.elnodor.base.TitleView;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;
import com.elnodor.main.HiActivity;

import java.io.File;

public class AliveSettingActivity extends HiActivity implements View.OnClickListener , ICameraIOSessionCallback{
	
	/**
	 * The same object held in HiDataValue.CameraList, not a copy, so flags set on it here are
	 * visible to anything else holding that list entry.
	 */
	private MyCamera mCamera;	
	/**
	 * Looked up in initView, which runs before connect, so it is set before any session message
	 * can reach handler.
	 */
	private ImageView snapshot_alive_setting;
	
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only two what codes are posted: -1879048191 by receiveSessionState and -1879048189
			// by receiveIOCtrlData. Any other value is ignored.
			switch (msg.what) {
			// session state changed
			case -1879048191:
				// arg1 carries the resultCode. Codes 0, 3 and 4 close the loading progress. Any
				// other code leaves it showing, and the header refresh below still runs.
				switch (msg.arg1) {
				case 0:
					dismissLoadingProgress();
					break;
				case 3:
					dismissLoadingProgress();
					break;
				case 4:
					// connected: mark the camera and request its time parameters
					dismissLoadingProgress();
					// msg.obj is the HiCamera that reported the state, cast to MyCamera. The
					// request is sent with an empty payload, and its reply comes back through
					// receiveIOCtrlData as type 28951, which the next case handles.
					MyCamera camera = (MyCamera)msg.obj;
					camera.mIsConnect = true;					
				    camera.sendIOCtrl(28951,new byte[0]);					
					break;
				default:
					break;
				}
				// The header is refreshed after every state message. The state text indexes the
				// connect_state array with getConnectState, so the array needs an entry for each
				// state the camera can report (state 4 needs at least five entries).
				if (mCamera != null) {
					snapshot_alive_setting.setImageBitmap(mCamera.snapshot);
					
					TextView nickname_alive_setting = (TextView)findViewById(R.id.nickname_alive_setting);
					nickname_alive_setting.setText(mCamera.getNikeName());
					
					TextView uid_alive_setting = (TextView)findViewById(R.id.uid_alive_setting);
					uid_alive_setting.setText(mCamera.getUid());
					
					TextView state_alive_setting = (TextView)findViewById(R.id.state_alive_setting);
					String[] str_state = getResources().getStringArray(R.array.connect_state);
					state_alive_setting.setText(str_state[mCamera.getConnectState()]);
				}				
				break;
			// IO control data received
			case -1879048189:
				// arg2 is the dataSize passed to receiveIOCtrlData. Only messages posted with
				// dataSize 0 are handled; any other value is dropped here.
				if(msg.arg2==0){
					Bundle bundle = msg.getData();
					MyCamera camera = (MyCamera)msg.obj;
					switch (msg.arg1) {
						case 16690:
							bundle.getByteArray("data");
							break;
						case 16691:
							bundle.getByteArray("data");
							break;
						case 28951:
							// time zone parameters: update the daylight saving flag
							byte[] param_data = null;
							param_data = bundle.getByteArray("data");
	
							// The payload is parsed into the time zone struct. A u32DstMode of
							// exactly 1 turns the summer timer on, and any other value, such as 0
							// or 2, turns it off.
							HiChipDefines.HI_P2P_S_TIME_ZONE timezone = new HiChipDefines.HI_P2P_S_TIME_ZONE(param_data);
							if(timezone.u32DstMode==1)
								camera.setSummerTimer(true);
							else
								camera.setSummerTimer(false);
							break;
						case 16734:
							bundle.getByteArray("data");
							break;
						case 16735:
							bundle.getByteArray("data");
							break;
						case 61444:
							// Alarm events count only when the camera's push state is nonzero. The
							// current time then becomes the last alarm time and the alarm state is
							// set to 1, which a tap on the chzb row resets to 0.
							if(camera.getPushState()!=0){
								camera.setLastAlarmTime(System.currentTimeMillis());
								byte[] mEvent = bundle.getByteArray("data");
								new HiChipDefines.HI_P2P_EVENT(mEvent);
								camera.setAlarmState(1);
							}
							break;
						case 37125:
							// snapshot fully received: save it to storage
							if(camera.snapshot!=null){
								// The target is <external storage>/android/data/<app_name>/<uid>.
								// For uid "ABC" the bitmap is written to
								// .../android/data/<app_name>/ABC. Both folders are created first
								// if missing, and nothing is saved while the snapshot is null.
								File rootFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
								File sargetFolder = new File(rootFolder.getAbsolutePath()+"/android/data/"+ getResources().getString(R.string.app_name));
								if(!rootFolder.exists())
									rootFolder.mkdirs();
								if(!sargetFolder.exists())
									sargetFolder.mkdirs();
								HiTools.saveBitmap(camera.snapshot,sargetFolder.getAbsolutePath()+"/"+camera.getUid());
							}
							break;
						default:
							break;
					}
				}
				break;
			default:
				break;
			}

		};

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alive_setting_activity);
		
		// Read under the "uid" key, the same key onClick uses when it starts the per-feature
		// screens.
		String uid = getIntent().getStringExtra("uid");
		
		// If no camera in CameraList has this UID, there is nothing to set up and the screen closes.
		for(MyCamera camera : HiDataValue.CameraList){
			if(uid.equals(camera.getUid())){
				mCamera = camera;
				break;
			}
		}		
		// The screen closes when no camera matched, and returning here also skips initView and the
		// listener registration.
		if (mCamera == null) {
			finish();
			return;
		}
		
		initView();
		
		// The progress stays up until handler receives session state 0, 3 or 4.
		showLoadingProgress();
		mCamera.registerIOSessionListener(this);
		mCamera.connect();
		
		
	}

	/**
	 * Sets the title with a left button that closes the screen, fills the snapshot, nickname, uid
	 * and state header the same way handler does, and makes this activity the click listener of
	 * each menu row.
	 */
	private void initView(){
		TitleView titleView = (TitleView)findViewById(R.id.title_top);
		titleView.setTitle(getString(R.string.camera_setup));
		titleView.setButton(TitleView.NAVIGATION_BUTTON_LEFT);
		titleView.setNavigationBarButtonListener(new TitleView.NavigationBarButtonListener() {		
			@Override
			public void OnNavigationButtonClick(int which) {
				finish();
			}
		});
		
		snapshot_alive_setting = (ImageView)findViewById(R.id.snapshot_alive_setting);
		
		HiLog.e(mCamera+"");
		if (mCamera != null) {
			
			snapshot_alive_setting.setImageBitmap(mCamera.snapshot);
			
			TextView nickname_alive_setting = (TextView)findViewById(R.id.nickname_alive_setting);
			nickname_alive_setting.setText(mCamera.getNikeName());
			
			TextView uid_alive_setting = (TextView)findViewById(R.id.uid_alive_setting);
			uid_alive_setting.setText(mCamera.getUid());
			
			TextView state_alive_setting = (TextView)findViewById(R.id.state_alive_setting);
			String[] str_state = getResources().getStringArray(R.array.connect_state);
			state_alive_setting.setText(str_state[mCamera.getConnectState()]);
		}
		
		
		// Every row below routes to onClick, which tells them apart by view id.
		LinearLayout modify_password = (LinearLayout)findViewById(R.id.modify_password);
		modify_password.setOnClickListener(this);
		
		LinearLayout chzb = (LinearLayout)findViewById(R.id.chzb);
		chzb.setOnClickListener(this);
		
		LinearLayout chzb_nw = (LinearLayout)findViewById(R.id.chzb_nw);
		chzb_nw.setOnClickListener(this);
		
		LinearLayout alarm_motion_detection = (LinearLayout)findViewById(R.id.alarm_motion_detection);
		alarm_motion_detection.setOnClickListener(this);
		
		LinearLayout action_with_alarm = (LinearLayout)findViewById(R.id.action_with_alarm);
		action_with_alarm.setOnClickListener(this);
		
		LinearLayout timing_video = (LinearLayout)findViewById(R.id.timing_video);
		timing_video.setOnClickListener(this);
		
		LinearLayout audio_setup = (LinearLayout)findViewById(R.id.audio_setup);
		audio_setup.setOnClickListener(this);
		
		LinearLayout video_settings = (LinearLayout)findViewById(R.id.video_settings);
		video_settings.setOnClickListener(this);
		
		LinearLayout wifi_settings = (LinearLayout)findViewById(R.id.wifi_settings);
		wifi_settings.setOnClickListener(this);
		
		LinearLayout sd_card_set = (LinearLayout)findViewById(R.id.sd_card_set);
		sd_card_set.setOnClickListener(this);
		
		LinearLayout equipment_time_setting = (LinearLayout)findViewById(R.id.equipment_time_setting);
		equipment_time_setting.setOnClickListener(this);
		
		LinearLayout mailbox_settings = (LinearLayout)findViewById(R.id.mailbox_settings);
		mailbox_settings.setOnClickListener(this);
		
		LinearLayout ftp_settings = (LinearLayout)findViewById(R.id.ftp_settings);
		ftp_settings.setOnClickListener(this);
		
		LinearLayout system_settings = (LinearLayout)findViewById(R.id.system_settings);
		system_settings.setOnClickListener(this);
		
		LinearLayout equipment_information = (LinearLayout)findViewById(R.id.equipment_information);
		equipment_information.setOnClickListener(this);
		
		LinearLayout start_pushing_settings = (LinearLayout)findViewById(R.id.start_pushing_settings);
		start_pushing_settings.setOnClickListener(this);
		
		LinearLayout camera_state_search_settings = (LinearLayout)findViewById(R.id.camera_state_search_settings);
		camera_state_search_settings.setOnClickListener(this);
		
		LinearLayout restart_camera_settings = (LinearLayout)findViewById(R.id.restart_camera_settings);
		restart_camera_settings.setOnClickListener(this);
		
		LinearLayout restore_factory_settings = (LinearLayout)findViewById(R.id.restore_factory_settings);
		restore_factory_settings.setOnClickListener(this);
	}

	/**
	 * Checked against 4, the same state handler treats as connected. In any other state no row
	 * does anything beyond the toast.
	 */
	@Override
	public void onClick(View v) {
		if(mCamera.getConnectState()!=4){
			Toast.makeText(AliveSettingActivity.this, "设备不在线", Toast.LENGTH_SHORT).show();
			return;
		}
		// The live view is opened for a result with request code 2. The global isOnLiveView flag
		// is set and the camera's alarm state is cleared to 0.
		if(v.getId()==R.id.chzb){
			Bundle extras = new Bundle();
			extras.putString("uid", mCamera.getUid());
			Intent intent = new Intent();
			intent.putExtras(extras);
			intent.setClass(this, LiveViewActivity.class);
			this.startActivityForResult(intent, 2);
			HiDataValue.isOnLiveView = true;
			mCamera.setAlarmState(0);
		}
		else if(v.getId()==R.id.chzb_nw){
			// Hands only the uid to the static starter of that activity.
			LiveViewSHZNEActivity.startActivity(this, mCamera.getUid());
		}
		else if(v.getId()==R.id.modify_password){
			Intent intent = new Intent(this, PasswordSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.alarm_motion_detection){
			Intent intent = new Intent(this, AlarmSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.action_with_alarm){
			Intent intent = new Intent(this, AlarmActionActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.timing_video){
			Intent intent = new Intent(this, TimeVideoActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.audio_setup){
			Intent intent = new Intent(this, AudioSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.video_settings){
			Intent intent = new Intent(this, VideoSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.wifi_settings){
			Intent intent = new Intent(this, WifiSettingActivityNew.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.sd_card_set){
			Intent intent = new Intent(this, SDCardSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.equipment_time_setting){
			Intent intent = new Intent(this, TimeSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.mailbox_settings){
			Intent intent = new Intent(this, EmailSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.ftp_settings){
			Intent intent = new Intent(this, FtpSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.system_settings){
			Intent intent = new Intent(this, SystemSettingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.equipment_information){
			Intent intent = new Intent(this, DeviceInfoActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			startActivity(intent);
		}
		else if(v.getId()==R.id.start_pushing_settings){
			// This row and the next open the same activity and differ only in the "which_one"
			// extra, "start" or "search".
			Intent intent = new Intent(this, StartPushingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			intent.putExtra("which_one", "start");
			startActivity(intent);
		}
		else if(v.getId()==R.id.camera_state_search_settings){
			Intent intent = new Intent(this, StartPushingActivity.class);
			intent.putExtra("uid", mCamera.getUid());
			intent.putExtra("which_one", "search");
			startActivity(intent);
		}
		else if(v.getId()==R.id.restart_camera_settings){
			// Nothing is sent until the user confirms. Only BUTTON_POSITIVE sends the command with
			// an empty payload, and any other button just dismisses the dialog.
			showYesNoDialog(R.string.tips_reboot_camera, new DialogInterface.OnClickListener() {
				 
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    	// reboot the device
                    	mCamera.sendIOCtrl(37121, new byte[0]);
                    	break;
                    default: break;
                    }
                }
			});
			
		}
		else if(v.getId()==R.id.restore_factory_settings){
			// Same confirm-then-send pattern as the reboot row, with a different command type.
			showYesNoDialog(R.string.tips_restore_factory_settings, new DialogInterface.OnClickListener() {
				 
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    	// restore factory settings
                    	mCamera.sendIOCtrl(37122, new byte[0]);
                    	break;
                    default: break;
                    }
                }
			});
			
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers the early finish in onCreate, where no listener was registered.
		// The camera is only unregistered, not disconnected.
		super.onDestroy(); 	
		if (mCamera != null)
			mCamera.unregisterIOSessionListener(this);
	}

	/**
	 * For type 37125 with dataSize 0, each chunk goes to reciveBmpBuffer. While that returns false
	 * nothing is posted. When it returns true, the message is posted like any other type. Other
	 * callbacks are posted as they come, with the payload in the bundle under "data", the type in
	 * arg1, the size in arg2 and the camera in obj.
	 */
	@Override
	public void receiveIOCtrlData(HiCamera hiCamera, int avIOCtrlMsgType, byte[] data, int dataSize) {
		// snapshot chunks are buffered until the whole picture has arrived
		if(avIOCtrlMsgType==37125&&dataSize==0){
			MyCamera camera = (MyCamera) hiCamera;
			boolean next = camera.reciveBmpBuffer(data);
			if(!next)
				return;
		}
		Bundle bundle = new Bundle();
		bundle.putByteArray("data", data);

		Message msg = handler.obtainMessage();
		msg.what = -1879048189;
		msg.obj = hiCamera;
		msg.arg1 = avIOCtrlMsgType;
		msg.arg2 = dataSize;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Posts only the resultCode (arg1) and the camera (obj), so handler can tell which camera
	 * changed state.
	 */
	@Override
	public void receiveSessionState(HiCamera hiCamera, int resultCode) {
		Message msg = handler.obtainMessage();
		msg.what = -1879048191;
		msg.arg1 = resultCode;
		msg.obj = hiCamera;
		handler.sendMessage(msg);
	}
}
