/*
 * Opens with the app, store and shop-app ids in its intent, builds a vertical page in code with a
 * name, an address and a claim button, and wraps it in the shared titled page. It then queues a
 * task on the shared executor that fetches the store detail, with a request built from the same
 * intent extras; on success the two text views are filled in. A reply without success or a failed
 * request shows its message as a short toast and leaves both texts empty. The claim button hands
 * only the store id on to the licence screen.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToastV;
import com.jh.live.tasks.GetLiveStoreDetailTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.utils.PageUtils;
import com.jinher.commonlib.R;

/**
 * A store that shows its address but has not joined (商家晒地址): its name and address, and the
 * claim, which goes on to the store's business licence.
 */
public class ClaimStoreActivity extends BaseActivity {
    private TextView mName;
    private TextView mAddress;

    /**
     * The extras set here are exactly the keys that onCreate and initRequest read back.
     */
    public static void StartActivity(Activity activity, String appId, String storeId, String shopAppId) {
        activity.startActivity(new Intent(activity, ClaimStoreActivity.class).putExtra("appId", appId)
                .putExtra("storeId", storeId).putExtra("shopAppId", shopAppId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that both the claim listener and the request builder can use it.
        final String storeId = getIntent().getStringExtra("storeId");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, not dp, so these gaps change size with screen density.
        content.setPadding(30, 30, 30, 30);
        mName = new TextView(this);
        mName.setTextSize(20);
        content.addView(mName);
        mAddress = new TextView(this);
        mAddress.setPadding(0, 20, 0, 40);
        content.addView(mAddress);
        Button claim = new Button(this);
        claim.setText(R.string.claim_store);
        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitBusinessLicenseActivity.StartActivity(ClaimStoreActivity.this, storeId, 0, true, 0);
            }
        });
        content.addView(claim);
        setContentView(PageUtils.titled(this, getString(R.string.claim_store_title), true, content));
        JHTaskExecutor.getInstance().addTask(new GetLiveStoreDetailTask(this, new ICallBack<ResLiveStoreDetailDto>() {
            @Override
            public void success(ResLiveStoreDetailDto obj) {
                // A reply that arrives but does not report success is routed to fail with its
                // message, so both kinds of failure end in the same toast.
                if (obj.isIsSuccess()) {
                    mName.setText(obj.getStoreName());
                    mAddress.setText(obj.getStoreAddress());
                } else {
                    fail(obj.getMessage(), false);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                BaseToastV.getInstance(ClaimStoreActivity.this).showToastShort(errMsg);
            }
        }) {
            @Override
            public ReqLiveStoreDetailDto initRequest() {
                ReqLiveStoreDetailDto req = new ReqLiveStoreDetailDto();
                req.setAppId(getIntent().getStringExtra("appId"));
                req.setStoreId(storeId);
                req.setShopAppId(getIntent().getStringExtra("shopAppId"));
                return req;
            }
        });
    }
}
