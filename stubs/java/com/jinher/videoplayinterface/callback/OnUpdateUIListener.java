package com.jinher.videoplayinterface.callback;

/**
 * Stand-in for the video play component's interface: how the player tells its screen that what
 * the interaction view shows must change.
 */
public interface OnUpdateUIListener {
    /** The story changed: counts, title and content. */
    void updateInteractionView();

    /** The controller was shown or hidden. */
    void updateInteractionContent(boolean isShow);

    /** The series changed. */
    void notifyDataChanged();
}
