package com.jh.live.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.jhwebview.JHWebViewActivity;
import com.jh.live.models.RecruitmentModel.AuditState;
import com.jh.live.utils.HttpUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitAuditActivityTest {
    private static final String NOT_SUBMITTED = "dad012f6-9dd7-53cf-bed5-6382b7fe39ee";
    private static final String CLAIMED = "3ad5d727-db4e-5cdd-9106-2317e2c6d2aa";

    /**
     * The for-result intent recorded on a plain caller, with request code 7, is replayed into a
     * real build, so the screen gets exactly the extras StartActivity writes.
     */
    private SubmitAuditActivity open(String storeId, int status, String failMessage, String protocolUrl) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        SubmitAuditActivity.StartActivity(caller, storeId, status, failMessage, protocolUrl, 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SubmitAuditActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAuditStateShowsItsPanel() {
        // The AUDITING status hides the submit block and shows the waiting text.
        SubmitAuditActivity auditing = open(NOT_SUBMITTED, AuditState.AUDITING.getState(), null, null);
        assertEquals(View.GONE, auditing.findViewById(R.id.ll_submit_audit).getVisibility());
        assertEquals("审核中", text(auditing, R.id.tv_auditing));
        assertEquals("申请成功", text(open(NOT_SUBMITTED, AuditState.COMPLETE.getState(), null, null), R.id.tv_auditing));
        // NON_APPROVAL shows the caller's fail message and relabels the submit button for a
        // resubmit.
        SubmitAuditActivity rejected = open(NOT_SUBMITTED, AuditState.NON_APPROVAL.getState(), "照片不清晰", null);
        assertEquals("审核不通过", text(rejected, R.id.tv_explain));
        assertEquals("照片不清晰", text(rejected, R.id.tv_auditfail_msg));
        assertEquals("重新提交审核", text(rejected, R.id.tv_submit_audit));
        // Status 0 opens the form with the agreement row and no waiting panel.
        SubmitAuditActivity fresh = open(NOT_SUBMITTED, 0, null, null);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.audit_protocol_ll).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_auditing).getVisibility());
        // The agreement must be accepted before a submit.
        assertFalse(fresh.findViewById(R.id.tv_submit_audit).isEnabled());
        ((CheckBox) fresh.findViewById(R.id.cb_protocol)).setChecked(true);
        // Checking the box enables submit at once, with no looper idle needed.
        assertTrue(fresh.findViewById(R.id.tv_submit_audit).isEnabled());
    }

    @Test
    public void aSubmittedStoreIsAuditedAndTheCallerToldSo() throws Exception {
        ServerStandIn.start();
        final SubmitAuditActivity screen = open(NOT_SUBMITTED, 0, null, null);
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        screen.findViewById(R.id.tv_submit_audit).performClick();
        // The submit answer arrives asynchronously, so the test polls until the waiting panel
        // appears.
        ServerStandIn.idleUntil(() -> screen.findViewById(R.id.tv_auditing).getVisibility() == View.VISIBLE);
        assertEquals("审核中", text(screen, R.id.tv_auditing));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // After a successful submit, the return button leaves RESULT_OK for the caller.
        screen.findViewById(R.id.iv_return).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void withoutAStoreNothingIsSentAndAClaimedStoreOnlyGetsANotice() throws Exception {
        ServerStandIn.start();
        // With a null store id the expected toast is polled for, because it is not asserted right
        // after the click.
        SubmitAuditActivity noStore = open(null, 0, null, null);
        ((CheckBox) noStore.findViewById(R.id.cb_protocol)).setChecked(true);
        noStore.findViewById(R.id.tv_submit_audit).performClick();
        ServerStandIn.idleUntil(() -> "门店信息错误！".equals(ShadowToast.getTextOfLatestToast()));
        final SubmitAuditActivity claimed = open(CLAIMED, 0, null, null);
        ((CheckBox) claimed.findViewById(R.id.cb_protocol)).setChecked(true);
        claimed.findViewById(R.id.tv_submit_audit).performClick();
        // The notice is an alert dialog that appears once the answer is handled, so the test polls
        // for any latest dialog.
        ServerStandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该门店已被认领", shadowOf(notice).getMessage().toString());
        // Finishing without a completed submit leaves the default RESULT_CANCELED.
        claimed.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(claimed).getResultCode());
    }

    @Test
    public void theAgreementOpensTheCallersPageElseThePlatformsAndNotOffline() {
        SubmitAuditActivity screen = open(NOT_SUBMITTED, 0, null, "http://127.0.0.1:8089/Html/Own.html");
        TextView protocol = screen.findViewById(R.id.tv_protocol);
        // Takes the first ClickableSpan in the agreement text; indexing [0] throws if the text has
        // no link.
        ClickableSpan link = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0];
        link.onClick(protocol);
        // The web page is started through the application, so its intent sits on the application's
        // shadow, not the screen's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        JHWebViewData data = (JHWebViewData) page.getSerializableExtra(JHWebViewActivity.DATA);
        assertEquals("http://127.0.0.1:8089/Html/Own.html", data.getUrl());
        assertEquals("餐厅服务协议", data.getTitle());
        SubmitAuditActivity plain = open(NOT_SUBMITTED, 0, null, null);
        protocol = plain.findViewById(R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Without a protocol URL from the caller, the link falls back to
        // HttpUtils.BusinessEnterHtmlUrl().
        assertEquals(HttpUtils.BusinessEnterHtmlUrl(), ((JHWebViewData) page.getSerializableExtra(JHWebViewActivity.DATA)).getUrl());
    }
}
