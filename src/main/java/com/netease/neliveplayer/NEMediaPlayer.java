/*
 * Wraps a native player engine, loaded from three shared libraries, behind MediaPlayerBase: public
 * controls forward to native methods, and native callbacks come back through postEventFromNative
 * into an EventHandler that updates size, prepared and error state and notifies listeners on a
 * looper thread. setDataSource only records the URL and sets flags; prepareAsync does the real
 * work, first posting to a GSLB service for live-host URLs and blocking up to three seconds for
 * pull URLs and buffer tuning. An error before preparation can retry once on a second CDN URL. For
 * matching URLs, Timer threads poll native statistics every second and batch them for reporting.
 */
package com.netease.neliveplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.netease.neliveplayer.annotations.AccessedByNative;
import com.netease.neliveplayer.annotations.CalledByNative;
import com.netease.neliveplayer.proxy.DeviceInfo;
import com.netease.neliveplayer.proxy.DownTacticsParams;
import com.netease.neliveplayer.proxy.DownTacticsParamsLoader;
import com.netease.neliveplayer.proxy.GslbCallback;
import com.netease.neliveplayer.proxy.GslbRequest;
import com.netease.neliveplayer.proxy.HttpRequestTask;
import com.netease.neliveplayer.proxy.NEGslbOutParam;
import com.netease.neliveplayer.proxy.SdkParamsBuilder;
import com.netease.neliveplayer.util.string.StringUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several flags below are static, so every instance shares them and release or resetPlayer on one
 * player clears them for all. Because the static mPlayer field is initialised with a new instance,
 * loading this class already runs initPlayer once, at a point when the static mContext is still
 * null.
 */
public final class NEMediaPlayer extends MediaPlayerBase {
    public static final String VERSION = "v1.2.6";
    public static final String SDK_VERSION = "v1.2.6-and";
    private static final String TAG = NEMediaPlayer.class.getSimpleName();
    /**
     * Static context, set by prepareAsync and initDecryption and cleared after the release
     * broadcast is sent. switchUrl2 reuses it for its second prepareAsync call.
     */
    private static Context mContext;
    /**
     * Records whether hardware decoding is active. It is set by setHardwareDecoder and overwritten
     * by native message 1001; switchUrl2 re-sends the option when it is true, and setStatisticsLog
     * reports it to NeStatisticsLog.
     */
    private static boolean mMediaCodecOn = false;
    
    /**
     * Native event codes, matched against Message.what in EventHandler; postEventFromNative passes
     * native's what, arg1 and arg2 through unchanged.
     */
    private static final int MEDIA_NOP = 0;
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    /**
     * Shares the value 2 with MEDIA_PLAYBACK_COMPLETE, but it is only compared against arg1 of a
     * MEDIA_INFO event, so the two never clash.
     */
    private static final int NELP_STARTED_AS_NEXT = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_BUFFERING_DURATION = 6;
    /**
     * Intent action broadcast through the stored context once native reports that its resources
     * are released; see sendReleaseSuccessEvent.
     */
    public static final String NELP_RELEASE_SUCCESS = "NELP_RELEASE_SUCCESS";
    
    private static final int MEDIA_TIMED_TEXT = 99;
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_INFO = 200;
    
    private static final int MEDIA_FIRST_RENDER_DURATION = 11001;
    
    protected static final int MEDIA_SET_VIDEO_SAR = 10001;
    
    private static final int MEDIA_VIDEO_PARSE_ERROR = 800;
    
    /**
     * Toggled by onVideoRelease so that only every other release report produces a broadcast;
     * prepareAsync sets it back to false.
     */
    private static boolean mReleaseSuccess = false;
    /**
     * Set on MEDIA_PREPARED and cleared by release and resetPlayer. While it is false, an error
     * may trigger CDN failover or a connection-status report of 2.
     */
    private static boolean mPrepared = false;
    
    /**
     * Both are set by setDataSource from the URL's host suffix and only cleared by release or
     * resetPlayer, so they persist across setDataSource calls.
     */
    private static boolean isNeteaseURL = false;
    private static boolean isNeteaseLiveURL = false;
    /**
     * Number of CDN entries in the last GSLB reply; failover in MEDIA_ERROR needs it to be above
     * 1.
     */
    private static int cdnCount = 1;
    /**
     * Ensures the failover to the second pull URL happens at most once per playback session.
     */
    private static boolean urlSwitched = false;

    /**
     * A zero-length array used only as a monitor. The buffering-end branch notifies it while
     * holding it, together with the timeOut flag.
     */
    static final byte[] mLock = new byte[0];
    /**
     * Reset to false at buffering start. At buffering end getAndSet(true) decides whether
     * listeners hear about it.
     */
    static AtomicBoolean timeOut = new AtomicBoolean(false);
    
    private String mDataSource;
    /**
     * Filled in by the GSLB request in getDownTactics. It holds the request id, the CDN list and
     * the tuning parameters read by dealGslbResponse.
     */
    NEGslbOutParam mOutParam;
    DownTacticsParams mSDKParams;
    
    /**
     * Chosen from the URL scheme in setDataSource. setPlaybackTimeout sends rw_timeout for RTMP
     * and timeout for HTTP; with neither flag set, no option is sent.
     */
    private boolean isRTMP;
    private boolean isHTTP;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;
    
    private String mCreateTime;
    private String mLogJavaPath;
    private String mLogJNIPath;
    private String mHostPullUrl;
    
    private DeviceInfo mDeviceInfo;
    private NeStatisticsLog mNeStatisticsLog;
    
    private ConnectivityManager mConnectivityManager;
    private TelephonyManager mTelephoneManager;
    private PowerManager.WakeLock mWakeLock = null;
    
    private EventHandler mEventHandler;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Per-instance guards so that initPlayer loads the libraries and calls native_init and
     * native_set_player once. release clears the first two.
     */
    private boolean libload_flag = false;
    private boolean nativeInit_flag = false;
    private boolean setPlayer_flag = false;

    /**
     * Handle owned by native code. EventHandler treats 0 as "native player gone" and drops the
     * event.
     */
    @AccessedByNative
    private long mNativeMediaPlayer;
    
    @AccessedByNative
    private int mNativeSurfaceTexture;
    
    @AccessedByNative
    private int mListenerContext;
    
    @AccessedByNative
    private long mNativeMediaDataSource;
    
    /**
     * Holds the player that most recently posted a native event; see postEventFromNative.
     */
    private static NEMediaPlayer mPlayer = new NEMediaPlayer();
    
    private int mVideoWidth;
    private int mVideoHeight;
    
    private int mVideoSarNum;
    private int mVideoSarDen;
    
    /**
     * Buffer tuning copied from the GSLB reply by onDownTacticsFinished. prepareAsync applies it
     * only when mUseDownTactics is true and each value passes its range check.
     */
    private int mLaunchDelay;
    private int mBufferTime;
    private int mJitterBufferSize;
    private int mJitterBufferMax;
    private int mJitterBufferMin;
    private int mJitterBufferUpDuration;
    private int mJitterBufferDownDuration;
    private int mJitterBufferUpH;
    private int mJitterBufferUpL;
    private int mJitterBufferDown;
    private int mFlushBufferSize;
    private int mFlushBufferDurationH;
    private int mFlushBufferDurationM;
    private int mFlushBufferDurationL;
    private int mABufferTime;
    private int mAJitterBufferSize;
    private int mAJitterBufferMax;
    private int mAJitterBufferMin;
    private int mAJitterBufferUpDuration;
    private int mAJitterBufferDownDuration;
    private int mAJitterBufferUpH;
    private int mAJitterBufferUpL;
    private int mAJitterBufferDown;
    private int mAFlushBufferSize;
    private int mAFlushBufferDurationH;
    private int mAFlushBufferDurationM;
    private int mAFlushBufferDurationL;
    
    /**
     * Each Timer runs its tasks on its own background thread. The start methods stop the previous
     * Timer first, so at most one of each kind runs.
     */
    private Timer mGetStatisticsTimer;
    private Timer mAdjustBufferTimer;
    private Timer mSendStatisticsTimer;
    private Timer mSendConnStatusTimer;
    private Timer mAdjustJitterBufferTimer;
    private TimerTask mGetStatisticsTask;
    private TimerTask mAdjustBufferTask;
    private TimerTask mSendStatisticsTask;
    private TimerTask mSendConnStatusTask;
    private TimerTask mAdjustJitterBufferTask;
    private StatisticsData mStatistics;
    /**
     * Eight ints written by native through _GetStatisticsData and read by index; getStatisticsData
     * documents the slot order.
     */
    private int[] mStatisticsArray;
    
    /**
     * Number of samples stored in the current batch, that is the next free slot of the
     * mStatistics*Array buffers.
     */
    private int mNum;
    /**
     * Set when a buffering-start info is delivered via BufferingStartHandler, so switchContentUrl
     * knows to send a matching 702 before switching.
     */
    boolean mBufferMsgSend;
    public int mBufferingDuration;
    private ArrayList<String> mBufferingDurationArray;

    /**
     * Parallel per-sample buffers of length SEND_STATISTICS_LOG_INTERVAL / mStatisticsInterval,
     * allocated in setStatisticsLog and indexed by mNum.
     */
    private long[] mStatisticsPrintTimeArray;
    private int[] mStatisticsVideoReceiveFrameRateArray;
    private int[] mStatisticsVideoReceiveBitRateArray;
    private int[] mStatisticsVideoPlayFrameRateArray;
    private int[] mStatisticsAudioReceiveBitRateArray;
    private int[] mStatisticsBlockNumberArray;
    private int[] mStatisticsFlushBufferNumberArray;
    
    /**
     * Connection status sent by sendConnectionStatus: 1 after the first frame renders, 2 for a
     * failure before preparation, 0 after reset.
     */
    private int mConnection;
    /**
     * Native first-render time plus mPrepareDuration, reported as first_screen_time.
     */
    private int mFirstRenderDuration;
    
    /**
     * Category values passed as the first argument of setOption to pick the native option group.
     */
    public final int OPT_CATEGORY_FORMAT = 1;
    public final int OPT_CATEGORY_CODEC = 2;
    public final int OPT_CATEGORY_SWS = 3;
    public final int OPT_CATEGORY_PLAYER = 4;
    
    public final int SDL_FCC_YV12 = 0x32315659;
    public final int SDL_FCC_RV16 = 0x36315652;
    public final int SDL_FCC_RV32 = 0x32335652;
    
    /**
     * Property ids for _getPropertyFloat, _getPropertyLong and their setters; the getters further
     * down pass them with a default value.
     */
    public final int PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND = 10001;
    public final int PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND = 10002;
    
    public final int FFP_PROP_FLOAT_PLAYBACK_RATE              = 10003;
    
    public final int FFP_PROP_INT64_SELECTED_VIDEO_STREAM  = 20001;
    public final int FFP_PROP_INT64_SELECTED_AUDIO_STREAM  = 20002;
    
    public final int FFP_PROP_INT64_VIDEO_DECODER          = 20003;
    public final int    FFP_PROPV_DECODER_UNKNOWN          = 0;
    public final int    FFP_PROPV_DECODER_AVCODEC          = 1;
    public final int    FFP_PROPV_DECODER_MEDIACODEC       = 2;
    public final int    FFP_PROPV_DECODER_VIDEOTOOLBOX     = 3;
    public final int FFP_PROP_INT64_AUDIO_DECODER          = 20004;
    
    public final int FFP_PROP_INT64_VIDEO_CACHED_DURATION  = 20005;
    public final int FFP_PROP_INT64_AUDIO_CACHED_DURATION  = 20006;
    public final int FFP_PROP_INT64_VIDEO_CACHED_BYTES     = 20007;
    public final int FFP_PROP_INT64_AUDIO_CACHED_BYTES     = 20008;
    public final int FFP_PROP_INT64_VIDEO_CACHED_PACKETS   = 20009;
    public final int FFP_PROP_INT64_AUDIO_CACHED_PACKETS   = 20010;
    
    /**
     * Number of seconds per statistics batch. With mStatisticsInterval at 1, each batch holds 60 /
     * 1 = 60 samples.
     */
    public final int SEND_STATISTICS_LOG_INTERVAL = 60;
    private int mStatisticsInterval = 1;
    private boolean mSendStatisticsLog = false;
    private String mCdnType = "unknown";
    @Override
    public native final void seekTo(long msec)
            throws IllegalStateException;

    /**
     * Volatile because the Timer threads read it to skip native calls once release has started.
     */
    private volatile boolean mRelease = false;
    /**
     * True only after onDownTacticsFinished stores usable GSLB tuning; onDownTacticsError clears
     * it.
     */
    private boolean mUseDownTactics = false;
    private final int CDN_NUM = 2;
    /**
     * Up to CDN_NUM pull URLs and CDN labels from the GSLB reply. Slot 0 is used first and slot 1
     * by switchUrl on failover.
     */
    private String[] GSLBPullUrl;
    private String mRequestID;
    private String[] GSLBCdnType;
    private boolean[] GSLBResolved;
    String mMediaFileName;
    String mLogPath = null;
    /**
     * Builds the timestamp part of the JNI log file name in setLogPath.
     */
    private DateFormat formatter_file_name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
            Locale.CHINA);
    /**
     * Key passed to every _prepareAsync call, including the failover in switchUrl.
     */
    byte[] mKey;
    
    /**
     * Wall-clock time spent in prepareAsync before _prepareAsync, including any GSLB wait. It is
     * later added to the native first-render time.
     */
    long mPrepareDuration;
    int mLogLevel;
    NELogUtil mNELogUtil;

    /**
     * Created with Handler's no-argument constructor, so it binds to the looper of the thread that
     * builds the player, and that thread must have one.
     */
    private BufferingStartHandler mHandler = new BufferingStartHandler();

    /**
     * Uses the default loader and starts the log level at DEBUG before native setup.
     */
    public NEMediaPlayer() {
        this(NEMediaPlayer.sLocalLibLoader);
    }

    /**
     * Libraries are loaded in initPlayer through NEUtils with the static context, not through the
     * given loader.
     */
    public NEMediaPlayer(LibLoader libLoader) {
        mLogLevel = Log.DEBUG;
        initPlayer();
    }

    /**
     * The order matters: libraries must be loaded before native_init, and the event handler must
     * exist before native_setup, because native can post events as soon as it holds the weak
     * reference.
     */
    private void initPlayer()
    {
        mCreateTime = Long.toString(System.currentTimeMillis());

        if (!libload_flag) {
            NEUtils.loadLibrary(mContext, "nelpengine");
            NEUtils.loadLibrary(mContext, "nelprender");
            NEUtils.loadLibrary(mContext, "neliveplayer");
            libload_flag = true;
        }
        if (!nativeInit_flag) {
            native_init();
            nativeInit_flag = true;
        }
        // Events are delivered on the constructing thread's looper when it has one, otherwise on
        // the main looper. With neither, mEventHandler stays null and postEventFromNative drops
        // events.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        
        // Native keeps only a weak reference, which postEventFromNative, onSelectCodec and
        // onNativeInvoke unwrap, so native callbacks do not keep the player alive.
        native_setup(new WeakReference<NEMediaPlayer>(this));

        if (!setPlayer_flag) {
            native_set_player(this);
            setPlayer_flag = true;
        }
    }
    
    private volatile static boolean mIsLibLoaded = false;
    private volatile static boolean mIsNativeInitialized = false;
    
    /**
     * Loads the three libraries once per process, guarded by the class lock and the volatile flag;
     * a null loader falls back to the default one.
     */
    public static void loadLibrariesOnce(LibLoader libLoader) {
        synchronized (NEMediaPlayer.class) {
            if (!mIsLibLoaded) {
                if (libLoader == null)
                    libLoader = sLocalLibLoader;
                libLoader.loadLibrary("nelpengine");
                libLoader.loadLibrary("nelprender");
                libLoader.loadLibrary("neliveplayer");
                mIsLibLoaded = true;
            }
        }
    }
    
    /**
     * Same once-only pattern for native_init, using its own flag.
     */
    private static void initNativeOnce() {
        synchronized (NEMediaPlayer.class) {
            if (!mIsNativeInitialized) {
                native_init();
                mIsNativeInitialized = true;
            }
        }
    }
    
    private static final LibLoader sLocalLibLoader = new DefaultLibLoader();
    
    /**
     * Thin wrapper over the native option call. The category is one of the OPT_CATEGORY_*
     * constants, and the value is a string or a long according to the overload.
     */
    public final void setOption(int category, String name, String value) {
        _setOption(category, name, value);
    }
    
    public final void setOption(int category, String name, long value) {
        _setOption(category, name, value);
    }

    /**
     * Supplies the replacement URL when native asks onNativeInvoke for a segment URL.
     */
    public interface OnControlMessageListener {
        String getNewUrl();
    }
    
    private OnControlMessageListener mOnControlMessageListener;
    
    public final void setOnControlMessageListener(OnControlMessageListener listener) {
        mOnControlMessageListener = listener;
    }
    
    /**
     * When shouldIntercept returns true, onNativeInvoke reports the request as handled without
     * running its own switch.
     */
    public interface OnNativeInvokeListener {
        boolean shouldIntercept();
    }
    
    private OnNativeInvokeListener mOnNativeInvokeListener;
    
    public final void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        mOnNativeInvokeListener = listener;
    }
    
    /**
     * Returns the MediaCodec name native should use for a mime type, or null to use none;
     * onSelectCodec falls back to DefaultCodecSelector when this is unset.
     */
    public interface OnMediaCodecSelectListener {
        String selectCodec(String mimeType, int profile, int level);
    }
    
    private OnMediaCodecSelectListener mOnMediaCodecSelectListener;
    
    public final void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        mOnMediaCodecSelectListener = listener;
    }
    
    /**
     * Chooses the highest-ranked decoder, not encoder, that lists the requested mime type, and
     * rejects the choice if its rank is below 600.
     */
    public static final class DefaultCodecSelector implements OnMediaCodecSelectListener {
        public static final DefaultCodecSelector INSTANCE = new DefaultCodecSelector();
        
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public final String selectCodec(String mimeType, int profile, int level) {
            // MediaCodecList's indexed lookup needs API 16, so older devices always get null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                return null;
            
            if (TextUtils.isEmpty(mimeType))
                return null;
            
            Log.i(TAG, String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", mimeType, profile, level));
            
            ArrayList<CodecCandidate> candidateArray = new ArrayList<CodecCandidate>();
            // Every codec is scanned. Encoders and codecs with no type list are skipped, and each
            // matching decoder becomes a CodecCandidate.
            for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                Log.d(TAG, String.format(Locale.US, "  found codec: %s", codecInfo.getName()));
                if (codecInfo.isEncoder()) {
                    continue;
                }
                
                String[] types = codecInfo.getSupportedTypes();
                if (types == null) {
                    continue;
                }
                
                for (String type : types) {
                    if (TextUtils.isEmpty(type))
                        continue;
                    
                    Log.d(TAG, String.format(Locale.US, "    mime: %s", type));
                    // The mime match ignores case. CodecCandidate.create may return null, and such
                    // decoders are not added.
                    if (type.equalsIgnoreCase(mimeType)) {
                        CodecCandidate candidate = CodecCandidate.create(codecInfo, mimeType);
                        if (candidate != null) {
                            candidateArray.add(candidate);
                            Log.i(TAG, String.format(Locale.US, "candidate codec: %s rank=%d", codecInfo.getName(), candidate.rank));
                            candidate.bindMime(mimeType);
                        }
                    }
                }
            }
            
            if (candidateArray.isEmpty()) {
                return null;
            }
            
            // Linear max by rank. With equal ranks the earlier candidate wins, because only a
            // strictly greater rank replaces it.
            CodecCandidate bestCandidate = candidateArray.get(0);
            for (CodecCandidate candidate : candidateArray) {
                if (candidate.rank > bestCandidate.rank)
                    bestCandidate = candidate;
            }
            
            // A best rank below 600, for example 400, makes the selector return null even though a
            // matching decoder exists.
            if (bestCandidate.rank < 600) {
                Log.w(TAG, String.format(Locale.US, "unaccetable codec: %s", bestCandidate.codecInfo.getName()));
                return null;
            }
            
            Log.i(TAG, String.format(Locale.US, "selected codec: %s rank=%d", bestCandidate.codecInfo.getName(), bestCandidate.rank));
        
            return bestCandidate.codecInfo.getName();
        }
    }
    
    private native void _setVideoSurface(Surface surface);

    private native void _setDataSource(String path, String[] keys, String[] values)
        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
    private native void _setOption(int category, String name, String value);
    private native void _setOption(int category, String name, long value);

    /**
     * Native entry for the full video and audio tuning set; prepareAsync calls it only after
     * validating the video values.
     */
    public native final void _setBufferParam(int jitterBufferSize, int jitterBufferMin,
            int jitterBufferMax, int jitterBufferUpDuration, int jitterBufferDownDuration,
            int jitterBufferUpH, int jitterBufferUpL, int jitterBufferDown,int flushBufferSize,
            int flushBufferDurationH, int flushBufferDurationM, int flushBufferDurationL,int aBufferTime,
            int aJitterBufferSize, int aJitterBufferMin,
            int aJitterBufferMax, int aJitterBufferUpDuration, int aJitterBufferDownDuration,
            int aJitterBufferUpH, int aJitterBufferUpL, int aJitterBufferDown, int aFlushBufferSize,
            int aFlushBufferDurationH, int aFlushBufferDurationM, int aFlushBufferDurationL);
    public native final void _AdjustBufferSize();
    public native final void _AdjustJitterBuffer();
    /**
     * The array must hold at least the eight slots read by getStatisticsData.
     */
    public native final void _GetStatisticsData(int[] statisticsData);
    public native final void _setMute(boolean mute);
    public native final String _getVersion();
    public native final void _prepareAsync(byte[] key) throws IllegalStateException;
    public native final boolean _getSnapshot(Bitmap bmp);

    @Override
    public final native void setVolume(float volume);
    @Override
    public final native long getPlayableDuration();
    @Override
    public final native boolean isPlaying();

    @Override
    public native final long getCurrentPosition();
    @Override
    public native final long getDuration();
    
    
    /**
     * Shuts down listeners, wake state and every timer before _release. For isNeteaseURL the
     * statistics timers are stopped and StatisticsLogTask is started on its own thread to send
     * what remains. Afterwards the shared static flags go back to their defaults: not prepared, no
     * platform URL, one CDN, no failover.
     */
    @Override
    public final void release() {
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "release player!", "info");
            }
        }
        mRelease = true;
        // Clearing mSwitch lets onVideoRelease send the release broadcast for this release.
        mSwitch = false;
        stayAwake(false);
        updateSurfaceScreenOn();
        resetListeners();
        if (isNeteaseURL) {
            stopGetStatisticsTask();
            stopSendStatisticsTask();
            StatisticsLogTask statisticsLogTask = new StatisticsLogTask(this);
            statisticsLogTask.start();
        }
        stopJitterBufferTask();
        stopBufferTask();
        stopSendConnStatusTask();
        // Native release comes only after every timer is stopped, so no task calls into native
        // afterwards.
        _release();
        mTelephoneManager = null;
        mConnectivityManager = null;
        mWakeLock = null;
        mSurfaceHolder = null;
        libload_flag = false;
        nativeInit_flag = false;
        mPrepared = false;
        mConnection = 0;
        isNeteaseURL = false;
        isNeteaseLiveURL = false;
        urlSwitched = false;
        cdnCount = 1;
    }

    private native void _release();

    /**
     * Removing pending messages after _reset keeps events queued before the reset from reaching
     * listeners. The video size goes back to 0 until the next MEDIA_SET_VIDEO_SIZE.
     */
    @Override
    public final void reset() {
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "reset player!", "info");
            }
        }
        stayAwake(false);
        _reset();
        mEventHandler.removeCallbacksAndMessages(null);

        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public final void resetListeners() {
        super.resetListeners();
        mOnMediaCodecSelectListener = null;
    }

    private native void _reset();
    @Override
    public final void pause() throws IllegalStateException {
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "pause()", "info");
            }
        }
        stayAwake(false);
        _pause();
    }

    private native void _pause()
            throws IllegalStateException;

    @Override
    public final void setScreenOnWhilePlaying(boolean screenOn) {
        // Only a change is applied. Turning it on without a SurfaceHolder just logs, because
        // updateSurfaceScreenOn needs a holder.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * The isHeld checks keep repeated start or pause calls from acquiring or releasing the wake
     * lock twice. mStayAwake is stored even when there is no wake lock, because it also drives
     * keep-screen-on.
     */
    @SuppressLint("Wakelock")
    private void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }
    
    /**
     * The screen stays on only when both the user flag and the playing state are true; without a
     * SurfaceHolder nothing changes.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    /**
     * A native loop count of 1 means play once. setLooping(true) stores 0, and any value other
     * than 1 is reported as looping.
     */
    public final boolean isLooping() {
        int loopCount = _getLoopCount();
        return loopCount != 1;
    }
    
    private native int _getLoopCount();
    
    /**
     * Sets the loop count both as a player option and directly in native: 0 when looping, 1
     * otherwise.
     */
    public final void setLooping(boolean looping) {
        int loopCount = looping ? 0 : 1;
        setOption(OPT_CATEGORY_PLAYER, "loop", loopCount);
        _setLoopCount(loopCount);
    }
    
    private native void _setLoopCount(int loopCount);

    /**
     * A bare Surface has no holder, so the holder is dropped and keep-screen-on can no longer be
     * applied.
     */
    @Override
    public final void setSurface(Surface surface) {
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "setSurface", "info");
            }
        }
        if (mScreenOnWhilePlaying && surface != null) {
            Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective for Surface");
        }
        mSurfaceHolder = null;
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    /**
     * Keeps the holder so that updateSurfaceScreenOn and switchUrl2 can reach its surface later; a
     * null holder detaches video output.
     */
    @Override
    public final void setDisplay(SurfaceHolder sh) {
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "setDisplay", "info");
            }
        }
        mSurfaceHolder = sh;
        Surface surface;
        if (sh != null) {
            surface = sh.getSurface();
        } else {
            surface = null;
        }
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    private native void native_setup(Object NELivePlayer);

    private native void native_set_player(Object NELivePlayer);
    
    public static native void native_setLogLevel(int level);
    
    public static native void native_profileBegin(String libName);

    public static native void native_profileEnd();
    
    private native void _setStreamSelected(int stream, boolean select);

    private native float _getPropertyFloat(int property, float defaultValue);
    private native void _setPropertyFloat(int property, float value);
    private native long _getPropertyLong(int property, long defaultValue);
    private native void _setPropertyLong(int property, long value);

    private native void _start() throws IllegalStateException;

    @Override
    public final void start() throws IllegalStateException {
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "strat()", "info");
            }
        }
        stayAwake(true);
        _start();
    }

    private native void _stop() throws IllegalStateException;
    
    @Override
    public final void stop() throws IllegalStateException {
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "stop()", "info");
            }
        }
        stayAwake(false);
        _stop();
    }
    
    private native String _getVideoCodecInfo();
    private native String _getAudioCodecInfo();
    private native float[] _getAudioQueue();
    private native Bundle _getMediaMeta();
    
    
    /**
     * Native reports each codec as a comma-separated "mode,type" string. For example "X,Y" gives
     * mode X and type Y, "X" alone gives mode X with an empty type, and an empty result leaves
     * both fields unset.
     */
    @Override
    public final NEMediaInfo getMediaInfo() {
        NEMediaInfo mi = new NEMediaInfo();
        
        mi.mMediaPlayerName = "NELivePlayer";
        
        String videoInfo = _getVideoCodecInfo();
        if (!TextUtils.isEmpty(videoInfo)) {
            String[] pieces = videoInfo.split(",");
            if (pieces.length >= 2) {
                mi.mVideoDecoderMode = pieces[0];
                mi.mVideoStreamType = pieces[1];
            } else if (pieces.length > 0) {
                mi.mVideoDecoderMode = pieces[0];
                mi.mVideoStreamType = "";
            }
        }
        
    
        String audioInfo = _getAudioCodecInfo();
        if (!TextUtils.isEmpty(audioInfo)) {
            String[] pieces = audioInfo.split(",");
            if (pieces.length >= 2) {
                mi.mAudioDecoderMode = pieces[0];
                mi.mAudioStreamType = pieces[1];
            } else if (pieces.length > 0) {
                mi.mAudioDecoderMode = pieces[0];
                mi.mAudioStreamType = "";
            }
        }
        
        return mi;
    }

    /**
     * Native returns three floats: index 0 first pts, 1 last pts, 2 packet count, which is
     * truncated to int.
     */
    @Override
    public final void getAudioQueue(NEAudioQueue audioQueue) {
        if (audioQueue == null) {
            audioQueue = new NEAudioQueue();
        }

        float[] queueInfo = _getAudioQueue();

        audioQueue.first_pts = queueInfo[0];
        audioQueue.last_pts = queueInfo[1];
        audioQueue.nb_packets = (int) queueInfo[2];
    }

    /**
     * These cache and rate getters read native properties and return the given default (0) when
     * native has no value.
     */
    public final long getAudioCachedDuration() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_DURATION, 0);
    }

    public final long getAudioCachedBytes() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_BYTES, 0);
    }

    public final long getAudioCachedPackets() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_PACKETS, 0);
    }

    public final float getVideoDecodeFramesPerSecond() {
        return _getPropertyFloat(PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND, 0.0f);
    }

    public final float getVideoOutputFramesPerSecond() {
        return _getPropertyFloat(PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND, 0.0f);
    }

    /**
     * Compare the result with the FFP_PROPV_DECODER_* constants above.
     */
    public final int getVideoDecoder() {
        return (int) _getPropertyLong(FFP_PROP_INT64_VIDEO_DECODER, 0);
    }

    public final long getVideoCachedDuration() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_DURATION, 0);
    }
    
    public final long getVideoCachedBytes() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_BYTES, 0);
    }
    
    public final long getVideoCachedPackets() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_PACKETS, 0);
    }
    
    @Override
    public final String getVersion() {
        return VERSION;
    }
    
    public final Bundle getMediaMeta() {
        return _getMediaMeta();
    }

    /**
     * Passes the rate unchecked, unlike setPlaybackSpeed, which clamps out-of-range values to 1.0.
     */
    public final void setSpeed(float speed) {
        _setPropertyFloat(FFP_PROP_FLOAT_PLAYBACK_RATE, speed);
    }

    public final float getSpeed(float defaultSpeed) {
        return _getPropertyFloat(FFP_PROP_FLOAT_PLAYBACK_RATE, defaultSpeed);
    }

    /**
     * Returns the width from the last MEDIA_SET_VIDEO_SIZE, which is 0 before preparation or after
     * reset; before preparation it also logs at INFO.
     */
    @Override
    public final int getVideoWidth() {
        if (!mPrepared && mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "the player not prepared, please wait!", "info");
            }
        }
        return mVideoWidth;
    }

    @Override
    public final int getVideoHeight() {
        if (!mPrepared && mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "the player not prepared, please wait!", "info");
            }
        }
        return mVideoHeight;
    }
    
    @Override
    protected final void finalize() throws Throwable {}

    public final native int getAudioSessionId();
    
    /**
     * Records the URL and sets the scheme and host flags without touching native; the native data
     * source is set in prepareAsync. Returns 0 on success and -1 for a null path or a rejected
     * push address.
     */
    @Override
    public final int setDataSource(String path) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        int ret = -1;

        if (path == null) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.ERROR, "输入的地址为空啦！！！请重新输入", "error");
            }
        } else {
            if (path.contains(".live.videocloud.example") && path.startsWith("rtmp")) {
                String pushStr = path.substring(7, 8);
                if (pushStr != null && pushStr.equals("p")) {
                    if (mNELogUtil != null) {
                        mNELogUtil.log(Log.ERROR, "请使用正确的拉流地址拉流，不要用推流地址拉流！", "error");
                    }
                    return ret;
                }
            }
            // Other schemes leave isRTMP and isHTTP as an earlier call set them.
            if (path.startsWith("rtmp")) {
                isRTMP = true;
                isHTTP = false;
            } else if (path.startsWith("http") || path.startsWith("https")) {
                isRTMP = false;
                isHTTP = true;
            }
        
            if (path.contains(".live.videocloud.example") || path.contains(".vod.videocloud.example")) {
                isNeteaseURL = true;
            }

            if (path.contains(".live.videocloud.example")) {
                isNeteaseLiveURL = true;
            }
            // mMediaFileName may later be replaced by the first GSLB pull URL, while mDataSource
            // keeps the URL the caller gave.
            mDataSource = path;
            mMediaFileName = path;
            ret = 0;
        }
        return ret;
    }
    
    @Override
    public final boolean getSnapshot(Bitmap bitmap) {
        return _getSnapshot(bitmap);
    }
    
    @Override
    public final String getDataSource() {
        return mDataSource;
    }
    
    /**
     * Runs the whole preparation on the calling thread: an optional GSLB lookup that blocks,
     * device and network setup, default options, tuning, the native data source and finally native
     * prepare. Completion arrives later as MEDIA_PREPARED.
     */
    @Override
    public final void prepareAsync(Context context) throws IllegalStateException {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "prepareAsync", "info");
            }
        }
        long beginPrepareAsyncTime = System.currentTimeMillis();
        Log.i(TAG, "beginPrepareAsyncTime: " + beginPrepareAsyncTime);
        
        mRelease = false;
        mReleaseSuccess = false;
        mContext = context;
        
        // getDownTactics waits up to three seconds for the GSLB reply. When called on the main
        // thread, this blocks the UI for that time.
        if (mDataSource != null && mDataSource.contains(".live.videocloud.example")) {
            mOutParam = getDownTactics(mDataSource, mContext);
            if (mOutParam != null) {
                mRequestID = mOutParam.requestId;
                parsePullUrls(mOutParam);
                // The first CDN entry becomes the playback URL and its label the reported CDN
                // type; slot 1 is kept for failover.
                if (GSLBPullUrl[0] != null) {
                    mMediaFileName = GSLBPullUrl[0];
                }
                if (GSLBCdnType[0] != null) {
                    mCdnType = GSLBCdnType[0];
                }
            }
        }

        mTelephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // Hands the system services, log path and log helper to DeviceInfo, which setStatisticsLog
        // uses for ids and network type.
        mDeviceInfo = new DeviceInfo();
        if (mDeviceInfo != null) {
            mDeviceInfo.telephonyManager = mTelephoneManager;
            mDeviceInfo.connectivityManager = mConnectivityManager;
            mDeviceInfo.storageDirectory = Environment.getExternalStorageDirectory();
            mDeviceInfo.logPath = mLogJavaPath;
            DeviceInfo.logLevel = mLogLevel;
            mDeviceInfo.logUtil = mNELogUtil;
        }
        // These defaults are applied on every prepare, before any tuning is sent.
        setOption(OPT_CATEGORY_FORMAT, "reconnect", 1);
        setOption(OPT_CATEGORY_PLAYER, "framedrop", 0);
        setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        setOption(OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        
        // mOutParam is always non-null here, because getDownTactics returns a fresh object even
        // when the reply never came.
        if (mDataSource != null && mDataSource.contains(".live.videocloud.example")) {
            dealGslbResponse(mOutParam);
        }
        // Must follow the GSLB step so that the statistics header gets the final file name, CDN
        // type and request id.
        if (isNeteaseURL) {
            setStatisticsLog(mContext, true);
        }
        
        if (mLogLevel <= Log.INFO) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "mUseDownTactics = " + mUseDownTactics, "info");
            }
        }
        
        // Launch delay and buffer time are applied only when the delay is below the buffer time,
        // and then each passes its own range check. For example, 500 and 3000 set both; 3000 and
        // 2000 set neither.
        if (mUseDownTactics) {
            if(mLaunchDelay < mBufferTime) {
                if (mLaunchDelay >= 100 && mLaunchDelay <= 10000) {
                    _setLaunchDelay(mLaunchDelay);
                }
                if (mBufferTime >= 1000 && mBufferTime < 20000) {
                    _setBufferTime(mBufferTime);
                }
            }

            // All-or-nothing check on the video values; the audio values are passed along without
            // checks. Example that passes the ordering: size 3000, min 2000, max 6000, since 2000
            // < 6000 and 3000 lies between them. A flush size of 0 is allowed.
            if (mJitterBufferSize >= 1000 && mJitterBufferSize <= 10000
                    && mJitterBufferMin >= 1000 && mJitterBufferMin <= 4000
                    && mJitterBufferMax >= 4000 && mJitterBufferMax <= 10000
                    && mJitterBufferUpDuration >= 3000 && mJitterBufferUpDuration <= 10000
                    && mJitterBufferDownDuration >= 5000 && mJitterBufferDownDuration <= 15000
                    && mJitterBufferUpH >= 5 && mJitterBufferUpH <= 50
                    && mJitterBufferUpL >= 5 && mJitterBufferUpL <= 30
                    && mJitterBufferDown >= 5 && mJitterBufferDown <= 30
                    && (mFlushBufferSize == 0 || (mFlushBufferSize >= 1000 && mFlushBufferSize <= 10000))
                    && mFlushBufferDurationH >= 10000 && mFlushBufferDurationH <= 60000
                    && mFlushBufferDurationM >= 8000 && mFlushBufferDurationM <= 30000
                    && mFlushBufferDurationL >= 5000 && mFlushBufferDurationL <= 20000
                    && mJitterBufferMin < mJitterBufferMax
                    && mJitterBufferSize >= mJitterBufferMin && mJitterBufferSize <= mJitterBufferMax) {
                _setBufferParam(mJitterBufferSize, mJitterBufferMin, mJitterBufferMax, mJitterBufferUpDuration, mJitterBufferDownDuration,
                        mJitterBufferUpH, mJitterBufferUpL, mJitterBufferDown, mFlushBufferSize,
                        mFlushBufferDurationH, mFlushBufferDurationM, mFlushBufferDurationL, mABufferTime,
                        mAJitterBufferSize, mAJitterBufferMin, mAJitterBufferMax, mAJitterBufferUpDuration, mAJitterBufferDownDuration,
                        mAJitterBufferUpH, mAJitterBufferUpL, mAJitterBufferDown, mAFlushBufferSize,
                        mAFlushBufferDurationH, mAFlushBufferDurationM, mAFlushBufferDurationL);
            }
        }

        // An IOException from the native data source is only printed, and native prepare is still
        // called.
        try {
            Log.i(TAG, "mMediaFileName = " + mMediaFileName);
            _setDataSource(mMediaFileName, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        long endPrepareAsyncTime = System.currentTimeMillis();
        mPrepareDuration = endPrepareAsyncTime - beginPrepareAsyncTime;
        Log.i(TAG, "endPrepareAsyncTime: " + endPrepareAsyncTime);
        Log.i(TAG, "prepareDuration: " + mPrepareDuration);
        if(mLogLevel <= Log.DEBUG) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "prepareDuration: " + mPrepareDuration, "debug");
            }
        }
        // The key may be null when no decryption was set up.
        _prepareAsync(mKey);
    }

    private native void _setLaunchDelay(int launchDelay);
    
    /**
     * Converts milliseconds to microseconds: 5000 ms becomes 5,000,000. Values of zero or less are
     * ignored, and setDataSource must run first so that the scheme flags are known.
     */
    @Override
    public final void setPlaybackTimeout(long timeoutInMs) {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "setPlaybackTimeout = " + timeoutInMs, "info");
            }
        }
        if (timeoutInMs > 0) {
            long timeoutInUs = 1000 * timeoutInMs;
            if(isRTMP) {
                setOption(OPT_CATEGORY_FORMAT, "rw_timeout", timeoutInUs);
            } else if (isHTTP) {
                setOption(OPT_CATEGORY_FORMAT, "timeout", timeoutInUs);
            }
        }
    }

    /**
     * The flag is kept as well as the option so that switchUrl2 can re-send it for the next URL.
     */
    @Override
    public final void setHardwareDecoder(boolean on) {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "setHardwareDecoder: " + on, "info");
            }
        }
        if (on) {
            setOption(OPT_CATEGORY_PLAYER, "mediacodec", 1);
            mMediaCodecOn = true;
        } else {
            setOption(OPT_CATEGORY_PLAYER, "mediacodec", 0);
            mMediaCodecOn = false;
        }
    }


    @Override
    public final void setShouldAutoplay(boolean autoplay) {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "setShouldAutoplay: " + autoplay, "info");
            }
        }
        // Maps to start-on-prepared: 1 starts playback by itself when preparation completes, 0
        // waits for start().
        setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", autoplay ? 1 : 0);
    }

    @Override
    public final void setMute(boolean mute) {
        _setMute(mute);
    }

    NEDecryption mMediaDecryption;
    
    /**
     * Stores the context and starts the asynchronous key request; the callback is handed to
     * DecryptionKeyTask.
     */
    @Override
    public final void initDecryption(Context context, String appKey, String appSecret, String deviceId, String encryptedToken, NELivePlayer.Callback callback) {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "initDecryption", "info");
            }
        }
        mContext = context;
        getDecryptionKey(appKey, appSecret, deviceId, encryptedToken, callback);
    }
    
    private void getDecryptionKey(String appKey, String appSecret, String deviceId, String encryptedToken, NELivePlayer.Callback callback) {
        DecryptionKeyTask decryptionKeyTask = new DecryptionKeyTask(this, appKey, appSecret, deviceId, encryptedToken, callback);
        // The app key is also passed as the task's execute argument.
        decryptionKeyTask.execute(new String[]{appKey});
    }
    
    /**
     * The path is joined directly with "java/" and "jni/", so it should end with a separator:
     * "logs/" gives "logs/java/". The JNI file is named "log-jni-<timestamp>-<millis>.txt" inside
     * the jni folder.
     */
    @Override
    public final void setLogPath(int level, String path) {
        mLogLevel = level;
        mLogPath = path;

        mLogJavaPath = mLogPath + "java/";
        mLogJNIPath = mLogPath + "jni/";

        mNELogUtil = new NELogUtil();
        mNELogUtil.level = 8;
        mNELogUtil.javaPath = mLogJavaPath;
        mNELogUtil.jniPath = mLogJNIPath;
        mNELogUtil.open();
        
        long createTime = System.currentTimeMillis();
        String timeNow = formatter_file_name.format(new Date());
        String jniLogFileName = "log-jni-" + timeNow + "-" + createTime + ".txt";
        
        _setLogPath(mLogJNIPath + jniLogFileName);
    }
    
    private native void _setLogLevel(int level);
    
    private native void _setLogPath(String path);
    
    /**
     * Updates the Java-side threshold used by every logging check here and passes it to native.
     */
    @Override
    public final void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
        _setLogLevel(mLogLevel);
    }
    
    private native void _setBufferStrategy(int mode);
    
    @Override
    public final void setBufferStrategy(int mode) {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "setBufferStrategy: " + mode, "info");
            }
        }
        _setBufferStrategy(mode);
    }
    
    private native void _setBufferTime(int buffertime);

    /**
     * Speeds outside 0.5 to 2.0 become 1.0: 3.0 plays at 1.0, while 0.75 is kept.
     */
    @Override
    public final void setPlaybackSpeed(float speed) {
        _setPlaybackSpeed(speed < 0.5f || speed > 2.0f ? 1.0f : speed);
    }
    
    private native void _setPlaybackSpeed(float speed);

    private static native void native_init();
    private native void native_finalize();
    private native void native_message_loop(Object mediaplayer_ref);

    /**
     * Runs every mStatisticsInterval seconds on the send timer. It copies the latest snapshot that
     * GetStatisticsTask put in mStatisticsArray into slot mNum, then hands a full batch to
     * NeStatisticsLog and starts over. Does nothing unless setStatisticsLog enabled sending and
     * allocated the buffers. Always returns true.
     */
    public final boolean sendStatistics() {
        if(mSendStatisticsLog) {
            mStatisticsPrintTimeArray[mNum] = System.currentTimeMillis();
            mStatisticsVideoReceiveBitRateArray[mNum] = mStatisticsArray[0];
            mStatisticsVideoReceiveFrameRateArray[mNum] = mStatisticsArray[1];
            mStatisticsVideoPlayFrameRateArray[mNum] = mStatisticsArray[2];
            mStatisticsAudioReceiveBitRateArray[mNum] = mStatisticsArray[3];
            mStatisticsBlockNumberArray[mNum] = mStatisticsArray[4];
            mStatisticsFlushBufferNumberArray[mNum] = mStatisticsArray[5];

            mNum++;
            // With the interval at 1, the batch is sent after the 60th sample (60 / 1 = 60), so
            // the 60-slot buffers never overflow.
            if (mNum == SEND_STATISTICS_LOG_INTERVAL / mStatisticsInterval) {
                mNeStatisticsLog.reportStatistics(this, mStatisticsPrintTimeArray,
                        mVideoWidth + "x"
                        + mVideoHeight,
                        mStatisticsVideoReceiveFrameRateArray,
                        mStatisticsVideoPlayFrameRateArray,
                        mStatisticsVideoReceiveBitRateArray,
                        mStatisticsAudioReceiveBitRateArray,
                        mStatisticsBlockNumberArray,
                        mStatisticsFlushBufferNumberArray,
                        mBufferingDurationArray, mNum, true);
                mNum = 0;
                mBufferingDurationArray.clear();
            }
        }
        return true;
    }
    
    /**
     * Skips the work once release has begun, so no sample is stored after teardown starts.
     */
    final class SendStatisticsTask extends TimerTask {
        public SendStatisticsTask() {}

        @Override
        public final void run() {
            if (!mRelease) {
                sendStatistics();
            }
        }
    }

    /**
     * The main effect is refreshing mStatisticsArray through native each second. The new
     * StatisticsData object is only a scratch target.
     */
    final class GetStatisticsTask extends TimerTask {
        public GetStatisticsTask() {
        }

        @Override
        public final void run() {
            mStatistics = new StatisticsData();
            if (!mRelease) {
                NEMediaPlayer.this.getStatisticsData(mStatistics);
            }
        }
    }

    /**
     * Asks native to adjust its buffer once per second; only started for live URLs.
     */
    final class AdjustBufferTask extends TimerTask {
        public AdjustBufferTask() {}

        @Override
        public final void run() {
            if (!mRelease) {
                _AdjustBufferSize();
            }
        }
    }

    /**
     * Same once-per-second pattern for native jitter-buffer adjustment.
     */
    final class AdjustJitterBufferTask extends TimerTask {
        public AdjustJitterBufferTask() {
        }

        @Override
        public final void run() {
            if (!mRelease) {
                _AdjustJitterBuffer();
            }
        }
    }
    
    /**
     * One-shot task, so the blocking HTTP post in sendConnectionStatus runs on the Timer thread
     * and not on the looper thread.
     */
    final class SendConnectionStatusTask extends TimerTask {
        public SendConnectionStatusTask() {}
        
        @Override
        public final void run() {
            sendConnectionStatus(mConnection);
        }
    }
    
    /**
     * Slot order from native: 0 video receive bit rate, 1 video receive frame rate, 2 video play
     * frame rate, 3 audio receive bit rate, 4 block count, 5 flush count, 6 and 7 extra.
     */
    public final boolean getStatisticsData(StatisticsData statistics) {
        _GetStatisticsData(mStatisticsArray);
        statistics.videoReceiveBitRate = mStatisticsArray[0];
        statistics.videoReceiveFrameRate = mStatisticsArray[1];
        statistics.videoPlayFrameRate = mStatisticsArray[2];
        statistics.audioReceiveBitRate = mStatisticsArray[3];
        statistics.blockNumber = mStatisticsArray[4];
        statistics.flushBufferNumber = mStatisticsArray[5];
        statistics.extra6 = mStatisticsArray[6];
        statistics.extra7 = mStatisticsArray[7];
        return true;
    }
    
    /**
     * Inner, non-static class, so instances need an enclosing player.
     */
    public final class StatisticsData {
        public int videoReceiveBitRate;
        public int videoReceiveFrameRate;
        public int videoPlayFrameRate;
        public int audioReceiveBitRate;
        public int blockNumber;
        public int flushBufferNumber;
        public int extra6;
        public int extra7;
    }

    /**
     * Reports a partial batch of mNum - 1 samples when more than one is stored (for example mNum 5
     * reports 4), then clears the batch.
     */
    final void sendRemainStatisticsData() {
        if (mNum > 1) {
            mNeStatisticsLog.reportStatistics(this,
                    mStatisticsPrintTimeArray,
                    mVideoWidth + "x" + mVideoHeight,
                    mStatisticsVideoReceiveFrameRateArray,
                    mStatisticsVideoPlayFrameRateArray,
                    mStatisticsVideoReceiveBitRateArray,
                    mStatisticsAudioReceiveBitRateArray,
                    mStatisticsBlockNumberArray,
                    mStatisticsFlushBufferNumberArray,
                    mBufferingDurationArray, mNum - 1, false);
            mNum = 0;
            mBufferingDurationArray.clear();
        }
    }

    /**
     * Posts 701 to mHandler so that buffering start reaches listeners on that handler's looper.
     */
    final void notifyBufferingStartMsg() {
        mHandler.sendEmptyMessage(701);
    }

    /**
     * Sets mBufferMsgSend before notifying, so switchContentUrl later sends the matching 702. arg2
     * is 0 because the message is posted empty.
     */
    final class BufferingStartHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 701:
                mBufferMsgSend = true;
                NEMediaPlayer.this.notifyOnInfo(701, msg.arg2);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Runs on the looper chosen in initPlayer. The weak reference keeps queued messages from
     * holding the player alive.
     */
    final class EventHandler extends Handler {
        private final WeakReference<NEMediaPlayer> mWeakPlayer;

        public EventHandler(NEMediaPlayer mp, Looper looper) {
            super(looper);
            mWeakPlayer = new WeakReference<NEMediaPlayer>(mp);
        }
        
        @Override
        public final void handleMessage(Message msg) {
            final NEMediaPlayer player = mWeakPlayer.get();
            // Events that arrive after native release, or after the player was collected, are
            // dropped with only a warning.
            if (player == null || player.mNativeMediaPlayer == 0) {
                Log.w(TAG, "NEMediaPlayer went away with unhandled events");
                return;
            }

            switch (msg.what) {
            // Statistics timers start only after preparation, because native has no data to report
            // before then.
            case MEDIA_PREPARED:
                if(mLogLevel <= Log.INFO) {
                    if(mNELogUtil != null) {
                        mNELogUtil.log(Log.INFO, "MEDIA_PREPARED", "info");
                    }
                }
                mPrepared = true;
                player.notifyOnPrepared();
                if (isNeteaseURL) {
                    player.startStatisticsThread();
                }
                return;
                
            // Stops the wake lock and statistics before telling listeners, so a listener that
            // calls release finds the timers already stopped.
            case MEDIA_PLAYBACK_COMPLETE:
                if(mLogLevel <= Log.INFO) {
                    if(mNELogUtil != null) {
                        mNELogUtil.log(Log.INFO, "MEDIA_PLAYBACK_COMPLETE", "info");
                    }
                }
                player.stayAwake(false);
                if (isNeteaseURL) {
                    player.cancelStatistics();
                }
                player.notifyOnCompletion();
                return;
            
            case MEDIA_BUFFERING_UPDATE:
                return;
            
            // Each buffering duration from native is stored as a string and sent with the next
            // statistics batch.
            case MEDIA_BUFFERING_DURATION:
                if (isNeteaseURL) {
                    player.mBufferingDuration = msg.arg1;
                    player.setBufferingDuration(player.mBufferingDuration);
                }
                return;
                
            case MEDIA_SEEK_COMPLETE:
                player.notifyOnSeekComplete();
                return;
            
            // Width and height come from native. The sample aspect ratio is reused from the last
            // MEDIA_SET_VIDEO_SAR, or 0 if none has arrived.
            case MEDIA_SET_VIDEO_SIZE:
                if(mLogLevel <= Log.INFO) {
                    if(mNELogUtil != null) {
                        mNELogUtil.log(Log.INFO, "MEDIA_SET_VIDEO_SIZE: w = " + msg.arg1 + " h = " + msg.arg2, "info");
                    }
                }
                player.mVideoWidth = msg.arg1;
                player.mVideoHeight = msg.arg2;
                player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                return;
            
            // Failover: an error before preparation on a live URL whose GSLB reply listed at least
            // two CDNs, with no earlier switch, resets native and prepares the second URL instead
            // of reporting. For example, with cdnCount 2 the first error switches and a second
            // error takes the reporting path. There, connection status 2 is sent if not prepared,
            // stats stop if prepared, and completion follows when no error listener handles it.
            case MEDIA_ERROR:
                Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                if (mLogLevel <= Log.INFO) {
                    if (mNELogUtil != null) {
                        mNELogUtil.log(Log.INFO, "Error (" + msg.arg1 + "," +  msg.arg2 + ")", "info");
                    }
                }
                if (!mPrepared && !urlSwitched && isNeteaseLiveURL && cdnCount > 1) {
                    player.reset();
                    player.switchUrl();
                    urlSwitched = true;
                } else {
                    if (!mPrepared && isNeteaseURL) {
                        player.sendConnectionStatusThread(2);
                    }
                    if (isNeteaseURL && mPrepared) {
                        player.cancelStatistics();
                    }
                    if (!player.notifyOnError(msg.arg1, msg.arg2)) {
                        player.notifyOnCompletion();
                    }
                }
                player.stayAwake(false);
                return;
            
            // 3 and 10002 are passed on to listeners. Buffering start (701) only starts a
            // BufferingTimeoutTask, and buffering end (702) reaches listeners only under the
            // timeOut rule below. Other info codes are dropped.
            case MEDIA_INFO:
                switch (msg.arg1) {
                case 3:
                    Log.i(TAG, "Info: MEDIA_INFO_VIDEO_RENDERING_START\n");
                    if(mLogLevel <= Log.INFO) {
                        if(mNELogUtil != null) {
                            mNELogUtil.log(Log.INFO, "NELP_FIRST_VIDEO_RENDERED", "info");
                        }
                    }
                    player.notifyOnInfo(msg.arg1, msg.arg2);
                    break;
                case 10002:
                    Log.i(TAG, "Info: MEDIA_INFO_AUDIO_RENDERING_START\n");
                    if(mLogLevel <= Log.INFO) {
                        if(mNELogUtil != null) {
                            mNELogUtil.log(Log.INFO, "NELP_FIRST_AUDIO_RENDERED", "info");
                        }
                    }
                    player.notifyOnInfo(msg.arg1, msg.arg2);
                    break;
                case 701:
                    Log.i(TAG, "Info: MEDIA_INFO_BUFFERING_START\n");
                    if(mLogLevel <= Log.INFO) {
                        if(mNELogUtil != null) {
                            mNELogUtil.log(Log.INFO, "MEDIA_INFO_BUFFERING_START", "info");
                        }
                    }
                    // Clearing the flag before the task starts means a later buffering end is
                    // judged against this buffering episode only.
                    timeOut.set(false);
                    BufferingTimeoutTask bufferingTimeout = new BufferingTimeoutTask(
                            this);
                    bufferingTimeout.start();
                    break;
                case 702:
                    Log.i(TAG, "Info: MEDIA_INFO_BUFFERING_END\n");
                    if(mLogLevel <= Log.INFO) {
                        if(mNELogUtil != null) {
                            mNELogUtil.log(Log.INFO, "MEDIA_INFO_BUFFERING_END", "info");
                        }
                    }
                    // the end of buffering is only reported when the flag was already set
                    synchronized (mLock) {
                        if (timeOut.getAndSet(true)) {
                            player.notifyOnInfo(msg.arg1, msg.arg2);
                        }
                        // Wakes one thread waiting on mLock, whatever the flag held.
                        mLock.notify();
                    }
                    break;
                default:
                    break;
                }
                return;
            
            // Timed text falls through to the NOP case and is ignored.
            case MEDIA_TIMED_TEXT:
            
            case MEDIA_NOP:
                break;
            
            // Stores the aspect ratio and re-sends the current size so that listeners can
            // recompute the display shape.
            case MEDIA_SET_VIDEO_SAR:
                player.mVideoSarNum = msg.arg1;
                player.mVideoSarDen = msg.arg2;
                player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                break;
            
            case MEDIA_VIDEO_PARSE_ERROR:
                Log.e(TAG, "Error: MEDIA_VIDEO_PARSE_ERROR\n");
                if(mLogLevel <= Log.ERROR) {
                    if(mNELogUtil != null) {
                        mNELogUtil.log(Log.ERROR, "MEDIA_VIDEO_PARSE_ERROR", "error");
                    }
                }
                player.notifyOnVideoParseError();
                break;
            
            // Adds the Java prepare time to native's first-render time: 800 from native plus 120
            // ms of prepare gives 920. For matching URLs this also reports connection status 1.
            case MEDIA_FIRST_RENDER_DURATION:
                Log.i(TAG, "first_render_duration = " + msg.arg1);
                mFirstRenderDuration = msg.arg1 + (int) mPrepareDuration;
                Log.i(TAG, "mFirstRenderDuration = " + mFirstRenderDuration);
                if(mLogLevel <= Log.INFO) {
                    if(mNELogUtil != null) {
                        mNELogUtil.log(Log.INFO, "mFirstRenderDuration = " + mFirstRenderDuration, "info");
                    }
                }
                if (isNeteaseURL) {
                    player.sendConnectionStatusThread(1);
                }
                break;
            
            // arg1 of 1 means native opened a MediaCodec decoder. The flag follows native's actual
            // choice, not the requested option, and is pushed to the statistics log.
            case 1001:
                Log.i(TAG, "decode open  = " + msg.arg1 + ": = " + msg.arg2);
                mMediaCodecOn = msg.arg1 == 1;
                Log.i(TAG, "mMediaCodecOn = " + mMediaCodecOn);
                player.setStatisticLogCodecType();
                
                break;

            default:
                Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }
    
    /**
     * Called on a native thread. It unwraps the weak reference from native_setup and forwards the
     * event to the player's EventHandler. A MEDIA_INFO with arg1 NELP_STARTED_AS_NEXT calls
     * start() right here, on the native thread, before the message is queued.
     */
    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what,
            int arg1, int arg2, Object obj) {
        if (weakThiz == null)
            return;

        NEMediaPlayer player = ((WeakReference<NEMediaPlayer>) weakThiz).get();
        if (player == null) {
            return;
        }

        // The static mPlayer is overwritten by whichever instance posted last.
        mPlayer = player;
        if (what == MEDIA_INFO && arg1 == NELP_STARTED_AS_NEXT) {
            player.start();
        }

        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            player.mEventHandler.sendMessage(m);
        }
    }

    
    /**
     * Called by native to choose a MediaCodec. Returns null when the reference is missing or has
     * been collected, and otherwise asks the user's selector or DefaultCodecSelector.
     */
    @CalledByNative
    private static String onSelectCodec(Object weakThiz, String mimeType, int profile, int level) {
        if (weakThiz == null || !(weakThiz instanceof WeakReference<?>))
            return null;
        
        @SuppressWarnings("unchecked")
        NEMediaPlayer player = ((WeakReference<NEMediaPlayer>)weakThiz).get();
        if (player == null) {
            return null;
        }
        
        OnMediaCodecSelectListener onMediaCodecSelectListener = player.mOnMediaCodecSelectListener;
        if (onMediaCodecSelectListener == null)
            onMediaCodecSelectListener = DefaultCodecSelector.INSTANCE;
        
        return onMediaCodecSelectListener.selectCodec(mimeType, profile, level);
    }
    
    /**
     * Unlike the other callbacks, a missing or collected player throws IllegalStateException back
     * into native instead of returning quietly.
     */
    @CalledByNative
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        Log.i(TAG, String.format(Locale.US, "onNativeInvoke %d", what));
        if (weakThiz == null || !(weakThiz instanceof WeakReference<?>)) {
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");
        }
        
        @SuppressWarnings("unchecked")
        NEMediaPlayer player = ((WeakReference<NEMediaPlayer>)weakThiz).get();
        if (player == null) {
            throw new IllegalStateException("<null weakPlayer>.onNativeInvoke()");
        }
        
        OnNativeInvokeListener onNativeInvokeListener = player.mOnNativeInvokeListener;
        if (onNativeInvokeListener != null && onNativeInvokeListener.shouldIntercept())
            return true;
        
        switch (what) {
        // asks the control message listener for the URL of the requested segment
        case 65536: {
            OnControlMessageListener listener = player.mOnControlMessageListener;
            if (listener == null)
                return false;
            // A missing segment_index reads as -1 and, like any negative value, throws. A listener
            // that returns a null URL also throws.
            if (args.getInt("segment_index", -1) < 0)
                throw new InvalidParameterException("onNativeInvoke(invalid segment index)");
            
            String newUrl = listener.getNewUrl();
            if (newUrl == null)
                throw new RuntimeException(new IOException("onNativeInvoke() = <NULL newUrl>"));
            
            // The new URL is returned to native by writing it into the same Bundle.
            args.putString("url", newUrl);
            return true;
        }
            
        default:
            return false;
        }
    }

    /**
     * Ignored during switchContentUrl, because mSwitch is true. Otherwise calls alternate: the
     * first broadcasts and sets mReleaseSuccess, the next only clears it.
     */
    private void onVideoRelease() {
        Log.i(TAG, "release source success!!!");
        if (!mSwitch) {
            if (!mReleaseSuccess) {
                sendReleaseSuccessEvent();
                mReleaseSuccess = true;
            } else {
                mReleaseSuccess = false;
            }
        }
    }

    /**
     * Any exception from the broadcast is only logged. The static context is dropped afterwards in
     * both cases, so a second broadcast finds it null and logs an error.
     */
    private static void sendReleaseSuccessEvent() {
        if (mContext == null) {
            Log.e(TAG, "context is null!");
        } else {
            try {
                mContext.sendBroadcast(new Intent(NELP_RELEASE_SUCCESS));
            } catch (Exception e) {
                Log.e(TAG, "send release source success notification failed: " + e.getMessage());
            }
            mContext = null;
        }
    }

    /**
     * Fills at most CDN_NUM slots from the GSLB CDN list. Each cdnType name is mapped to an enum
     * value and then to the short label used for statistics; unmatched names give "unknown".
     * mOutParam.cdnType is overwritten per entry, so the last parsed entry's type decides what
     * dealGslbResponse does.
     */
    private void parsePullUrls(NEGslbOutParam outParam) {
        GSLBPullUrl = new String[CDN_NUM];
        GSLBCdnType = new String[CDN_NUM];
        GSLBResolved = new boolean[CDN_NUM];
        NEGslbOutParam.CND_TYPE type = NEGslbOutParam.CND_TYPE.NULL;
        JSONArray cdn_list = outParam.cdnList;
        if(cdn_list != null) {
            // switchUrl is only reached when this count is above 1. Only the first CDN_NUM entries
            // have slots.
            cdnCount = cdn_list.length();
            JSONObject object = null;
            for (int i = 0; i < cdnCount && i < CDN_NUM; i++) {
                try {
                    object = cdn_list.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    String url = object.optString("url");
                    String cdnTypeName = object.optString("cdnType");
                    object.optBoolean("resolved");
                    if (StringUtil.isEmpty(url)) {
                        if ("CNC".equals(cdnTypeName)) {
                            type = NEGslbOutParam.CND_TYPE.WANGSU;
                        } else if ("dnion".equals(cdnTypeName)) {
                            type = NEGslbOutParam.CND_TYPE.DILIAN;
                        }
                    } else {
                        if ("CNC".equals(cdnTypeName)) {
                            type = NEGslbOutParam.CND_TYPE.WANGSU;
                        } else if ("dnion".equals(cdnTypeName)) {
                            type = NEGslbOutParam.CND_TYPE.DILIAN;
                        } else if ("Unknown".equals(cdnTypeName)) {
                            type = NEGslbOutParam.CND_TYPE.SERVER_AUTO;
                        }
                    }
                    if (url != null) {
                        GSLBPullUrl[i] = url;
                    }
                    if (NEGslbOutParam.CND_TYPE.WANGSU.equals(type)) {
                        GSLBCdnType[i] = "ws";
                    } else if (NEGslbOutParam.CND_TYPE.DILIAN.equals(type)) {
                        GSLBCdnType[i] = "dnlive";
                    } else {
                        GSLBCdnType[i] = "unknown";
                    }
                    Log.i(TAG, "CDNType = " + GSLBCdnType[i]);
                    mOutParam.cdnType = type;
                }
            }
        }
    }

    /**
     * Retries with the second GSLB entry. The static statistics URL and CDN type are updated first
     * so reports describe the stream actually played, then native prepare is called again with the
     * same key.
     */
    private void switchUrl() {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "switchUrl", "info");
            }
        }
        NeStatisticsLog.setCdnType(GSLBCdnType[1]);
        NeStatisticsLog.setPullUrl(GSLBPullUrl[1]);
        try {
            _setDataSource(GSLBPullUrl[1], null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        _prepareAsync(mKey);
    }
    
    /**
     * Runs on MEDIA_PREPARED. The statistics array is allocated before the timers start, because
     * GetStatisticsTask writes into it on its first tick.
     */
    private void startStatisticsThread() {
        if (mLogLevel <= Log.DEBUG) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "start statistics thread", "debug");
            }
        }

        mStatisticsArray = new int[8];
        if (isNeteaseURL) {
            startGetStatisticsTask();
        }

        if (isNeteaseURL) {
            startSendStatisticsTask();
        }

        if (isNeteaseLiveURL) {
            startJitterBufferTask();
            startBufferTask();
        }
    }
    
    /**
     * Stops any earlier timer, then runs the task at once and every 1000 ms on a new Timer thread.
     */
    private void startJitterBufferTask() {
        stopJitterBufferTask();
        mAdjustJitterBufferTimer = new Timer();
        mAdjustJitterBufferTask = new AdjustJitterBufferTask();
        mAdjustJitterBufferTimer.schedule(mAdjustJitterBufferTask, 0, 1000);
    }
    
    /**
     * Same start pattern as the jitter-buffer timer.
     */
    private void startBufferTask() {
        stopBufferTask();
        mAdjustBufferTimer = new Timer();
        mAdjustBufferTask = new AdjustBufferTask();
        mAdjustBufferTimer.schedule(mAdjustBufferTask, 0, 1000);
    }
    
    /**
     * Stops only the timers that startStatisticsThread started for the current URL type; the
     * connection-status timer is left alone.
     */
    private void cancelStatistics() {
        if (mLogLevel <= Log.DEBUG) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "cancel statistics", "debug");
            }
        }
        
        if (isNeteaseURL) {
            stopGetStatisticsTask();
            stopSendStatisticsTask();
        }
        if (isNeteaseLiveURL) {
            stopJitterBufferTask();
            stopBufferTask();
        }
    }

    /**
     * With sendLog true, allocates the per-batch buffers and builds the NeStatisticsLog header:
     * ids from DeviceInfo, CDN and request id from GSLB, a network label and a random string.
     * Needs prepareAsync to have set mDeviceInfo and its ConnectivityManager first.
     */
    public final void setStatisticsLog(Context context, boolean sendLog) {
        Log.i(TAG, "setStatisticsLog: " + mMediaFileName + " : " + mCdnType);
        if(mLogLevel <= Log.DEBUG) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "set statistics log", "debug");
            }
        }
        mSendStatisticsLog = sendLog;

        if (mSendStatisticsLog) {
            if(mNeStatisticsLog == null) {
                mNeStatisticsLog = new NeStatisticsLog();
            }
            if ((mNeStatisticsLog != null)) {
                // With mStatisticsInterval 1, each buffer has 60 / 1 = 60 slots, one per second of
                // a batch.
                mStatisticsPrintTimeArray = new long[SEND_STATISTICS_LOG_INTERVAL
                        / mStatisticsInterval];
                mStatisticsVideoReceiveFrameRateArray = new int[SEND_STATISTICS_LOG_INTERVAL
                        / mStatisticsInterval];
                mStatisticsVideoReceiveBitRateArray = new int[SEND_STATISTICS_LOG_INTERVAL
                        / mStatisticsInterval];
                mStatisticsVideoPlayFrameRateArray = new int[SEND_STATISTICS_LOG_INTERVAL
                        / mStatisticsInterval];
                mStatisticsAudioReceiveBitRateArray = new int[SEND_STATISTICS_LOG_INTERVAL
                        / mStatisticsInterval];
                mStatisticsBlockNumberArray = new int[SEND_STATISTICS_LOG_INTERVAL
                        / mStatisticsInterval];
                mStatisticsFlushBufferNumberArray = new int[SEND_STATISTICS_LOG_INTERVAL
                        / mStatisticsInterval];
                mBufferingDurationArray = new ArrayList<String>();
                mNum = 0;

                if ((mNeStatisticsLog != null) && (mDeviceInfo != null)) {
                    String createTime = mCreateTime;
                    String hostFileName = mMediaFileName;
                    String cdnType = mCdnType;
                    String requestId = mRequestID;
                    String deviceId = mDeviceInfo.deviceId();
                    String sessionID = mDeviceInfo.sessionId();
                    String connType = null;
                    // Network label: Wi-Fi gives "WIFI", mobile subtypes map to "4G", "3G" or
                    // "2G", other connection types give "unknown", and no active network gives
                    // "no".
                    NetworkInfo netInfo = mDeviceInfo.connectivityManager.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isAvailable()) {
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                            connType = "WIFI";

                        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            switch (netInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    connType = "4G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    connType = "3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    connType = "2G";
                                    break;
                                // When the subtype is unknown the type name decides. On mobile, a
                                // default proxy host gives "wap", otherwise DeviceInfo.is3GNetwork
                                // picks "3G" or "2G".
                                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                    String typeName = netInfo.getTypeName();
                                    if (typeName.equalsIgnoreCase("WIFI")) {
                                        connType = "WIFI";
                                    } else if (typeName.equalsIgnoreCase("MOBILE")) {
                                        if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                                            connType = "wap";
                                        } else if (mDeviceInfo.is3GNetwork()) {
                                            connType = "3G";
                                        } else {
                                            connType = "2G";
                                        }
                                    }
                                    break;

                                // Unlisted subtypes keep their reported name, except TD-SCDMA,
                                // WCDMA and CDMA2000, which become "3G".
                                default:
                                    connType = netInfo.getSubtypeName();
                                    if (connType != null && (connType.equalsIgnoreCase("TD-SCDMA")
                                            || connType.equalsIgnoreCase("WCDMA")
                                            || connType.equalsIgnoreCase("CDMA2000"))) {
                                        connType = "3G";
                                    }
                                    break;
                            }

                        } else {
                            connType = "unknown";
                        }
                    } else {
                        connType = "no";
                    }
                    // The eight values are joined without padding, so the length of the random
                    // string varies.
                    int rand1 = DeviceInfo.randomDigit(9999);
                    int rand2 = DeviceInfo.randomDigit(9999);
                    int rand3 = DeviceInfo.randomDigit(9999);
                    int rand4 = DeviceInfo.randomDigit(9999);
                    int rand5 = DeviceInfo.randomDigit(9999);
                    int rand6 = DeviceInfo.randomDigit(9999);
                    int rand7 = DeviceInfo.randomDigit(9999);
                    int rand8 = DeviceInfo.randomDigit(9999);
                    String rand = Integer.toString(rand1) + Integer.toString(rand2)
                            + Integer.toString(rand3) + Integer.toString(rand4)
                            + Integer.toString(rand5) + Integer.toString(rand6)
                            + Integer.toString(rand7) + Integer.toString(rand8);
                    NeStatisticsLog.init(createTime, SDK_VERSION, hostFileName,
                            cdnType, requestId, deviceId, sessionID, connType, rand, mMediaCodecOn);
                }
            }
        }
    }

    /**
     * Runs immediately and then every second, so the statistics array holds a snapshot before the
     * first send at one second.
     */
    private void startGetStatisticsTask() {
        stopGetStatisticsTask();
        mGetStatisticsTimer = new Timer();
        mGetStatisticsTask = new GetStatisticsTask();
        mGetStatisticsTimer.schedule(mGetStatisticsTask, 0, 1000);
    }

    /**
     * Starts after one second and then runs every mStatisticsInterval seconds. With interval 1
     * this is once a second, one second behind the polling timer.
     */
    private void startSendStatisticsTask() {
        stopSendStatisticsTask();
        mSendStatisticsTimer = new Timer();
        mSendStatisticsTask = new SendStatisticsTask();
        mSendStatisticsTimer.schedule(mSendStatisticsTask, 1000, mStatisticsInterval * 1000);
    }

    /**
     * TimerTask.cancel is retried while it returns false, up to four attempts with three 500 ms
     * sleeps, so this can block for about 1.5 s. Timer.cancel then ends the timer thread either
     * way.
     */
    private void stopJitterBufferTask() {
        if (mAdjustJitterBufferTask != null) {
            int retryCnt = 0;
            while (!mAdjustJitterBufferTask.cancel()) {
                retryCnt++;
                if (retryCnt > 3)
                {
                    break;
                }
                SystemClock.sleep(500);
            }
            mAdjustJitterBufferTask = null;
        }
        if (mAdjustJitterBufferTimer != null) {
            mAdjustJitterBufferTimer.cancel();
            mAdjustJitterBufferTimer = null;
        }
    }

    /**
     * Same cancel-and-retry pattern as stopJitterBufferTask.
     */
    private void stopBufferTask() {
        if (mAdjustBufferTask != null) {
            int retryCnt = 0;
            while (!mAdjustBufferTask.cancel()) {
                retryCnt++;
                if (retryCnt > 3)
                {
                    break;
                }
                SystemClock.sleep(500);
            }
            mAdjustBufferTask = null;
        }
        if (mAdjustBufferTimer != null) {
            mAdjustBufferTimer.cancel();
            mAdjustBufferTimer = null;
        }
    }

    /**
     * Same cancel-and-retry pattern, for the statistics polling timer.
     */
    private void stopGetStatisticsTask() {
        if (mGetStatisticsTask != null) {
            int retryCnt = 0;
            while (!mGetStatisticsTask.cancel()) {
                retryCnt++;
                if (retryCnt > 3)
                {
                    break;
                }
                SystemClock.sleep(500);
            }
            mGetStatisticsTask = null;
        }
        if (mGetStatisticsTimer != null) {
            mGetStatisticsTimer.cancel();
            mGetStatisticsTimer = null;
        }
    }

    /**
     * Same cancel-and-retry pattern, for the statistics sending timer.
     */
    private void stopSendStatisticsTask() {
        if (mSendStatisticsTask != null) {
            int retryCnt = 0;
            while (!mSendStatisticsTask.cancel()) {
                retryCnt++;
                if (retryCnt > 3)
                {
                    break;
                }
                SystemClock.sleep(500);
            }
            mSendStatisticsTask = null;
        }
        if (mSendStatisticsTimer != null) {
            mSendStatisticsTimer.cancel();
            mSendStatisticsTimer = null;
        }
    }

    /**
     * Closes an open buffering notice with 702 so that listeners do not stay in a buffering state.
     * It then sets mSwitch so the release broadcast is skipped, resets native, stops the tasks and
     * shared flags, and prepares the new URL. Always returns 0.
     */
    @Override
    public final int switchContentUrl(String url) {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "switchContentUrl", "info");
            }
        }
        if (mBufferMsgSend) {
            if(mLogLevel <= Log.INFO) {
                if(mNELogUtil != null) {
                    mNELogUtil.log(Log.INFO, "switchContentUrl:send buffering end msg", "info");
                }
            }
            notifyOnInfo(702,0);
            mBufferMsgSend = false;
        }
        mSwitch = true;
        reset();
        resetPlayer();
        switchUrl2(url);
        return 0;
    }

    /**
     * True during switchContentUrl so that onVideoRelease skips the broadcast; release sets it
     * back to false.
     */
    static boolean mSwitch;

    /**
     * Re-attaches the holder's surface after the reset and re-sends the hardware-decoding option
     * only when it was on. The URL then goes through the full setDataSource and prepareAsync path,
     * including the GSLB lookup.
     */
    private void switchUrl2(String url) {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "switchUrl2", "info");
            }
        }
        
        Surface surface = null;
        if (mSurfaceHolder != null) {
            surface = mSurfaceHolder.getSurface();
        }
        _setVideoSurface(surface);
        if (mMediaCodecOn) {
            setOption(OPT_CATEGORY_PLAYER, "mediacodec",  1);
        }
        try {
            setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        prepareAsync(mContext);
    }

    /**
     * Does the same Java-side cleanup as release but keeps the native player. For isNeteaseURL, a
     * ResetStatisticsTask thread is started after the send timer stops.
     */
    private void resetPlayer() {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "resetPlayer!", "info");
            }
        }
        if (isNeteaseURL) {
            stopGetStatisticsTask();
        }
        if (isNeteaseURL) {
            stopSendStatisticsTask();
            ResetStatisticsTask resetStatisticsTask = new ResetStatisticsTask(this);
            resetStatisticsTask.start();
        }
        stopJitterBufferTask();
        stopBufferTask();
        stopSendConnStatusTask();
        
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "reset player!", "info");
            }
        }
        mVideoWidth = 0;
        mVideoHeight = 0;
        mTelephoneManager = null;
        mConnectivityManager = null;
        mPrepared = false;
        mConnection = 0;
        isNeteaseURL = false;
        isNeteaseLiveURL = false;
        urlSwitched = false;
        cdnCount = 1;
    }
    
    /**
     * Without tuning, prepareAsync skips every buffer parameter and native keeps its defaults.
     */
    public final void onDownTacticsError() {
        mUseDownTactics = false;
        if(mLogLevel <= Log.ERROR) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.ERROR, "DownTactics error!", "error");
            }
        }
    }
    
    /**
     * Loads tuning through DownTacticsParamsLoader, sharing the current log level and log helper,
     * and keeps the result in mSDKParams.
     */
    private DownTacticsParams getDownTacticsParams(String sourceUrl, Context context) {
        mSDKParams = new DownTacticsParams();
        DownTacticsParamsLoader loader = new DownTacticsParamsLoader();
        DownTacticsParamsLoader.logLevel = mLogLevel;
        loader.logUtil = mNELogUtil;
        mSDKParams = loader.load(sourceUrl, context);
        return mSDKParams;
    }
    
    /**
     * Posts the pull URL and device parameters as JSON to the GSLB service on an HttpRequestTask,
     * with a GslbCallback that fills mOutParam through the request. The calling thread then waits
     * on the request lock. Returns mOutParam whether or not a reply arrived, so its fields may
     * still be empty.
     */
    private NEGslbOutParam getDownTactics(String url, Context context) {
        mOutParam = new NEGslbOutParam();
        GslbRequest request = new GslbRequest();
        GslbRequest.logLevel = mLogLevel;
        request.logUtil = mNELogUtil;
        request.outParam = mOutParam;
        JSONObject object = new JSONObject();
        JSONObject sdkParams = SdkParamsBuilder.build(context, url);
        try {
            object.put("pullUrl", url);
            object.put("sdkParas", sdkParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestTask task = new HttpRequestTask("POST","http://gslb.live.videocloud.example/getpullurl", object.toString(), new GslbCallback(request));
        task.execute();
        try {
            synchronized (request.lock) {
                if (request.logUtil != null && GslbRequest.logLevel <= Log.DEBUG) {
                    request.logUtil.log(Log.DEBUG, "gslb request wait", "debug");
                }
                // Returns on notify or after 3000 ms. timedOut is set either way once the wait
                // ends.
                request.lock.wait(3000);
                request.timedOut = true;
                if (request.logUtil != null && GslbRequest.logLevel <= Log.DEBUG) {
                    request.logUtil.log(Log.DEBUG, "gslb request wait timeout: 3000", "debug");
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mOutParam;
    }
    
    /**
     * Every non-NULL CDN type applies the same tuning. Missing sdkParams or a NULL type turns
     * tuning off.
     */
    private void dealGslbResponse(NEGslbOutParam outParam) {
        DownTacticsParams params = outParam.sdkParams;
        if (params == null) {
            onDownTacticsError();
        } else {
            switch (outParam.cdnType) {
                case NULL:
                    onDownTacticsError();
                    break;
                case SERVER_AUTO:
                    onDownTacticsFinished(params.launchDelay, params.bufferTime,
                            params.jitterBufferSize, params.jitterBufferMin, params.jitterBufferMax, params.jitterBufferUpDuration,
                            params.jitterBufferDownDuration, params.jitterBufferUpH, params.jitterBufferUpL, params.jitterBufferDown,
                            params.flushBufferSize, params.flushBufferDurationH, params.flushBufferDurationM, params.flushBufferDurationL,
                            params.aBufferTime,
                            params.aJitterBufferSize, params.aJitterBufferMin, params.aJitterBufferMax, params.aJitterBufferUpDuration,
                            params.aJitterBufferDownDuration, params.aJitterBufferUpH, params.aJitterBufferUpL, params.aJitterBufferDown,
                            params.aFlushBufferSize, params.aFlushBufferDurationH, params.aFlushBufferDurationM, params.aFlushBufferDurationL);
                    break;
                case WANGSU:
                    onDownTacticsFinished(params.launchDelay, params.bufferTime,
                            params.jitterBufferSize, params.jitterBufferMin, params.jitterBufferMax, params.jitterBufferUpDuration,
                            params.jitterBufferDownDuration, params.jitterBufferUpH, params.jitterBufferUpL, params.jitterBufferDown,
                            params.flushBufferSize, params.flushBufferDurationH, params.flushBufferDurationM, params.flushBufferDurationL,
                            params.aBufferTime,
                            params.aJitterBufferSize, params.aJitterBufferMin, params.aJitterBufferMax, params.aJitterBufferUpDuration,
                            params.aJitterBufferDownDuration, params.aJitterBufferUpH, params.aJitterBufferUpL, params.aJitterBufferDown,
                            params.aFlushBufferSize, params.aFlushBufferDurationH, params.aFlushBufferDurationM, params.aFlushBufferDurationL);
                    break;
                case DILIAN:
                    onDownTacticsFinished(params.launchDelay, params.bufferTime,
                            params.jitterBufferSize, params.jitterBufferMin, params.jitterBufferMax, params.jitterBufferUpDuration,
                            params.jitterBufferDownDuration, params.jitterBufferUpH, params.jitterBufferUpL, params.jitterBufferDown,
                            params.flushBufferSize, params.flushBufferDurationH, params.flushBufferDurationM, params.flushBufferDurationL,
                            params.aBufferTime,
                            params.aJitterBufferSize, params.aJitterBufferMin, params.aJitterBufferMax, params.aJitterBufferUpDuration,
                            params.aJitterBufferDownDuration, params.aJitterBufferUpH, params.aJitterBufferUpL, params.aJitterBufferDown,
                            params.aFlushBufferSize, params.aFlushBufferDurationH, params.aFlushBufferDurationM, params.aFlushBufferDurationL);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only stores the values and sets mUseDownTactics. The range checks happen in prepareAsync.
     */
    public final void onDownTacticsFinished(final int launchDelay, final int bufferTime,
                                       final int jitterBufferSize, final int jitterBufferMin, final int jitterBufferMax,
                                       final int jitterBufferUpDuration, final int jitterBufferDownDuration,
                                       final int jitterBufferUpH, final int jitterBufferUpL, final int jitterBufferDown,
                                       final int flushBufferSize, final int flushBufferDurationH,
                                       final int flushBufferDurationM, final int flushBufferDurationL,
                                       final int aBufferTime,
                                       final int aJitterBufferSize, final int aJitterBufferMin, final int aJitterBufferMax,
                                       final int aJitterBufferUpDuration, final int aJitterBufferDownDuration,
                                       final int aJitterBufferUpH, final int aJitterBufferUpL, final int aJitterBufferDown,
                                       final int aFlushBufferSize, final int aFlushBufferDurationH,
                                       final int aFlushBufferDurationM, final int aFlushBufferDurationL) {
        mLaunchDelay = launchDelay;
        mBufferTime = bufferTime;
        mJitterBufferSize = jitterBufferSize;
        mJitterBufferMin = jitterBufferMin;
        mJitterBufferMax = jitterBufferMax;
        mJitterBufferUpDuration = jitterBufferUpDuration;
        mJitterBufferDownDuration = jitterBufferDownDuration;
        mJitterBufferUpH = jitterBufferUpH;
        mJitterBufferUpL = jitterBufferUpL;
        mJitterBufferDown = jitterBufferDown;
        mFlushBufferSize = flushBufferSize;
        mFlushBufferDurationH = flushBufferDurationH;
        mFlushBufferDurationM = flushBufferDurationM;
        mFlushBufferDurationL = flushBufferDurationL;
        mABufferTime = aBufferTime;
        mAJitterBufferSize = aJitterBufferSize;
        mAJitterBufferMin = aJitterBufferMin;
        mAJitterBufferMax = aJitterBufferMax;
        mAJitterBufferUpDuration = aJitterBufferUpDuration;
        mAJitterBufferDownDuration = aJitterBufferDownDuration;
        mAJitterBufferUpH = aJitterBufferUpH;
        mAJitterBufferUpL = aJitterBufferUpL;
        mAJitterBufferDown = aJitterBufferDown;
        mAFlushBufferSize = aFlushBufferSize;
        mAFlushBufferDurationH = aFlushBufferDurationH;
        mAFlushBufferDurationM = aFlushBufferDurationM;
        mAFlushBufferDurationL = aFlushBufferDurationL;
        mUseDownTactics = true;
        if(mLogLevel <= Log.DEBUG) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "DownTactics finished!", "debug");
            }
        }
    }

    public final void onStatisticsLogFinished() {
        if(mLogLevel <= Log.INFO) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.INFO, "send statistic log finished!", "info");
            }
        }
    }

    public final void onStatisticsLogError() {
        if(mLogLevel <= Log.ERROR) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.ERROR, "send statistic log error!", "error");
            }
        }
    }
    
    public final void sendConnectionStatusFinished() {
        if(mLogLevel <= Log.DEBUG) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "send connection status finished", "debug");
            }
        }
    }
    
    public final void sendConnectionStatusError() {
        if(mLogLevel <= Log.DEBUG) {
            if(mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "send connection status error", "error");
            }
        }
    }
    
    /**
     * Creates the list lazily because buffering events can arrive before setStatisticsLog
     * allocated it.
     */
    private void setBufferingDuration(int bufferDuration) {
        if (mBufferingDurationArray == null) {
            mBufferingDurationArray = new ArrayList<String>();
        }
        mBufferingDurationArray.add(Integer.toString(bufferDuration));
    }
    
    /**
     * The Timer is cancelled only inside the task check, so with no pending task the timer
     * reference is left as it is.
     */
    private void stopSendConnStatusTask() {
        if (mSendConnStatusTask != null) {
            int retryCnt = 0;
            while (!mSendConnStatusTask.cancel()) {
                retryCnt++;
                if (retryCnt > 3)
                {
                    break;
                }
                SystemClock.sleep(500);
            }
            mSendConnStatusTask = null;
            if (mSendConnStatusTimer != null) {
                mSendConnStatusTimer.cancel();
                mSendConnStatusTimer = null;
            }
        }
    }
    
    /**
     * Records the status that SendConnectionStatusTask will post: 1 after first render, 2 on an
     * error before preparation.
     */
    private void sendConnectionStatusThread(int connection) {
        if (mLogLevel <= Log.DEBUG) {
            if (mNELogUtil != null) {
                mNELogUtil.log(Log.DEBUG, "start send connection status thread", "debug");
            }
        }
        mConnection = connection;
        startSendConnStatusTask();
    }

    /**
     * One-shot schedule with no delay; any earlier pending task is stopped first.
     */
    private void startSendConnStatusTask() {
        stopSendConnStatusTask();
        mSendConnStatusTimer = new Timer();
        mSendConnStatusTask = new SendConnectionStatusTask();
        mSendConnStatusTimer.schedule(mSendConnStatusTask, 0);
    }

    /**
     * Builds a JSON report from the static NeStatisticsLog header plus this status, with zeroed
     * rate and count fields and "0x0" resolution. For status 2, first_screen_time is sent as -1. A
     * 200 response calls sendConnectionStatusFinished; any other code or exception calls
     * sendConnectionStatusError.
     */
    private void sendConnectionStatus(int connect_status) {
        if(mNeStatisticsLog == null) {
            mNeStatisticsLog = new NeStatisticsLog();
        }
        if (mNeStatisticsLog != null) {
            NeStatisticsLog statisticsLog = mNeStatisticsLog;
            statisticsLog.logPath = mLogJavaPath;
            NeStatisticsLog.logLevel = mLogLevel;
            statisticsLog.logUtil = mNELogUtil;
            statisticsLog.firstScreenTime = Integer.toString(mFirstRenderDuration);
            long printTime = System.currentTimeMillis();
            statisticsLog.player = this;
            if (connect_status == 2) {
                statisticsLog.firstScreenTime = Integer.toString(-1);
            }
            try {
                URL url = new URL("http://statistic.live.videocloud.example/sdkstats/report/type=4?version=1");
                JSONObject object = new JSONObject();
                object.put("device_id", NeStatisticsLog.deviceId);
                object.put("session_id", NeStatisticsLog.sessionId);
                object.put("platform", "Android-" + Build.VERSION.RELEASE);
                object.put("manufacturer", Build.MODEL);
                object.put("network", NeStatisticsLog.network);
                object.put("isp", NeStatisticsLog.isp);
                object.put("sdk_version", NeStatisticsLog.sdkVersion);
                object.put("pull_url", NeStatisticsLog.pullUrl);
                object.put("cdn_type", NeStatisticsLog.cdnType);
                object.put("request_id", NeStatisticsLog.requestId);
                object.put("create_time", NeStatisticsLog.createTime);
                object.put("real_v_res", "0x0");
                if (NeStatisticsLog.hardware) {
                    object.put("hardware", "true");
                } else {
                    object.put("hardware", "false");
                }
                object.put("first_screen_time", statisticsLog.firstScreenTime);
                object.put("connectStats", Integer.toString(connect_status));
                object.put("print_time", Long.toString(printTime));
                object.put("real_v_fps", Long.toString(0L));
                object.put("real_p_v_fps", Integer.toString(0));
                object.put("real_v_kbps", Integer.toString(0));
                object.put("real_a_kbps", Integer.toString(0));
                object.put("real_block_num", Integer.toString(0));
                object.put("real_flush_buf_num", Integer.toString(0));
                object.put("block_times", "");
                Log.i(NeStatisticsLog.TAG, "jsonObject = " + object);
                // JSONObject.toString escapes "/" as "\/", so a value "a/b" is written as "a\/b".
                // The replace turns it back into "a/b" in the sent body.
                String body = object.toString().replace("\\/", "/");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                OutputStream outputStream = connection.getOutputStream();
                // String.getBytes uses the platform default charset, which on Android is UTF-8 and
                // matches the Content-Type header.
                outputStream.write(body.getBytes());
                outputStream.close();
                // Reading the response code completes the request. The connection is disconnected
                // before the code is checked.
                int responseCode = connection.getResponseCode();
                connection.disconnect();
                if (responseCode == 200) {
                    if (statisticsLog.logUtil != null && NeStatisticsLog.logLevel <= Log.INFO) {
                        statisticsLog.logUtil.log(Log.INFO, "test: in sendConnstatus finished", "info");
                    }
                    if (statisticsLog.player != null) {
                        statisticsLog.player.sendConnectionStatusFinished();
                    }
                } else {
                    if (statisticsLog.logUtil != null && NeStatisticsLog.logLevel <= Log.ERROR) {
                        statisticsLog.logUtil.log(Log.ERROR, "test: in sendConnstatus, response: " + responseCode, "error");
                    }
                    if (statisticsLog.player != null) {
                        statisticsLog.player.sendConnectionStatusError();
                    }
                }
            } catch (IOException e) {
                if (statisticsLog.player != null) {
                    statisticsLog.player.sendConnectionStatusError();
                }
                if (statisticsLog.logUtil != null && NeStatisticsLog.logLevel <= Log.ERROR) {
                    statisticsLog.logUtil.log(Log.ERROR, "test: in sendConnstatus, recv code is error: " + e.getMessage(), "error");
                }
            } catch (Exception e) {
                if (statisticsLog.player != null) {
                    statisticsLog.player.sendConnectionStatusError();
                }
                if (statisticsLog.logUtil != null && NeStatisticsLog.logLevel <= Log.ERROR) {
                    statisticsLog.logUtil.log(Log.ERROR, "test: in sendConnstatus, recv code is error2: " + e.getMessage(),
                            "error");
                }
            }
        }
    }

    /**
     * Pushes the current decoder choice to the static NeStatisticsLog state used by later reports.
     */
    private void setStatisticLogCodecType() {
        if(mNeStatisticsLog == null) {
            mNeStatisticsLog = new NeStatisticsLog();
        }
        if ((mNeStatisticsLog != null)) {
           NeStatisticsLog.setHardwareEnabled(mMediaCodecOn);
        }
    }
    
    private static native String _getColorFormatName(int mediaCodecColorFormat);
    
    /**
     * Static passthrough to native for turning a MediaCodec color format id into a readable name.
     */
    public static String getColorFormatName(int mediaCodecColorFormat)
    {
        return _getColorFormatName(mediaCodecColorFormat);
    }
}
