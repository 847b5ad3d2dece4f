/*
 * Builds a black frame holding a cover picture, a centred play button and a bottom bar of back,
 * full-screen, share, praise and detail buttons, each of which forwards to the
 * ILivePlayerViewNewCallback. setData stores the FactoryParamDto and may start playing. play finds
 * the url key and passes it to the subclass's startPlay, which answers through onPlaySuccess or
 * onPlayFailed. New keys arrive through changeLiveUrl, which replays the stream. setData must come
 * before the methods that read the parameter object, and the callback must be set before any tap
 * or playback result.
 */
package com.jh.live.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;

import java.util.List;

/**
 * A live player with its picture and its buttons: back, play, full screen, share, praise and the
 * live's page. Subclasses play the stream the live's "url" key names and report how it went.
 * When a stream with expiring keys fails, the screen is asked once for new keys first.
 */
public abstract class LivePlayerViewNew extends RelativeLayout {
    private final SimpleDraweeView mCover;
    private final Button mPlay;
    private final Button mFullScreen;
    private final Button mPraise;
    /**
     * Used without null checks by every button, by both playback results and by play when no
     * address is found.
     */
    private ILivePlayerViewNewCallback mCallback;
    /**
     * Null until setData; setLiveTypeAndPlayType, changeLiveUrl and onPlayFailed dereference it.
     */
    private FactoryParamDto mParam;
    /**
     * True while in full screen; toggled by the full-screen button and cleared by onKeyGoBack.
     */
    private boolean mFull;
    private boolean mPraised;
    /**
     * Set on the first ALI failure and never cleared in this class, so keys are renewed at most
     * once per view, even across later setData calls.
     */
    private boolean mKeysRenewed;

    public LivePlayerViewNew(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mCover = new SimpleDraweeView(context);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlay = button("播放", new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(mPlay, center);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        bar.addView(button("返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.goBackFromLivePlayer();
            }
        }));
        mFullScreen = button("全屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!mFull);
            }
        });
        bar.addView(mFullScreen);
        bar.addView(button("分享", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickShare();
            }
        }));
        mPraise = button("赞", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise toggles locally and reports the new state; the label follows mPraised,
                // not any count from the server.
                mPraised = !mPraised;
                mPraise.setText(mPraised ? "已赞" : "赞");
                mCallback.setPraiseNum(mPraised);
            }
        });
        bar.addView(mPraise);
        bar.addView(button("详情", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.gotoH5DetailActivity();
            }
        }));
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, bottom);
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Plays the address; the subclass then calls onPlaySuccess or onPlayFailed.
     */
    protected abstract void startPlay(String url);

    protected abstract void stopPlay();

    protected void onPlaySuccess() {
        // Hiding the cover and the play button uncovers the subclass's video.
        mPlay.setVisibility(GONE);
        mCover.setVisibility(GONE);
        mCallback.playSuccess();
    }

    protected void onPlayFailed() {
        // Stops first so that the cover and the play button return before deciding whether to
        // retry.
        stopLiveAndShowPlay();
        // Example: an ALI live fails, so mKeysRenewed becomes true and getNewLiveUrl is asked; if
        // the replayed stream fails too, playFailed is reported. Any other live type reports
        // playFailed at once.
        if (mParam.getLiveType() == LiveEnum.LiveType.ALI.getValue() && !mKeysRenewed) {
            mKeysRenewed = true;
            mCallback.getNewLiveUrl();
        } else {
            mCallback.playFailed();
        }
    }

    private void play() {
        // If several keys are named url, the last one wins; with no parameter object, no keys or
        // no url key, the callback hears playFailed and nothing starts.
        String url = null;
        if (mParam != null && mParam.getLiveKeys() != null) {
            for (ResLiveKeysDto key : mParam.getLiveKeys()) {
                if ("url".equals(key.getKeyName())) {
                    url = key.getKeyValue();
                }
            }
        }
        if (url == null) {
            mCallback.playFailed();
        } else {
            // The cover stays up until onPlaySuccess hides it.
            mPlay.setVisibility(GONE);
            startPlay(url);
        }
    }

    /**
     * The booleans, the report texts and the store's name are for players with barrage and
     * report panels; this one has neither.
     */
    public void setData(FactoryParamDto param, boolean showBarrage, boolean showReport, String liveImgUrl, String reportInfo,
                        String reportTel, String storeName, boolean autoPlay) {
        mParam = param;
        setDefaultImg(liveImgUrl);
        if (autoPlay) {
            play();
        }
    }

    public void setDefaultImg(String url) {
        // A null or empty address clears the picture instead of parsing an empty Uri.
        mCover.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * This player has neither barrage nor playback, so it shows the live as it is either way.
     */
    public void setBarrageAndPlayBack(boolean barrage, boolean playBack) {
    }

    public void setLiveTypeAndPlayType(int liveType, int playType) {
        // Writes into the stored parameter object, so the type that onPlayFailed checks changes
        // too.
        mParam.setLiveType(liveType);
        mParam.setPlayType(playType);
    }

    public void setILivePlayerViewCallback(ILivePlayerViewNewCallback callback) {
        mCallback = callback;
    }

    /**
     * There is no live to play: only the picture shows.
     */
    public void setErrorImg(int drawable, boolean showPlay) {
        // Only the placeholder changes; any address set by setDefaultImg is left as it is.
        mCover.getHierarchy().setPlaceholderImage(drawable);
        mCover.setVisibility(VISIBLE);
        mPlay.setVisibility(showPlay ? VISIBLE : GONE);
    }

    public void setPlayFailedImg(String url) {
        setDefaultImg(url);
        mCover.setVisibility(VISIBLE);
    }

    /**
     * Plays again with new keys.
     */
    public void changeLiveUrl(List<ResLiveKeysDto> liveKeys) {
        // Replaces the keys on the stored parameter object, stops the current stream and plays
        // again, which reads the url key anew.
        mParam.setLiveKeys(liveKeys);
        stopPlay();
        play();
    }

    public void stopLiveAndShowPlay() {
        stopPlay();
        mCover.setVisibility(VISIBLE);
        mPlay.setVisibility(VISIBLE);
    }

    /**
     * A separate name for the home-key case that does the same as stopLiveAndShowPlay.
     */
    public void stopLiveForHomeKey() {
        stopLiveAndShowPlay();
    }

    private void setFullScreen(boolean full) {
        mFull = full;
        mFullScreen.setText(full ? "退出全屏" : "全屏");
        // The callback gets the inverse: false when entering full screen, and true when leaving
        // it.
        mCallback.changeFullScreen(!full);
    }

    /**
     * Back leaves full screen first.
     */
    public boolean onKeyGoBack() {
        // Returns true when the key press was used to leave full screen, so the caller should not
        // close the screen as well.
        if (mFull) {
            setFullScreen(false);
            return true;
        }
        return false;
    }
}
