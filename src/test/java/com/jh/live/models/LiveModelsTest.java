/*
 * Drives three store models against the test server: reading and submitting qualifications,
 * listing and deleting a store's lives, and mapping an audit state to the status a business
 * license is sent with. Each model reports through a callback whose methods append one string per
 * call to told. After each request the test waits until told reaches the next size, then checks
 * the newest entry. Every assertion therefore depends on each request firing exactly one callback,
 * in request order.
 */
package com.jh.live.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.live.models.RecruitmentModel.AuditState;
import com.jh.live.personals.callbacks.IStoreLiveListsCallback;
import com.jh.live.personals.callbacks.ISubmitQualificationsCallback;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResBusniessLiveListInfo;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveModelsTest {
    /** What the callbacks were told, in order. */
    private final List<String> told = new ArrayList<String>();

    @Test
    public void qualificationsOfANewStoreAreSavedAndReadBack() throws Exception {
        ServerStandIn.start();
        SubmitQualificationsModel model = new SubmitQualificationsModel(new ISubmitQualificationsCallback() {
            public void requestQualificationsSuccessed(ResQualificationsDto data) {
                told.add("read");
            }

            public void requestQualificationsFailed(String msg, boolean isNoNetWork) {
                told.add(msg + isNoNetWork);
            }

            public void submitQualificationsSuccessed(ResApplyCommentDto data) {
                told.add("saved " + data.getStoreId());
            }

            public void submitQualificationsFailed(String msg, boolean isNoNetWork) {
                told.add(msg);
            }
        });
        // A store id the server does not know makes the read fail with the server's message and
        // isNoNetWork false, which this callback joins into one string.
        model.setmStoreId("11111111-2222-3333-4444-555555555555");
        model.requestQualifications();
        ServerStandIn.idleUntil(() -> told.size() == 1);
        assertEquals("门店不存在false", told.get(0));
        // With the id cleared, the submit saves a new store; the assertion then requires the
        // model's id to equal the id the success callback received.
        model.setmStoreId(null);
        model.submitQualifications();
        ServerStandIn.idleUntil(() -> told.size() == 2);
        assertEquals("saved " + model.getmStoreId(), told.get(1));
        // The second read succeeds because the model now holds the saved store's id.
        model.requestQualifications();
        ServerStandIn.idleUntil(() -> told.size() == 3);
        assertEquals("read", told.get(2));
    }

    @Test
    public void aStoresLivesAreListedAndOneDeletedOnlyOnce() throws Exception {
        ServerStandIn.start();
        StoreLiveListsModel model = new StoreLiveListsModel(new IStoreLiveListsCallback() {
            public void successed(ResBusniessLiveListInfo data) {
                told.add("listed " + data.getInfos().size());
            }

            public void failed(String msg, boolean isNoNetWork) {
                told.add(msg);
            }

            public void deleteSuccessed(ResulLivePraiseDto data, String id) {
                told.add("deleted " + id);
            }

            public void deleteFailed(String msg, boolean isNoNetWork) {
                told.add(msg + isNoNetWork);
            }
        });
        model.setStoreId("42e382dd-ac1c-566d-9f9a-d0d7cfe95c57");
        // The list is requested for a store in the auditing state, and the server answers with one
        // live whose id must be set.
        model.setStoreState(AuditState.AUDITING.getState());
        model.getLiveList();
        ServerStandIn.idleUntil(() -> told.size() == 1);
        assertEquals("listed 1", told.get(0));
        assertNotNull(model.getLiveInfos().get(0).getLiveId());
        model.setDeleteLive(model.getLiveInfos().get(0));
        // The first delete of live-1 succeeds and echoes the id; the repeat fails, and the
        // callback joins the message with isNoNetWork true.
        model.getDeleteLive("live-1");
        ServerStandIn.idleUntil(() -> told.size() == 2);
        assertEquals("deleted live-1", told.get(1));
        model.getDeleteLive("live-1");
        ServerStandIn.idleUntil(() -> told.size() == 3);
        assertEquals("删除失败true", told.get(2));
    }

    @Test
    public void onlyAnApprovedStoreIsSentAsApproved() {
        // A null callback is enough because only the status setter is exercised and no request is
        // made.
        SubmitBusinessLicenseModel model = new SubmitBusinessLicenseModel(null);
        model.setmStoreStatus(AuditState.COMPLETE.getState());
        // The setter turns COMPLETE into 1 and AUDITING into 0, so only the approved state is sent
        // as 1.
        assertEquals(1, model.getmStoreStatus());
        model.setmStoreStatus(AuditState.AUDITING.getState());
        assertEquals(0, model.getmStoreStatus());
    }
}
