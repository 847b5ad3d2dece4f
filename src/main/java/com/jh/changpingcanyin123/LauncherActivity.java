package com.jh.changpingcanyin123;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnodor.activity.setting.AliveSettingActivity;
import com.elnodor.activity.setting.AliveSettingActivitySHZ;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;
import com.jh.activity.PreviewLivePromptActivity;
import com.jh.activity.SearchJHCamActivity;
import com.jh.activity.SelectWIFIActivity;
import com.jh.activity.UnConfigureCamActivity;
import com.jh.app.util.BaseActivity;
import com.jh.utils.CamCacheOperate;
import com.ixririo.videoplay.activity.VideoNewStyleActivity;
import com.jh.common.app.application.AddressConfig;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.activitys.SubmitAuditActivity;
import com.jh.live.activitys.SubmitBusinessLicenseActivity;
import com.jh.live.fragments.StoreQRCodeFragment;
import com.jh.live.models.RecruitmentModel.AuditState;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.fragment.StoresLiveShowFragment;
import com.jh.storeslivecomponentinterface.constants.StoresLiveConstants;
import com.jinher.mvpPublicComponentInterface.model.MediaDTO;
import com.jinher.videoplayinterface.constants.VideoPlayMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start: lists its entry points, and a tap starts one the way a host app would.
 */
public class LauncherActivity extends BaseActivity {

    /**
     * One entry point: its name on screen and the call that starts it.
     */
    abstract static class Entry {
        final String name;

        Entry(String name) {
            this.name = name;
        }

        abstract void start(Activity activity);
    }

    /**
     * An entry point that is a fragment, shown in FragmentHostActivity.
     */
    abstract static class FragmentEntry extends Entry {
        FragmentEntry(String name) {
            super(name);
        }

        abstract Fragment fragment(Activity activity);

        @Override
        void start(Activity activity) {
            activity.startActivity(new Intent(activity, FragmentHostActivity.class).putExtra(FragmentHostActivity.ENTRY, name));
        }
    }

    /**
     * Stores of the server stand-in, one for each state the store-apply screens tell apart.
     */
    private static final String STORE_NOT_SUBMITTED = "dad012f6-9dd7-53cf-bed5-6382b7fe39ee";
    private static final String STORE_AUDITING = "42e382dd-ac1c-566d-9f9a-d0d7cfe95c57";
    private static final String STORE_APPROVED = "5efcbdc0-95ce-5504-979d-9283092141c1";
    private static final String STORE_REJECTED = "0a0095e2-9bea-5cdb-a050-5f63ee009f95";
    private static final String STORE_CLAIMED = "3ad5d727-db4e-5cdd-9106-2317e2c6d2aa";
    /**
     * A store that has closed; STORE_NOT_SUBMITTED, a school canteen, has the fullest detail page.
     */
    private static final String STORE_CLOSED = "b10fa579-7883-5c9b-8231-eb2df2d260e2";
    private static final String APP_ID = "9b3f6c1e-2d4a-4e8b-a7c5-0f1e2d3c4b5a";

    private static Entry audit(String name, final String storeId, final int status, final String failMessage) {
        return new Entry(name) {
            @Override
            void start(Activity activity) {
                SubmitAuditActivity.StartActivity(activity, storeId, status, failMessage, null, 0);
            }
        };
    }

    private static Entry license(String name, final String storeId, final int status, final boolean isClaim) {
        return new Entry(name) {
            @Override
            void start(Activity activity) {
                SubmitBusinessLicenseActivity.StartActivity(activity, storeId, status, isClaim, 0);
            }
        };
    }

    /**
     * Cameras of the server stand-in's device list (sn, uid, password, mac, auth key): of each
     * family one on a network and one new, which shows its hotspot.
     */
    private static final String[] KAIRUI_ONLINE = {"01000001", "HIAA-100001-KRCAM", "admin", "A0B1C2100001", "k100001"};
    private static final String[] KAIRUI_NEW = {"01000002", "HIAA-100002-KRCAM", "admin", "A0B1C2100002", "k100002"};
    private static final String[] GUARDIAN_ONLINE = {"02000001", "SHZ-0200001", "123456", "A0B1C2200001", "k200001"};
    private static final String[] GUARDIAN_NEW = {"02000002", "SHZ-0200002", "123456", "A0B1C2200002", "k200002"};

    private static MyCamera camera(String[] c) {
        MyCamera camera = new MyCamera(c[0], c[0], "admin", c[2], c[1]);
        camera.setApplyName("live");
        camera.setAuthkey(c[4]);
        camera.setMac(c[3]);
        camera.setDomain("127.0.0.1");
        camera.setNo("1");
        return camera;
    }

    /**
     * Configures the camera, as the camera list holds it, and returns its uid.
     */
    private static String configured(Activity activity, String[] c) {
        CamCacheOperate.addConfiguredCam(activity, camera(c));
        return c[1];
    }

    /**
     * A story of the server stand-in's video series, played in the given mode.
     */
    private static Entry video(String name, final String storyId, final String storyName, final String video,
                               final VideoPlayMode mode) {
        return new Entry(name) {
            @Override
            void start(Activity activity) {
                String url = AddressConfig.getInstance().getAddress("MVPStoryAddress") + video;
                VideoNewStyleActivity.startActivity(activity, new MediaDTO(storyId, storyName,
                        "餐厅后厨卫生系列课程，讲解从业人员每天都要做到的卫生要求。",
                        "e1389379-ec92-40e5-8904-1a5754f63ca3", url), mode);
            }
        };
    }

    private static Entry storeDetail(String name, final String storeId, final int status) {
        return new Entry(name) {
            @Override
            void start(Activity activity) {
                LiveStoreDetailActivity.startActivity(APP_ID, storeId, "", "40.2207", "116.2312", "", status);
            }
        };
    }

    private static final String STORY_FREE = "e8c20b59-32dd-4e5d-9798-cbb1f35913a1";
    private static final String STORY_CHARGED = "6cac27b0-ca5d-4a6a-9916-ce579e4dbdbe";

    static final List<Entry> ENTRIES = Arrays.<Entry>asList(
            new Entry("StroresLiveListActivity") {
                @Override
                void start(Activity activity) {
                    activity.startActivity(new Intent(activity, StroresLiveListActivity.class));
                }
            },
            new FragmentEntry("StoreInfoMap") {
                @Override
                Fragment fragment(Activity activity) {
                    return new StoresLiveShowFragment().getFragment(StoresLiveConstants.COMPONENTNAME_MAP);
                }
            },
            audit("SubmitAudit.new", STORE_NOT_SUBMITTED, 0, null),
            audit("SubmitAudit.auditing", STORE_AUDITING, AuditState.AUDITING.getState(), null),
            audit("SubmitAudit.complete", STORE_APPROVED, AuditState.COMPLETE.getState(), null),
            audit("SubmitAudit.rejected", STORE_REJECTED, AuditState.NON_APPROVAL.getState(), "营业执照照片不清晰，请重新上传"),
            audit("SubmitAudit.claimed", STORE_CLAIMED, 0, null),
            license("SubmitBusinessLicense.new", null, 0, false),
            new Entry("SubmitBusinessLicense.edit") {
                @Override
                void start(Activity activity) {
                    SubmitBusinessLicenseActivity.StartActivityFromEdit(activity, STORE_NOT_SUBMITTED, 0);
                }
            },
            license("SubmitBusinessLicense.auditing", STORE_AUDITING, AuditState.AUDITING.getState(), false),
            license("SubmitBusinessLicense.claim", STORE_CLAIMED, 0, true),
            new Entry("AMapNaviView") {
                @Override
                void start(Activity activity) {
                    activity.startActivity(new Intent(activity, NaviViewActivity.class));
                }
            },
            new Entry("SearchJHCamActivity") {
                @Override
                void start(Activity activity) {
                    SearchJHCamActivity.startActivity(activity);
                }
            },
            new Entry("UnConfigureCamActivity") {
                @Override
                void start(Activity activity) {
                    // The new cameras, as a search leaves them.
                    HiDataValue.unConfigureCams.clear();
                    HiDataValue.unConfigureCams.add(camera(KAIRUI_NEW));
                    HiDataValue.unConfigureCams.add(camera(GUARDIAN_NEW));
                    UnConfigureCamActivity.startActivity(activity);
                }
            },
            new Entry("SelectWIFIActivity") {
                @Override
                void start(Activity activity) {
                    String[] c = KAIRUI_NEW;
                    SelectWIFIActivity.startActivity(activity, c[0], c[1], "admin", c[2], "live", c[4], c[3], "127.0.0.1", "1");
                }
            },
            new Entry("PreviewLivePromptActivity") {
                @Override
                void start(Activity activity) {
                    PreviewLivePromptActivity.startActivity(activity, configured(activity, KAIRUI_NEW));
                }
            },
            new Entry("AliveSettingActivity") {
                @Override
                void start(Activity activity) {
                    activity.startActivity(new Intent(activity, AliveSettingActivity.class).putExtra("uid", configured(activity, KAIRUI_ONLINE)));
                }
            },
            new Entry("AliveSettingActivitySHZ") {
                @Override
                void start(Activity activity) {
                    activity.startActivity(new Intent(activity, AliveSettingActivitySHZ.class).putExtra("uid", configured(activity, GUARDIAN_ONLINE)));
                }
            },
            video("VideoNewStyleActivity.free", STORY_FREE, "后厨卫生第1课：洗手与消毒", "video/e8c20b59.mp4", VideoPlayMode.COMBINE),
            video("VideoNewStyleActivity.charged", STORY_CHARGED, "后厨卫生第2课：生熟分开", "video/6cac27b0.mp4", VideoPlayMode.COMBINE),
            video("VideoNewStyleActivity.free.download", STORY_FREE, "后厨卫生第1课：洗手与消毒", "video/e8c20b59.mp4", VideoPlayMode.DOWNLOAD),
            video("VideoNewStyleActivity.charged.download", STORY_CHARGED, "后厨卫生第2课：生熟分开", "video/6cac27b0.mp4", VideoPlayMode.DOWNLOAD),
            storeDetail("LiveStoreDetail", STORE_NOT_SUBMITTED, 1),
            storeDetail("LiveStoreDetail.closed", STORE_CLOSED, 3),
            new FragmentEntry("StoreQRCode") {
                @Override
                Fragment fragment(Activity activity) {
                    StoreQRCodeFragment fragment = new StoreQRCodeFragment(activity);
                    fragment.initIntentDatas(STORE_NOT_SUBMITTED, "昌平区第一中学食堂");
                    return fragment;
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(20);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        List<String> names = new ArrayList<String>();
        for (Entry entry : ENTRIES) {
            names.add(entry.name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ENTRIES.get(position).start(LauncherActivity.this);
            }
        });
        root.addView(list);
        setContentView(root);
    }
}
