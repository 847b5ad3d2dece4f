/*
 * Shows a store's audit status and lets the user submit or resubmit the store for audit once the
 * service agreement checkbox is ticked. Callers launch it through StartActivity with the store id,
 * status, failure message and agreement URL. initData hands the id and URL to SubmitAuditPresenter
 * and picks the layout from the status. A submit click shows loading and asks the presenter to
 * submit, and the presenter answers through submitAuditSuccessed or submitAuditFailed. finish
 * reports RESULT_OK only after a successful submission for a store that was not already claimed.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.live.fragments.callbacks.ISubmitAuditViewCallback;
import com.jh.live.models.RecruitmentModel;
import com.jh.live.personals.SubmitAuditPresenter;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.net.NetStatus;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

public class SubmitAuditActivity extends StroreApplyBaseActivity implements ISubmitAuditViewCallback, View.OnClickListener {
	private TextView tv_title;
	private TextView tv_explain;
	private TextView tv_submit_audit;
	private LinearLayout audit_protocol_ll;
	private LinearLayout auditfail_msg_ll;
	private TextView tv_auditfail_msg;
	private CheckBox cb_protocol;

	// 还没开始审核
	private LinearLayout ll_submit_audit;
	// 审核中
	private TextView tv_auditing;
	private TextView tv_protocol;
	// 是否保存成功
	private boolean mIsSaveSuccessed = false;
	
	/**
	 * Built with this activity as both context and view callback, so presenter results arrive in
	 * the ISubmitAuditViewCallback methods below.
	 */
	private SubmitAuditPresenter mPresenter = new SubmitAuditPresenter(this,this);

	/**
	 * Launches for a result, so the caller gets requestCode back together with the result code
	 * chosen in finish.
	 */
	public static void StartActivity(Activity activity, String storeId, int storeStatus,String auditFailMes, String protocolUrl,int requestCode) {
		Intent intent = new Intent(activity, SubmitAuditActivity.class);
		intent.putExtra("storeId", storeId);
		intent.putExtra("storeStatus", storeStatus);
		intent.putExtra("auditFailMes", auditFailMes);
		intent.putExtra("protocolUrl", protocolUrl);
		activity.startActivityForResult(intent,requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_audit);
		initView();
		setProtocolUrl();
		initListener();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.lbl_title_submit_audit);
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		auditfail_msg_ll = (LinearLayout) findViewById(R.id.auditfail_msg_ll);
		tv_auditfail_msg = (TextView) findViewById(R.id.tv_auditfail_msg);
		tv_submit_audit = (TextView) findViewById(R.id.tv_submit_audit);
		ll_submit_audit = (LinearLayout) findViewById(R.id.ll_submit_audit);
		tv_auditing = (TextView) findViewById(R.id.tv_auditing);
		audit_protocol_ll = (LinearLayout) findViewById(R.id.audit_protocol_ll);
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
		cb_protocol = (CheckBox) findViewById(R.id.cb_protocol);
		setProtocolUrl();
	}
	
	private void setProtocolUrl(){
		String clickString = "我已阅读并同意《餐厅服务协议》";
		SpannableStringBuilder style = new SpannableStringBuilder(clickString);
		TextViewURLSpan myURLSpan = new TextViewURLSpan();
		// The span covers indices 7 up to 15 exclusive, which is the bracketed agreement title
		// from the opening bracket to the closing one at index 14 of this 15-character string;
		// changing the text means changing these bounds.
		style.setSpan(myURLSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_protocol.setText(style);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initListener() {
		this.findViewById(R.id.iv_return).setOnClickListener(this);
		tv_submit_audit.setOnClickListener(this);
		cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Submitting is possible only while the agreement box is ticked.
				tv_submit_audit.setEnabled(isChecked);
			}
		});
	}

	private void initData() {
		// Reads the extras written by StartActivity; a launch without them leaves getExtras null.
		String storeId = getIntent().getExtras().getString("storeId");
		String auditFailMes = getIntent().getExtras().getString("auditFailMes");
		String protocolUrl = getIntent().getExtras().getString("protocolUrl");
		int storeStatus = getIntent().getExtras().getInt("storeStatus");
		mPresenter.setmStoreId(storeId);
		mPresenter.setProtocol(protocolUrl);
		// Auditing and complete states hide the submit area and show only a status line; a
		// rejected store shows the failure reason and a resubmit button; any other status shows
		// the submit area with the agreement row.
		if (storeStatus == RecruitmentModel.AuditState.AUDITING.getState()) {
			// 审核中
			ll_submit_audit.setVisibility(View.GONE);
			tv_auditing.setVisibility(View.VISIBLE);
			tv_auditing.setText(R.string.lbl_auditing);
		} else if (storeStatus == RecruitmentModel.AuditState.COMPLETE.getState()) {
			// 申请成功
			ll_submit_audit.setVisibility(View.GONE);
			tv_auditing.setVisibility(View.VISIBLE);
			tv_auditing.setText(R.string.lbl_complete);
		} else if (storeStatus == RecruitmentModel.AuditState.NON_APPROVAL.getState()) {
			// 审核失败
			tv_explain.setText("审核不通过");
			tv_explain.setGravity(Gravity.CENTER);
			tv_explain.setTextColor(getResources().getColor(R.color.color_FF3B2F));
			tv_explain.setTextSize(18);
			auditfail_msg_ll.setVisibility(View.VISIBLE);
			tv_auditfail_msg.setText(auditFailMes);
			ll_submit_audit.setVisibility(View.VISIBLE);
			tv_submit_audit.setText("重新提交审核");
			tv_auditing.setVisibility(View.GONE);
		} else {
			ll_submit_audit.setVisibility(View.VISIBLE);
			audit_protocol_ll.setVisibility(View.VISIBLE);
			tv_auditing.setVisibility(View.GONE);
		}
		// The checked-change listener fires only on changes, so the initial enabled state is
		// copied here from the checkbox's current value.
		tv_submit_audit.setEnabled(cb_protocol.isChecked());
	}
	

	@Override
	public void finish() {
		// mIsSaveSuccessed is set only by an unclaimed successful submission, so leaving in any
		// other case reports RESULT_CANCELED.
		setResult(mIsSaveSuccessed ? RESULT_OK : RESULT_CANCELED);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_return) {
			// 返回
			finish();
		} else if (id == R.id.tv_submit_audit) {
			// 提交审核
			showLoading();
			mPresenter.submitAudit();
		}

	}

	@Override
	public void submitAuditSuccessed(ResBusinessLicenseDto data) {
		dismissLoading();
		// Views are touched only when checkThisIsDestory returns false, because this callback
		// arrives after an asynchronous request.
		if (!checkThisIsDestory()){
			// An IsClaimed value of "1" means the store is already claimed: only a dialog with the
			// server's claim message appears, nothing is marked saved, and the submit area stays
			// in place.
			if(data.getIsClaimed().equals("1")){//店铺已被认领

				showDialog(1, "提示", data.getClaimMessage(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

			}else{
				// Puts the screen into the same look as the auditing branch of initData and undoes
				// the red, centered, larger explain styling set for a rejected store.
				mIsSaveSuccessed = true;
				ll_submit_audit.setVisibility(View.GONE);
				audit_protocol_ll.setVisibility(View.GONE);
				tv_auditing.setText(R.string.lbl_auditing);
				tv_auditing.setVisibility(View.VISIBLE);
				tv_explain.setGravity(Gravity.LEFT);
				tv_explain.setText(R.string.lbl_submit_audit_explain);
				tv_explain.setTextColor(getResources().getColor(R.color.font_gray));
				tv_explain.setTextSize(14);
				auditfail_msg_ll.setVisibility(View.GONE);
				BaseToastV.getInstance(this).showToastShort(data.getMessage());
			}
		}

	}

	@Override
	public void submitAuditFailed(String msg, boolean isNoNetWork) {
		dismissLoading();
		if (!checkThisIsDestory()) {
			BaseToastV.getInstance(this).showToastShort(msg);
		}
	}
	
	/*
	 * 协议文字颜色设置、点击事件
	 */
	class TextViewURLSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the agreement title in the link color with no underline.
			ds.setColor(getResources().getColor(R.color.color_007AFF));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// Opens the presenter's agreement URL in the app web view only when a network is
			// available; otherwise it shows the network-unavailable toast.
			if (NetStatus.hasNet(SubmitAuditActivity.this)) {
				JHWebViewData data = new JHWebViewData(mPresenter.getProtocol(),"餐厅服务协议");
				JHWebReflection.startJHWebview(AppSystem.getInstance().getContext(), data);
			} else {
				BaseToastV.getInstance(SubmitAuditActivity.this).showToastShort(getResources().getString(R.string.errcode_network_unavailable));
			}

		}
	}

}
