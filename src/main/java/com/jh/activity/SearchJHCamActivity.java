/*
 * Looks for nearby camera access points in the Wi-Fi scan results, asks a server for the matching
 * camera records, and hands them on. onCreate starts the search animation and calls scanWiFi. The
 * scanned flag lets the lookup run once per instance; if Wi-Fi is off it is switched on, and the
 * receiver retries once a network connects. IDs taken from matching SSIDs go to the server in one
 * request, and the callback fills the shared HiDataValue.unConfigureCams list before opening
 * UnConfigureCamActivity. Any empty or failing step opens CameraNotFoundActivity instead.
 * IO-control data from the camera SDK is posted to a handler that walks access-point records.
 */
package com.jh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.hichip.tools.Packet;
import com.jh.app.util.BaseActivity;
import com.jh.utils.NetRequset;
import com.jinher.commonlib.R;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.KeyAndVaule;
import com.elnodor.bean.MyCamera;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 搜索jh摄像头AP
 */
public class SearchJHCamActivity extends BaseActivity implements View.OnClickListener,ICameraIOSessionCallback {
	private boolean scanned =false;//防止多次跳转界面
	private BroadcastReceiver	mBroadcastReceiver;
	private List<ScanResult>	mScanResultList;
	private ImageView iv_scan;
	/**
	 * Time of the last onResume; goToNextActivity measures its two-second minimum from this value.
	 */
	private long resumeSystemTiem = 0;
	private WifiManager mWifiManager;
	private int i=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_jhcam);
		foundDevice();
		registerBroadcastReceiver();
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		findViewById(R.id.iv_return).setOnClickListener(this);
		iv_scan = (ImageView) findViewById(R.id.iv_scan);
		// The scan image is made square, with both sides equal to the screen width in pixels.
		int screenWidth = getScreenWidth();
		ViewGroup.LayoutParams params = iv_scan.getLayoutParams();
		params.height=screenWidth;
		params.width=screenWidth;
		iv_scan.setLayoutParams(params);
		iv_scan.setImageResource(R.drawable.search_ap_anim);
		AnimationDrawable anim = (AnimationDrawable) iv_scan.getDrawable();
		anim.start();
		scanWiFi();
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	private void foundDevice() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_return) {
			finish();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		resumeSystemTiem = System.currentTimeMillis();
		// scanWiFi only acts while scanned is false, so after the first lookup this clears the
		// list without scanning again.
		if (mScanResultList!=null){
			mScanResultList.clear();
			scanWiFi();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcastReceiver();
	}

	/**
	 * getScanResults returns the results of the latest scan the system has run; no new scan is
	 * started here.
	 */
	private void scanWiFi() {
		if(!scanned){
			if (mWifiManager.isWifiEnabled()) {
				mScanResultList = mWifiManager.getScanResults();
				// Set before lookUpCameras, so later CONNECTED events seen by the receiver cannot
				// trigger a second lookup.
				scanned = true;
				lookUpCameras(mScanResultList);
			} else {
				// Only asks for Wi-Fi to be turned on; the scan is retried from the receiver when
				// a network reaches CONNECTED.
				mWifiManager.setWifiEnabled(true);
			}
		}
	}

	/**
	 * 获取到的WIFI列表
	 * @param list 所有搜索到的设备
	 */
	private void lookUpCameras(List<ScanResult> list) {
		// A null or empty scan list and a list with no matching SSID both end at showNotFound.
		if (list != null && list.size() > 0) {
			List<String> ids = new ArrayList<>();
			for (ScanResult scanResult : list) {
				// Only access points whose SSID starts with "IPCAM" and goes on past the separator
				// count. substring(6) drops the first six characters, so "IPCAM-ABC123" becomes "ABC123".
				if (scanResult.SSID.startsWith("IPCAM") && scanResult.SSID.length() > 6){
					ids.add(scanResult.SSID.substring(6));
				}
			}
			if (ids.size()==0){
				showNotFound();
			}else {
				getCamDataByUID(ids);
			}
		}else{
			showNotFound();
		}
	}

	private void registerBroadcastReceiver() {
		// Four actions are registered, but only NETWORK_STATE_CHANGED_ACTION with state CONNECTED
		// leads to any work.
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if(action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
					NetworkInfo networkinfo = 
							intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					if(networkinfo.getState().equals(NetworkInfo.State.CONNECTED)) {
						scanWiFi();
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); 
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * Paired with the registration made in onCreate and called from onDestroy.
	 */
	private void unregisterBroadcastReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Runs on an OkHttp thread; every path through it ends in exactly one call to showNotFound or
	 * goToNextActivity.
	 */
	private okhttp3.Callback callback = new okhttp3.Callback() {

		@Override
		public void onFailure(Call call, IOException e) {
			showNotFound();
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			//每一次返回都需要将该数组清空
			HiDataValue.unConfigureCams.clear();
			try {
				if (response != null && response.body() != null){
					JSONObject json_obj = new JSONObject(response.body().string());
					// getString throws if "Data" is missing, which the outer catch turns into not
					// found.
					String data = json_obj.getString("Data");
					if (TextUtils.isEmpty(data)){
						showNotFound();
						return;
					} else {
						try {
							JSONArray jsonArray = new JSONArray(data);
							if (jsonArray.length()>0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									// Each element is read as a JSON string and parsed again. A
									// missing field in any element throws and ends the search as
									// not found, while the elements already processed stay in
									// unConfigureCams.
									JSONObject jsonObject_data = new JSONObject(jsonArray.getString(i));
									String uid = jsonObject_data.getString("UID");
									String aukey = jsonObject_data.getString("AuthKey");
									String applyName = jsonObject_data.getString("ApplyName");
									String mac = jsonObject_data.getString("JHmac");
									String domain = jsonObject_data.getString("LiveDomain");
									String sn = jsonObject_data.getString("SerialNumber");
									String account = jsonObject_data.getString("DeviceName");
									String pass = jsonObject_data.getString("Password");
									MyCamera mCamera = new MyCamera(sn, sn, account, pass, uid);
									mCamera.setUid(uid);
									mCamera.setPassword(pass);
									mCamera.setUsername(account);
									mCamera.setSN(sn);
									mCamera.setApplyName(applyName);
									mCamera.setAuthkey(aukey);
									mCamera.setMac(mac);
									mCamera.setDomain(domain);
									//暂定1个通道

									mCamera.setNo("1");

									HiDataValue.unConfigureCams.add(mCamera);
								}
							} else {
								showNotFound();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showNotFound();
							return;
						}
					}
					goToNextActivity();
				} else {
					showNotFound();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showNotFound();
			} catch (IOException e) {
				e.printStackTrace();
				showNotFound();
			}

		}
	};

	/**
	 * All IDs travel in a single request under the key "list"; the reply is handled by callback.
	 */
	private void getCamDataByUID(List<String> ids) {
		//根据SSID中取到的编号获取摄像机信息
		List<KeyAndVaule> params = new ArrayList<KeyAndVaule>();
		KeyAndVaule keyAndVaule = new KeyAndVaule();
		keyAndVaule.setKey("list");
		keyAndVaule.setVaule(ids);
		params.add(keyAndVaule);
		NetRequset.postRequest(params,callback, NetRequset.GetUIDBySN,true);

	}

	private void goToNextActivity(){
		//保证搜索界面至少停留两秒钟
		while (true){
			// Example: a reply 800 ms after onResume is checked at about 800, 1300, 1800 and 2300
			// ms and passes on the last check. The wait blocks the calling thread, which here is
			// the OkHttp callback thread.
			if (System.currentTimeMillis() - resumeSystemTiem > 2000){
				break;
			}else {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		UnConfigureCamActivity.startActivity(SearchJHCamActivity.this);
		SearchJHCamActivity.this.finish();
	}

	private void showNotFound(){
		// Posted to the UI thread because it is called from OkHttp callbacks; it opens the
		// not-found screen and also closes this one.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CameraNotFoundActivity.startActivity(SearchJHCamActivity.this);
				SearchJHCamActivity.this.finish();
			}
		});
	}

	public static void startActivity (Context context){
		Intent intent = new Intent(context, SearchJHCamActivity.class);
		context.startActivity(intent);
	}


	/**
	 * 处理摄像头返回的IO控制数据
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only messages built by receiveIOCtrlData with command 0x4105 and result 0 are
			// parsed.
			if (msg.what == -1879048189 && msg.arg2 == 0 && msg.arg1 == 0x4105) {
				byte[] byts = msg.getData().getByteArray("data");
				// The first four bytes are a little-endian record count, and records of ssize
				// bytes follow from offset 4.
				int total = Packet.byteArrayToInt_Little(byts, 0);
				int ssize = HiChipDefines.SWifiAp.getTotalSize();
				if (total > 0 && byts.length >= 40) {
					int sp = 4;
					// The loop stops after total records, or earlier when the next record, counted
					// as at least 36 bytes, would run past the array. Example with ssize 36:
					// record 1 starts at 4 + 36 = 40 and needs the array to be at least 76 bytes
					// long.
					for (int i = 0; i < total && sp + i * ssize + Math.max(ssize, 36) <= byts.length; i++) {
						byte[] bty_ssid = new byte[32];
						// Each record holds a 32-byte SSID, followed by one byte each for enctype,
						// status, mode and quality.
						System.arraycopy(byts, sp + i * ssize, bty_ssid, 0, 32);//获取到ssid
						byte enctype =  byts[sp + i * ssize + 32];
						byte status=  byts[sp + i * ssize + 33];
						byte mode =  byts[sp + i * ssize + 34];
						byte quality = byts[sp + i * ssize + 35];
					}
				}
			}
		}
	};
	
	@Override
	public void receiveIOCtrlData(HiCamera hiCamera, int command, byte[] bytes, int result) {
		// Copies the SDK payload into a Bundle and posts it to handler, with the command in arg1
		// and the result in arg2. Parsing then runs on the thread the handler was created on, the
		// main thread.
		Bundle bundle = new Bundle();
		bundle.putByteArray("data", bytes);
		Message msg = handler.obtainMessage();
		msg.what = -1879048189;
		msg.obj = hiCamera;
		msg.arg1 = command;
		msg.arg2 = result;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void receiveSessionState(HiCamera hiCamera, int state) {

	}
}
