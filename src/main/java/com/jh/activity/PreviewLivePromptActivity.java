/*
 * Shows a connection-progress screen for one camera and polls a status endpoint until the camera's
 * stream reports ready, then opens the live view. onCreate derives the stream key from the camera
 * UID and sends the first request. The OkHttp callback turns each reply into a handler message.
 * The handler either advances the progress bar and schedules the next request ten seconds later,
 * or leaves the screen. curNetIndex counts requests within a round and curRound allows two rounds
 * before giving up; both counters are changed only on the main thread, while the callback only
 * posts messages.
 */
package com.jh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.utils.NetRequset;
import com.jinher.commonlib.R;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.KeyAndVaule;
import com.elnodor.bean.MyCamera;
import com.elnodor.main.HiActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewLivePromptActivity extends HiActivity implements View.OnClickListener {
    private ImageView retView;
    private Button nextButton;
    private LinearLayout connectingLayout,connectFailLayout;
    private ProgressBar pBar;
    private TextView pTxtView;
    private String streamKey;
    private String camUID;
    /**
     * Incremented before every request, so it is 1 after the first one; the handler compares it
     * with 19 and shows it times 5 as the percentage.
     */
    private int curNetIndex=0;
    /**
     * Counts polling rounds. A round that ends at curNetIndex 19 with curRound 1 shows the fail
     * layout and starts round two. A second round that ends the same way opens
     * ConnectFailedActivity.
     */
    private int curRound=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previewlivepromptlayout);
        camUID=getIntent().getStringExtra("uid");
        // Must run before getCamStatus, which sends streamKey as the stream_id parameter.
        getKeyByID(camUID);
        retView = (ImageView) findViewById(R.id.plpl_return);
        nextButton = (Button) findViewById(R.id.plpl_nexttime);
        connectingLayout = (LinearLayout) findViewById(R.id.plpl_connecting);
        connectFailLayout = (LinearLayout) findViewById(R.id.plpl_connectfail);
        pBar = (ProgressBar) findViewById(R.id.plpl_conpb);
        pTxtView = (TextView) findViewById(R.id.plpl_conpb_txt);
        retView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The bar starts at 1% so it is not empty before the first reply arrives.
        pBar.setProgress(1);
        pTxtView.setText("1%");
        getCamStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed poll so no request fires after the activity is gone; nulling
        // the handler makes late OkHttp callbacks, which check for null, discard their result.
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    /**
     * Each call is one poll; its reply arrives through callback on an OkHttp thread, not here.
     */
    private void getCamStatus(){
        curNetIndex++;
        List<KeyAndVaule> params = new ArrayList<KeyAndVaule>();
        KeyAndVaule keyAndVaule = new KeyAndVaule();
        keyAndVaule.setKey("stream_id");
        keyAndVaule.setVaule(streamKey);
        params.add(keyAndVaule);
        NetRequset.postRequest(params, callback, NetRequset.GetCAMSTATUSBYKEY, false);
    }

    /**
     * 根据UID 获取到 streamKey
     * @param camUID
     */
    private void getKeyByID(String camUID){
        // The first camera whose UID matches wins; if none matches, streamKey stays null. Example:
        // MAC "AB12" and No "1" give "AB12_1".
        for (MyCamera myCamera: HiDataValue.CameraList){
            if (myCamera.getUid().equals(camUID)) {
                streamKey  = myCamera.getMac() + "_" + myCamera.getNo();
                return;
            }
        }
    }

    /**
     * 启动该页面
     * @param context
     * @param camUID
     */
    public static void startActivity(Context context, String camUID) {
        Intent intent = new Intent(context, PreviewLivePromptActivity.class);
        intent.putExtra("uid",camUID);
        // With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities
        // above it are cleared instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.plpl_return){
            CameraListActivityNew.startActivity(this);
            finish();
        }else if (v.getId()==R.id.plpl_nexttime){
            // Only swaps the layouts back; polling has kept running in the background since the
            // fail layout appeared.
            connectingLayout.setVisibility(View.VISIBLE);
            connectFailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * okhttp回调
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            // The handler is null once onDestroy has run, so a reply after that is dropped.
            if (myHandler != null) {
                myHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onResponse(Call call, Response response)
                throws IOException {

            if (myHandler != null && response != null) {
                try {
                    if (response.body()!= null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        System.out.println("3333333"+jsonObject.toString());
                        // getString throws if "Code" is missing, which lands in the JSONException
                        // branch and counts as not ready.
                        String code = jsonObject.getString("Code");
                        // Code 非空且不为 "0" 时进入直播页面，否则继续轮询
                        if (!TextUtils.isEmpty(code) && !code.equals("0")) {
                            myHandler.sendEmptyMessage(1);
                        } else {
                            myHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (JSONException e) {
                    myHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                } catch (IOException e) {
                    myHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }
        }
    };
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){//未就绪：更新进度并继续轮询，超过次数后显示失败页面
                // Example: after the third request curNetIndex is 3, so the bar shows 15%; the
                // highest value shown this way is 18 * 5 = 90%.
                if (curNetIndex<19){
                    pBar.setProgress(curNetIndex*5);
                    pTxtView.setText(curNetIndex*5+"%");
                    sendDelyMessage();
                }else{
                    if (curRound==1) {
                        // The bar restarts at 3% and curNetIndex at 0, so the next request sets it
                        // back to 1.
                        pBar.setProgress(3);
                        pTxtView.setText("3%");
                        curNetIndex=0;
                        curRound++;
                        connectingLayout.setVisibility(View.GONE);
                        connectFailLayout.setVisibility(View.VISIBLE);
                        sendDelyMessage();
                    }else{
                        ConnectFailedActivity.startActivity(PreviewLivePromptActivity.this);
                        finish();
                    }
                }

            }else if (msg.what == 1){
                pBar.setProgress(100);
                pTxtView.setText("100%");
                LiveViewSHZNEActivity.startActivity(PreviewLivePromptActivity.this,camUID);
                finish();
            }else if (msg.what == 2){//10秒后
                // The only path that sends a repeat request; each failed or not-ready reply
                // schedules exactly one of these.
                getCamStatus();
            }
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes to the camera list rather than the previous screen; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            CameraListActivityNew.startActivity(this);
            finish();
            return true;
        }else{
            return false;
        }
    }
    /**
     * what 2 makes the handler call getCamStatus after 10 * 1000 ms, which is 10 s.
     */
    private void sendDelyMessage(){
        Message message = new Message();
        message.what = 2;
        myHandler.sendMessageDelayed(message,10*1000);
    }
}
