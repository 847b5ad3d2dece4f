/*
 * Lists nearby Wi-Fi networks, lets the user pick one and type its password, then starts camera
 * setup in ConnectAPActivity and moves the camera into the configured cache. The static
 * startActivity packs the camera fields into extras, and onCreate reads them back and registers a
 * broadcast receiver. A CONNECTED network-state broadcast triggers scanWiFi, which fills mSSIDs
 * once through showNetworks. Tapping a row records wifiIndex and opens the password field. The OK
 * button then branches on the camSN prefix to choose the camera SSID and the cached password.
 */
package com.jh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.adapter.SelectWIFIAdapter;
import com.jh.app.util.BaseActivity;
import com.jh.dto.SelectWifiDTO;
import com.jh.utils.CamCacheOperate;
import com.jinher.commonlib.R;
import com.elnodor.bean.MyCamera;

import java.util.ArrayList;
import java.util.List;

public class SelectWIFIActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout passwordLayout;
	private EditText passwordText;
	private ImageView returnView;
	private ListView wifiListView;
	private Button okButton;
	private SelectWIFIAdapter adapter;
	private List<SelectWifiDTO> mSSIDs;
	/**
	 * Position of the selected row in mSSIDs, or -1 before any tap; onClick reads the chosen SSID
	 * from this index.
	 */
	private int wifiIndex = -1;

	private WifiManager mWifiManager;
	private BroadcastReceiver mBroadcastReceiver;
	private List<ScanResult> mScanResultList;
	private TextView wifiDesView;
	/**
	 * Set only after scan results have been read, so a broadcast that arrives while Wi-Fi is still
	 * turning on can still start the first scan.
	 */
	private boolean scanned = false;

	private String camSN;
	private String camUID;
	private String account;
	private String pass;
	private String playAPPName;
	private String authKey;
	private String camMAC;
	private String playDomain;
	private String camNO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectwififactivitylayout);
		initUI();
		mSSIDs = new ArrayList<SelectWifiDTO>();
		adapter = new SelectWIFIAdapter(this, mSSIDs);
		wifiListView.setAdapter(adapter);
		mWifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		registerBroadcastReceiver();

		camSN = getIntent().getStringExtra("camSN");
		camUID = getIntent().getStringExtra("camUID");
		account = getIntent().getStringExtra("account");
		pass = getIntent().getStringExtra("pass");
		playAPPName = getIntent().getStringExtra("playAPPName");
		authKey = getIntent().getStringExtra("authKey");
		camMAC = getIntent().getStringExtra("camMAC");
		playDomain = getIntent().getStringExtra("playDomain");
		camNO = getIntent().getStringExtra("camNO");

	}

	private void initUI() {
		passwordLayout = (LinearLayout) findViewById(R.id.swal_passlayout);
		passwordText = (EditText) findViewById(R.id.swal_pass_content);
		returnView = (ImageView) findViewById(R.id.swal_return);
		wifiListView = (ListView) findViewById(R.id.swal_listview);
		okButton = (Button) findViewById(R.id.swal_pasa_ok);
		wifiDesView = (TextView) findViewById(R.id.swal_des_txt);
		String des = "<font color='#86B94A'>提示:</font>系统不支持wifi名称包括中文字符,如果有中文字符,请先修改wifi名称,或者将手机连接到其他wifi网络";
		wifiDesView.setText(Html.fromHtml(des));
		returnView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				passwordLayout.setVisibility(View.VISIBLE);
				passwordText.setText("");
				passwordText.setFocusable(true);
				passwordText.setFocusableInTouchMode(true);
				passwordText.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) passwordText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(passwordText, 0);
				// Clears the flag on the previously selected row so that only one entry is marked
				// selected at a time.
				if (wifiIndex != -1) {
					mSSIDs.get(wifiIndex).setSelected(false);
				}
				wifiIndex = arg2;
				mSSIDs.get(arg2).setSelected(true);
				// Redraws the rows so the adapter shows the changed selected flags.
				adapter.notifyDataSetChanged();

			}
		});

	}

	private void registerBroadcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {
			// 重写onReceive方法
			@Override
			public void onReceive(Context context, Intent intent) {
				// 只要网络状态发生变化（连接或者断开），都会收到该广播
				if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
					NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					// 连接上了无限设备
					if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
						// 扫描网络
						scanWiFi();
					}
				}
			}
		};

		// Only NETWORK_STATE_CHANGED is acted on in onReceive; the other registered actions reach
		// the receiver but are ignored.
		IntentFilter intentFilter = new IntentFilter();
		// 在WIFI状态改变的广播里注册Action
		intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void unregisterBroadcastReceiver() {
		// Paired with the registration in onCreate; it runs from onDestroy so the receiver does
		// not outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
	}

	

	private void scanWiFi() {
		// Scans only once: later CONNECTED broadcasts would otherwise append the same networks to
		// mSSIDs again. Nothing shown resets scanned.
		if (scanned) {
			return;
		}
		// 判断WiFi是否已经打开，直接扫描网络
		if (mWifiManager.isWifiEnabled()) {
			// Reads the results the system already holds rather than starting a new scan.
			mScanResultList = mWifiManager.getScanResults();
			scanned = true;
			showNetworks(mScanResultList);
		} else {
			// Wi-Fi is only switched on here; the list is filled later, when the CONNECTED
			// broadcast calls scanWiFi again while scanned is still false.
			mWifiManager.setWifiEnabled(true);

		}
	}

	private void showNetworks(List<ScanResult> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		for (ScanResult scanResult : list) {
			// SSIDs starting with IPCAM_ are left out; this is the same prefix the "02" branch of
			// onClick uses for the camera's own network.
			if (scanResult.SSID.startsWith("IPCAM_")) {

			} else {
				SelectWifiDTO wifiDTO = new SelectWifiDTO();
				wifiDTO.setSelected(false);
				wifiDTO.setSsId(scanResult.SSID);
				mSSIDs.add(wifiDTO);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcastReceiver();
	}

	/**
	 * The extra keys must match the ones read in onCreate, or those fields arrive as null.
	 */
	public static void startActivity(Context context, String camSN,
			String camUID, String account, String pass, String playAPPName,
			String authKey, String camMAC, String playDomain, String camNO) {
		Intent intent = new Intent(context, SelectWIFIActivity.class);
		intent.putExtra("camSN", camSN);
		intent.putExtra("camUID", camUID);
		intent.putExtra("account", account);
		intent.putExtra("pass", pass);
		intent.putExtra("playAPPName", playAPPName);
		intent.putExtra("authKey", authKey);
		intent.putExtra("camMAC", camMAC);
		intent.putExtra("playDomain", playDomain);
		intent.putExtra("camNO", camNO);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.swal_return) {
			this.finish();
		} else if (v.getId() == R.id.swal_pasa_ok) {
			String password = passwordText.getText().toString();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				// For "01" serials the SSID takes six characters of camUID (indexes 5 to 10), so a
				// UID such as ABCDE123456XY gives IPCAM-123456; camUID shorter than 11 characters
				// throws here.
				if (camSN.startsWith("01")) {
					String camSSID = "IPCAM-" + camUID.substring(5, 11);
					ConnectAPActivity.startActivityForKaiRui(this, camSSID,
							(byte) 0, (byte) 3, mSSIDs.get(wifiIndex)
									.getSsId(), password, camSN, camUID);
					// The cache is updated before finish so the camera leaves the unconfigured
					// list even though setup continues in ConnectAPActivity.
					updateCache("admin", camSSID);
					this.finish();
				} else if (camSN.startsWith("02")) {
					// For "02" serials the whole UID is appended with an underscore, and "123456"
					// is cached as the camera password instead of "admin".
					String camSSID = "IPCAM_" + camUID;
					ConnectAPActivity.startActivityForShouHuZhe(this, camSSID,
							mSSIDs.get(wifiIndex).getSsId(), password, camSN,
							camUID);
					updateCache("123456", camSSID);
					this.finish();
				} else {
					Toast.makeText(this, "摄像机型号不支持", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * The pass parameter hides the pass field, so the password cached is the one chosen by the
	 * branch in onClick, not the one from the intent.
	 */
	private void updateCache(String pass, String camSSID) {
		MyCamera myCamera = new MyCamera(camSN, camSN, "admin", pass, camUID);
		myCamera.setApplyName(playAPPName);
		myCamera.setAuthkey(authKey);
		myCamera.setMac(camMAC);
		myCamera.setDomain(playDomain);
		myCamera.setNo(camNO);
		// Removes the serial from the unconfigured list before adding the built camera, so
		// UnConfigureCamActivity no longer lists it when it next loads its data.
		CamCacheOperate.RemoveUnConfigureCam(camSN);
		CamCacheOperate.addConfiguredCam(this, myCamera);
	}
}
