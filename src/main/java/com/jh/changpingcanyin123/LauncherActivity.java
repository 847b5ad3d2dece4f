/*
 * Lists every entry of ENTRIES by name, and a tap calls that entry's start with this activity. A
 * plain entry starts its screen itself. A FragmentEntry opens FragmentHostActivity with only its
 * name; that activity finds the entry in ENTRIES again and adds its fragment. A ViewEntry is a
 * FragmentEntry whose fragment is a ViewFragment, which finds the entry by name in the same way
 * and returns its view. Most entries pass fixed store, camera, story and live ids. Some also write
 * shared state, such as the unconfigured camera list or the configured camera cache, before the
 * screen starts.
 */
package com.jh.changpingcanyin123;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jh.component.getImpl.ImplerControl;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.activitys.SubmitAuditActivity;
import com.jh.live.activitys.SubmitBusinessLicenseActivity;
import com.jh.live.fragments.StoreQRCodeFragment;
import com.jh.live.impl.dtos.LiveEquipmentDto;
import com.jh.live.models.RecruitmentModel.AuditState;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.liveinterface.interfaces.IGetLivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerView;
import com.jh.liveinterface.interfaces.ISearchLiveInterface;
import com.jh.liveinterface.interfaces.ISearchLiveStoreInterface;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.searchinterface.dto.SearchResultLiveDTO;
import com.jh.searchinterface.dto.SearchResultLiveStoreDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.fragment.StoresLiveShowFragment;
import com.jh.storeslivecomponentinterface.constants.StoresLiveConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jinher.mvpPublicComponentInterface.model.MediaDTO;
import com.jinher.videoplayinterface.constants.VideoPlayMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's start: lists its entry points, and a tap starts one the way a host app would.
 */
public class LauncherActivity extends BaseActivity {

    /**
     * One entry point: its name on screen and the call that starts it.
     */
    abstract static class Entry {
        /**
         * The row label and also the key FragmentHostActivity and ViewFragment look entries up by,
         * so a name has to be unique in ENTRIES. With a duplicate, FragmentHostActivity would add
         * one fragment for each match.
         */
        final String name;

        Entry(String name) {
            this.name = name;
        }

        /**
         * Called on the main thread from the list's click listener, with the launcher as the
         * activity.
         */
        abstract void start(Activity activity);
    }

    /**
     * An entry point that is a fragment, shown in FragmentHostActivity.
     */
    abstract static class FragmentEntry extends Entry {
        FragmentEntry(String name) {
            super(name);
        }

        /**
         * Called by FragmentHostActivity in its own onCreate, so the activity passed in is the
         * host, not the launcher.
         */
        abstract Fragment fragment(Activity activity);

        @Override
        void start(Activity activity) {
            // Only the name travels in the intent, because entries are objects that cannot go into
            // an extra; the host resolves the name against ENTRIES.
            activity.startActivity(new Intent(activity, FragmentHostActivity.class).putExtra(FragmentHostActivity.ENTRY, name));
        }
    }

    /**
     * An entry point that is a view, shown in a fragment as a host component shows it.
     */
    abstract static class ViewEntry extends FragmentEntry {
        ViewEntry(String name) {
            super(name);
        }

        /**
         * Called by ViewFragment when it creates its view, with the host activity.
         */
        abstract View view(Activity activity);

        @Override
        Fragment fragment(Activity activity) {
            // Only the name goes into the arguments. The view is then built in onCreateView each
            // time the fragment makes its view, not once here.
            Fragment fragment = new ViewFragment();
            Bundle arguments = new Bundle();
            arguments.putString(FragmentHostActivity.ENTRY, name);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * Public and static, as the framework needs in order to recreate a fragment by class name
     * after the activity is recreated; the arguments keep the entry name across that.
     */
    public static class ViewFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            for (Entry entry : ENTRIES) {
                // The name comes from the arguments that ViewEntry.fragment put in under the same
                // key the host activity uses.
                if (entry.name.equals(getArguments().getString(FragmentHostActivity.ENTRY))) {
                    // The cast assumes the entry with that name is a ViewEntry, which is the case
                    // when the fragment was made by ViewEntry.fragment.
                    return ((ViewEntry) entry).view(getActivity());
                }
            }
            // An unknown name gives a fragment with no view.
            return null;
        }
    }

    /**
     * Stores of the server stand-in, one for each state the store-apply screens tell apart.
     */
    private static final String STORE_NOT_SUBMITTED = "dad012f6-9dd7-53cf-bed5-6382b7fe39ee";
    /**
     * Each audit and license entry below pairs one of these stores with the status that matches
     * it.
     */
    private static final String STORE_AUDITING = "42e382dd-ac1c-566d-9f9a-d0d7cfe95c57";
    private static final String STORE_APPROVED = "5efcbdc0-95ce-5504-979d-9283092141c1";
    private static final String STORE_REJECTED = "0a0095e2-9bea-5cdb-a050-5f63ee009f95";
    private static final String STORE_CLAIMED = "3ad5d727-db4e-5cdd-9106-2317e2c6d2aa";
    /**
     * A store that has closed; STORE_NOT_SUBMITTED, a school canteen, has the fullest detail page.
     */
    private static final String STORE_CLOSED = "b10fa579-7883-5c9b-8231-eb2df2d260e2";
    /**
     * The app id passed with every store, live and equipment call below.
     */
    private static final String APP_ID = "9b3f6c1e-2d4a-4e8b-a7c5-0f1e2d3c4b5a";

    /**
     * An entry that opens SubmitAuditActivity for the store with the given status and fail
     * message; the last two arguments are always null and 0.
     */
    private static Entry audit(String name, final String storeId, final int status, final String failMessage) {
        return new Entry(name) {
            @Override
            void start(Activity activity) {
                SubmitAuditActivity.StartActivity(activity, storeId, status, failMessage, null, 0);
            }
        };
    }

    /**
     * An entry that opens SubmitBusinessLicenseActivity; the store id may be null, as for the
     * entry for a new licence.
     */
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
    /**
     * Element order in each array: 0 serial number, 1 uid, 2 password, 3 mac, 4 auth key; camera
     * and configured read them by these indexes.
     */
    private static final String[] KAIRUI_NEW = {"01000002", "HIAA-100002-KRCAM", "admin", "A0B1C2100002", "k100002"};
    private static final String[] GUARDIAN_ONLINE = {"02000001", "SHZ-0200001", "123456", "A0B1C2200001", "k200001"};
    private static final String[] GUARDIAN_NEW = {"02000002", "SHZ-0200002", "123456", "A0B1C2200002", "k200002"};

    /**
     * Builds a camera from one of the arrays above, with fixed apply name, domain and number
     * shared by all four cameras.
     */
    private static MyCamera camera(String[] c) {
        // The serial number goes in twice, then the fixed user name, the password c[2] and the uid
        // c[1].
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
        // The camera is written to the cache while the argument of the starter is still being
        // worked out, so it is stored before the screen with its uid starts.
        CamCacheOperate.addConfiguredCam(activity, camera(c));
        return c[1];
    }

    /**
     * A story of the server stand-in's video series, played in the given mode.
     */
    private static Entry video(String name, final String storyId, final String storyName, final String video,
                               final VideoPlayMode mode) {
        // Both the free and the charged story are listed twice below, once for each play mode.
        return new Entry(name) {
            @Override
            void start(Activity activity) {
                // The relative path is appended to the configured story address: for
                // "video/e8c20b59.mp4" the url is that address followed by the path.
                String url = AddressConfig.getInstance().getAddress("MVPStoryAddress") + video;
                // Every story carries the same description and series id; only id, name and url
                // differ.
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
                // Empty strings and the same fixed coordinate strings as the store search results
                // below fill the remaining arguments.
                LiveStoreDetailActivity.startActivity(APP_ID, storeId, "", "40.2207", "116.2312", "", status);
            }
        };
    }

    /**
     * Of the server stand-in: the school canteen's kitchen live; a store whose card opens its live,
     * one whose live is a web page, and one that shows its address without having joined.
     */
    private static final String LIVE_KITCHEN = "d420d942-d27f-4aa3-8205-8e06ac709592";
    /**
     * STORE_LIVE and STORE_LIVE_WEB are opened below with live types 1 and 2.
     */
    private static final String STORE_LIVE = "f05831f2-8701-51df-8da9-494301464d85";
    private static final String STORE_LIVE_WEB = "c65ad209-aa40-5bd1-a9cc-aa171908255f";
    private static final String STORE_SUNSHINE = "0e8f0a63-827e-5843-9249-1fae02b63dbc";

    /**
     * Gets the live component's implementation of the named interface from ImplerControl; callers
     * cast the result to that interface.
     */
    private static Object live(String interfaceName) {
        return ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, interfaceName, null);
    }

    private static IStartLiveInterface startLive() {
        return (IStartLiveInterface) live("IStartLiveInterface");
    }

    /**
     * What a template item of the live component carries.
     */
    private static String equipment(int type, String equipmentId) {
        // Builds the JSON by string concatenation. For type 3 and id "2" the result is
        // {"equipmentType":3,"equipmentId":"2","appId":"…"} with APP_ID. The id is inserted
        // unescaped, so it must hold no quote or backslash.
        return "{\"equipmentType\":" + type + ",\"equipmentId\":\"" + equipmentId + "\",\"appId\":\"" + APP_ID + "\"}";
    }

    /**
     * An entry that passes the equipment JSON to the live component's news click handler, as a
     * template item click would.
     */
    private static Entry click(String name, final int type, final String equipmentId) {
        // The prefix groups these rows by the interface they go through; the name given is only
        // the suffix.
        return new Entry("INewsInterface." + name) {
            @Override
            void start(Activity activity) {
                ((INewsInterface) live("INewsInterface")).newsClickEvent(new ClickEvent(activity, equipment(type, equipmentId)));
            }
        };
    }

    /**
     * The impl string both names the row and selects the implementation, which then builds the
     * fragment from the argument, null for two of the entries.
     */
    private static Entry showFragment(final String impl, final String argument) {
        return new FragmentEntry("IShowFragment." + impl) {
            @Override
            Fragment fragment(Activity activity) {
                return ((IShowFragment) live(impl)).getFragment(argument);
            }
        };
    }

    /**
     * A live opened as a store card opens it (by its store) or as a host does (by the live).
     */
    private static Entry liveDetail(String name, final String storeId, final String liveId, final int liveType) {
        // Entries made here show up as "startLiveDetailActivity." followed by the name given.
        return new Entry("startLiveDetailActivity." + name) {
            @Override
            void start(Activity activity) {
                // The store id is always set. Entries opened as a store card would open them pass
                // a null live id; the one opened by the live gives both.
                StartNaviDetailParams params = new StartNaviDetailParams();
                params.setAppId(APP_ID);
                params.setStoreId(storeId);
                params.setLiveId(liveId);
                params.setLiveType(liveType);
                startLive().startLiveDetailActivity(activity, params);
            }
        };
    }

    private static String liveUrl(String liveId) {
        // Built from the configured store address: LIVE_KITCHEN gives that address followed by
        // "live/", the id and ".flv".
        return AddressConfig.getInstance().getAddress("StoreAddress") + "live/" + liveId + ".flv";
    }

    /**
     * The two stories that the video entries below open in each play mode.
     */
    private static final String STORY_FREE = "e8c20b59-32dd-4e5d-9798-cbb1f35913a1";
    private static final String STORY_CHARGED = "6cac27b0-ca5d-4a6a-9916-ce579e4dbdbe";

    /**
     * The list order is the on-screen order, and a click position indexes this list directly, so
     * the two must never be built from different lists.
     */
    static final List<Entry> ENTRIES = Arrays.<Entry>asList(
            new Entry("StroresLiveListActivity") {
                @Override
                void start(Activity activity) {
                    // Opens the store live list activity by a plain intent, with no extras.
                    activity.startActivity(new Intent(activity, StroresLiveListActivity.class));
                }
            },
            new FragmentEntry("StoreInfoMap") {
                @Override
                Fragment fragment(Activity activity) {
                    // The map fragment comes from the stores live component under its map name.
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
                    // Opens the licence screen by its edit starter for the store that has not
                    // submitted yet.
                    SubmitBusinessLicenseActivity.StartActivityFromEdit(activity, STORE_NOT_SUBMITTED, 0);
                }
            },
            license("SubmitBusinessLicense.auditing", STORE_AUDITING, AuditState.AUDITING.getState(), false),
            license("SubmitBusinessLicense.claim", STORE_CLAIMED, 0, true),
            new Entry("AMapNaviView") {
                @Override
                void start(Activity activity) {
                    // NaviViewActivity is started by a plain intent, with no extras.
                    activity.startActivity(new Intent(activity, NaviViewActivity.class));
                }
            },
            new Entry("SearchJHCamActivity") {
                @Override
                void start(Activity activity) {
                    // Opens the camera search screen with no camera of its own.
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
                    // The shared list is cleared before the adds, so repeated taps still leave
                    // exactly the two new cameras when the screen opens.
                    UnConfigureCamActivity.startActivity(activity);
                }
            },
            new Entry("SelectWIFIActivity") {
                @Override
                void start(Activity activity) {
                    String[] c = KAIRUI_NEW;
                    // The same values camera(KAIRUI_NEW) holds, in the order UnConfigureCamAdapter
                    // passes a camera's fields, so this row opens the screen as that adapter's
                    // button would.
                    SelectWIFIActivity.startActivity(activity, c[0], c[1], "admin", c[2], "live", c[4], c[3], "127.0.0.1", "1");
                }
            },
            new Entry("PreviewLivePromptActivity") {
                @Override
                void start(Activity activity) {
                    // The camera is written to the configured cache first, and only its uid is
                    // passed to the screen.
                    PreviewLivePromptActivity.startActivity(activity, configured(activity, KAIRUI_NEW));
                }
            },
            new Entry("AliveSettingActivity") {
                @Override
                void start(Activity activity) {
                    // The online camera of each family is cached the same way, and its uid travels
                    // as the "uid" extra.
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
                    // The fragment takes the host activity in its constructor and gets the store
                    // id and name before it is returned to the host.
                    StoreQRCodeFragment fragment = new StoreQRCodeFragment(activity);
                    fragment.initIntentDatas(STORE_NOT_SUBMITTED, "昌平区第一中学食堂");
                    return fragment;
                }
            },
            click("category", LiveEquipmentDto.TYPE_FENLEI, "xxst"),
            click("tab", LiveEquipmentDto.TYPE_YEQIAN, "2"),
            click("device", LiveEquipmentDto.TYPE_SHEBEI, LIVE_KITCHEN),
            click("device.store", LiveEquipmentDto.TYPE_SHEBEI, STORE_NOT_SUBMITTED),
            showFragment("GetLiveListFragmentImpl", equipment(LiveEquipmentDto.TYPE_FENLEI, "")),
            showFragment("GetLiveStoreListFragmentImpl", null),
            showFragment("GetStoreListFragmentImpl", null),
            new FragmentEntry("ISearchLiveInterface") {
                @Override
                Fragment fragment(Activity activity) {
                    // Final so the load-more callback can hand results back through the same
                    // instance.
                    final ISearchLiveInterface search = (ISearchLiveInterface) live("ISearchLiveInterface");
                    Fragment fragment = search.getFragment(new ISearchControlInterface() {
                        @Override
                        public void loadMoreData() {
                            // Each load-more call sets one more result on the same search and then
                            // says there is no more data.
                            search.setData(Collections.singletonList(new SearchResultLiveDTO("16c388d4-9267-4af8-83c3-ae581b5728f5", "景区餐厅后厨", 4,
                                    STORE_LIVE_WEB, "昌平旅游直播餐厅", APP_ID)));
                            search.noMoreData();
                        }
                    });
                    // The first two results are set after getFragment has returned, on the same
                    // search instance.
                    search.setData(Arrays.asList(new SearchResultLiveDTO(LIVE_KITCHEN, "后厨操作间", 1, STORE_NOT_SUBMITTED, "昌平区第一中学食堂", APP_ID),
                            new SearchResultLiveDTO("6644e935-929a-4d25-911e-967334200e14", "职工食堂后厨", 2, STORE_AUDITING, "政府街职工食堂", APP_ID)));
                    return fragment;
                }
            },
            new FragmentEntry("ISearchLiveStoreInterface") {
                @Override
                Fragment fragment(Activity activity) {
                    final ISearchLiveStoreInterface search = (ISearchLiveStoreInterface) live("ISearchLiveStoreInterface");
                    Fragment fragment = search.getFragment(new ISearchControlInterface() {
                        @Override
                        public void loadMoreData() {
                            // This search never has a further page.
                            search.noMoreData();
                        }
                    });
                    // The two stores carry statuses 1 and 3, the same values the two store detail
                    // entries pass.
                    search.setData(Arrays.asList(
                            new SearchResultLiveStoreDTO(STORE_NOT_SUBMITTED, "昌平区第一中学食堂", "北京市昌平区府学路12号", APP_ID, "", "40.2207", "116.2312", 1),
                            new SearchResultLiveStoreDTO(STORE_CLOSED, "城南工地食堂", "北京市昌平区南环路88号", APP_ID, "", "40.2207", "116.2312", 3)));
                    return fragment;
                }
            },
            liveDetail("store", STORE_LIVE, null, 1),
            liveDetail("store.web", STORE_LIVE_WEB, null, 2),
            liveDetail("live", STORE_NOT_SUBMITTED, LIVE_KITCHEN, 1),
            new Entry("startLiveStoreDetailActivity") {
                @Override
                void start(Activity activity) {
                    // The same arguments as the LiveStoreDetail entry, but sent through the live
                    // interface instead of the activity's own starter.
                    startLive().startLiveStoreDetailActivity(APP_ID, STORE_NOT_SUBMITTED, "", "40.2207", "116.2312", "", 1);
                }
            },
            new Entry("startFullScreenActivity") {
                @Override
                void start(Activity activity) {
                    // Plays the kitchen live full screen from the url that liveUrl builds, with 1
                    // as the live type.
                    startLive().startFullScreenActivity(activity, 1, liveUrl(LIVE_KITCHEN));
                }
            },
            new Entry("startStoreSunShineActivity") {
                @Override
                void start(Activity activity) {
                    // APP_ID goes in both as the first and as the last argument.
                    startLive().startStoreSunShineActivity(activity, APP_ID, STORE_SUNSHINE, APP_ID);
                }
            },
            new ViewEntry("getLiveSourcesView") {
                @Override
                View view(Activity activity) {
                    // The interface returns an object that is cast to View; the cast holds only if
                    // the implementation's object is a View.
                    return (View) startLive().getLiveSourcesView(activity);
                }
            },
            new ViewEntry("getJHFullScreenPlayerView") {
                @Override
                View view(Activity activity) {
                    // The player gets one key named "url" that holds the kitchen's live url, and
                    // live type 1; the remaining arguments of setData are passed as given.
                    ILivePlayerView player = ((IGetLivePlayerView) live("IGetLivePlayerView")).getJHFullScreenPlayerView(activity);
                    ResLiveKeysDto key = new ResLiveKeysDto();
                    key.setKeyName("url");
                    key.setKeyValue(liveUrl(LIVE_KITCHEN));
                    FactoryParamDto param = new FactoryParamDto();
                    param.setLiveType(1);
                    param.setLiveKeys(Collections.singletonList(key));
                    player.setData(param, false, false, "", "", "", "", true);
                    // The player object is returned as the fragment's view, so it has to be a
                    // View.
                    return (View) player;
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built in code: a title, then a list of the entry names.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(20);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        List<String> names = new ArrayList<String>();
        // Names are taken in ENTRIES order, so a row's position is the index of its entry.
        for (Entry entry : ENTRIES) {
            names.add(entry.name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launcher itself is passed, so plain entries start their screens from it.
                ENTRIES.get(position).start(LauncherActivity.this);
            }
        });
        root.addView(list);
        setContentView(root);
    }
}
