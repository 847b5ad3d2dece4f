package com.jh.live.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jh.albums.ChoosePhotoActivity;
import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.live.models.RecruitmentModel.AuditState;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SubmitBusinessLicenseActivityTest {
    private static final String NOT_SUBMITTED = "dad012f6-9dd7-53cf-bed5-6382b7fe39ee";
    private static final String AUDITING = "42e382dd-ac1c-566d-9f9a-d0d7cfe95c57";
    private static final String REJECTED = "0a0095e2-9bea-5cdb-a050-5f63ee009f95";
    private static final String CLAIMED = "3ad5d727-db4e-5cdd-9106-2317e2c6d2aa";
    private static final String UNOWNED = "0e8f0a63-827e-5843-9249-1fae02b63dbc";
    /**
     * A fresh plain activity per test; every screen is started from it, so its shadow's queue
     * hands back each screen's intent in turn.
     */
    private Activity caller;

    @Before
    public void startServer() throws Exception {
        ServerStandIn.start();
        caller = Robolectric.setupActivity(Activity.class);
    }

    /**
     * StartActivity starts the screen for a result with request code 3, so the intent is taken
     * from the for-result queue.
     */
    private SubmitBusinessLicenseActivity open(String storeId, int status, boolean isClaim) {
        SubmitBusinessLicenseActivity.StartActivity(caller, storeId, status, isClaim, 3);
        return Robolectric.buildActivity(SubmitBusinessLicenseActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * StartActivityFromEdit uses a plain start, so the intent comes from getNextStartedActivity
     * instead.
     */
    private SubmitBusinessLicenseActivity openToEdit(String storeId) {
        SubmitBusinessLicenseActivity.StartActivityFromEdit(caller, storeId, 0);
        return Robolectric.buildActivity(SubmitBusinessLicenseActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
    }

    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * The unit name appearing is the sign that the store's licence has finished loading.
     */
    private static void waitForName(final Activity activity, final String name) throws Exception {
        ServerStandIn.idleUntil(() -> name.equals(view(activity, R.id.et_unit_name).getText().toString()));
    }

    private static void waitForToast(final String text) throws Exception {
        ServerStandIn.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the licence picture and picks a photo, which the albums component uploads.
     */
    private static void pickPhoto(final Activity screen) throws Exception {
        // The tap starts the albums chooser from the screen, and the chooser is then built from
        // that intent.
        screen.findViewById(R.id.riv_upload_license).performClick();
        Intent albums = shadowOf(screen).getNextStartedActivity();
        ChoosePhotoActivity chooser = Robolectric.buildActivity(ChoosePhotoActivity.class, albums).setup().get();
        File photo = File.createTempFile("licence", ".png");
        // The picked photo is a four-byte temporary file; the upload is judged only by the tag
        // checked below.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Answers the chooser's own for-result launch with RESULT_OK and a file Uri, the way a
        // picker app would.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ServerStandIn.idleUntil(() -> screen.findViewById(R.id.riv_upload_license).getTag() != null);
    }

    @Test
    public void anEditedLicenceLoadsWithItsNumberLocked() throws Exception {
        SubmitBusinessLicenseActivity screen = openToEdit(NOT_SUBMITTED);
        waitForName(screen, "北京市昌平区第一中学");
        assertEquals("JY11101140001", view(screen, R.id.et_license_num).getText().toString());
        // The number of a licence loaded for editing is locked, while the upload mode stays
        // selected and saving stays possible.
        assertFalse(view(screen, R.id.et_license_num).isEnabled());
        assertTrue(view(screen, R.id.tv_upload_license).isSelected());
        assertTrue(view(screen, R.id.tv_save).isEnabled());
    }

    @Test
    public void anAuditedStoreCanChangeNothing() throws Exception {
        // With AUDITING status, saving, the number, the name and the applying mode are all
        // disabled once loading ends.
        SubmitBusinessLicenseActivity screen = open(AUDITING, AuditState.AUDITING.getState(), false);
        waitForName(screen, "北京市昌平区政府机关服务中心");
        assertFalse(view(screen, R.id.tv_save).isEnabled());
        assertFalse(view(screen, R.id.et_license_num).isEnabled());
        assertFalse(view(screen, R.id.et_unit_name).isEnabled());
        assertFalse(view(screen, R.id.tv_applying_license).isEnabled());
    }

    @Test
    public void aClaimShowsNoModesAndAClaimedStoreGetsANotice() throws Exception {
        SubmitBusinessLicenseActivity screen = open(CLAIMED, 0, true);
        // A claim hides both mode options at once, before any answer has arrived.
        assertEquals(View.GONE, view(screen, R.id.tv_upload_license).getVisibility());
        assertEquals(View.GONE, view(screen, R.id.tv_applying_license).getVisibility());
        waitForName(screen, "北京夕阳红养老服务有限公司");
        assertFalse(view(screen, R.id.et_license_num).isEnabled());
        pickPhoto(screen);
        view(screen, R.id.tv_save).performClick();
        ServerStandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("该门店已被认领，不能重复认领", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Finishing after the notice leaves RESULT_CANCELED, since nothing was saved.
        screen.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void aClaimFromTheClaimScreenOfAStoreWithoutOwnerLoadsItsLicenceAndSaves() throws Exception {
        // Empty strings fill ClaimStoreActivity's other arguments, and only the store id is used
        // here.
        ClaimStoreActivity.StartActivity(caller, "", UNOWNED, "");
        ClaimStoreActivity claim = Robolectric.buildActivity(ClaimStoreActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ArrayList<View> button = new ArrayList<>();
        // Finds views whose text contains the claim button's label and clicks the first one, which
        // starts the licence screen for a result.
        claim.getWindow().getDecorView().findViewsWithText(button, "认领门店", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        SubmitBusinessLicenseActivity screen = Robolectric.buildActivity(SubmitBusinessLicenseActivity.class,
                shadowOf(claim).getNextStartedActivityForResult().intent).setup().get();
        waitForName(screen, "北京府学路餐饮有限公司");
        assertEquals("JY11101140006", view(screen, R.id.et_license_num).getText().toString());
        pickPhoto(screen);
        view(screen, R.id.tv_save).performClick();
        // isFinishing turns true only when the save has succeeded and the screen closes itself.
        ServerStandIn.idleUntil(screen::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewLicenceNeedsItsPictureNumberAndNameThenIsSavedForANewStore() throws Exception {
        // A null store id opens the form for a new store.
        final SubmitBusinessLicenseActivity screen = open(null, 0, false);
        // Each save click reports one missing field, in this order: picture, then number, then
        // name. Each field must be filled in turn to reach the next check.
        view(screen, R.id.tv_save).performClick();
        waitForToast("请上传许可证图片");
        pickPhoto(screen);
        assertTrue(String.valueOf(screen.findViewById(R.id.riv_upload_license).getTag()).startsWith("http://127.0.0.1:8089/files/"));
        view(screen, R.id.tv_save).performClick();
        waitForToast("请输入许可证编号");
        view(screen, R.id.et_license_num).setText("JY11101149999");
        view(screen, R.id.tv_save).performClick();
        waitForToast("请输入许可证上的单位名称");
        view(screen, R.id.et_unit_name).setText("北京新店餐饮有限公司");
        view(screen, R.id.tv_save).performClick();
        ServerStandIn.idleUntil(screen::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra(SubmitBusinessLicenseActivity.RESULT_IS_FINISHED, false));
        String storeId = result.getStringExtra("store_id");
        assertEquals(36, storeId.length());
        SubmitBusinessLicenseActivity again = openToEdit(storeId);
        waitForName(again, "北京新店餐饮有限公司");
        assertEquals("JY11101149999", view(again, R.id.et_license_num).getText().toString());
    }

    @Test
    public void whileApplyingOnlyTheNameIsSavedAndNoPictureOrNumber() throws Exception {
        SubmitBusinessLicenseActivity screen = open(REJECTED, AuditState.NON_APPROVAL.getState(), false);
        // The store has no licence yet: the form stays empty once loading ends.
        ServerStandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The number is typed before switching to the applying mode; the reopened store's empty
        // number below shows it was not saved.
        view(screen, R.id.et_license_num).setText("JY0");
        view(screen, R.id.tv_applying_license).performClick();
        // The applying mode hides the number row and shows its hint instead.
        assertEquals(View.GONE, screen.findViewById(R.id.license_num_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_applying_license_hint).getVisibility());
        view(screen, R.id.et_unit_name).setText("北京昌平中央厨房有限公司");
        view(screen, R.id.tv_save).performClick();
        ServerStandIn.idleUntil(screen::isFinishing);
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(SubmitBusinessLicenseActivity.RESULT_IS_FINISHED, false));
        SubmitBusinessLicenseActivity again = openToEdit(REJECTED);
        waitForName(again, "北京昌平中央厨房有限公司");
        // Reopening shows that the applying mode itself was saved with the name.
        assertTrue(view(again, R.id.tv_applying_license).isSelected());
        assertEquals("", view(again, R.id.et_license_num).getText().toString());
    }

    @Test
    public void aLoadWithoutNetworkOffersARetry() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the retry.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network makes the screen's connectivity check fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        final SubmitBusinessLicenseActivity screen = openToEdit(NOT_SUBMITTED);
        final View state = screen.findViewById(R.id.sv_state);
        // On a failed load the state view becomes visible and serves as the retry button.
        ServerStandIn.idleUntil(() -> state.getVisibility() == View.VISIBLE);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network restored, tapping the state view loads again, and the view hides once
        // the name has arrived.
        state.performClick();
        waitForName(screen, "北京市昌平区第一中学");
        assertEquals(View.GONE, state.getVisibility());
    }
}
