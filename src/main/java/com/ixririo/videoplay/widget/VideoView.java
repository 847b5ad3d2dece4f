package com.ixririo.videoplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The picture of the video player: the surface its MediaPlayer draws on.
 */
public class VideoView extends SurfaceView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asked when a tap shows the controller: true keeps it up, false lets it hide after a while.
     */
    public interface OnControllerTouchShow {
        boolean onControllerShow();
    }
}
