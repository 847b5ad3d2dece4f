package com.ixririo.videoplay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.activity.VideoNewStyleActivity;
import com.ixririo.videoplay.util.MvpChargeListUtils;
import com.jinher.commonlib.R;
import com.jinher.mvpPublicComponentInterface.model.MediaDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The video screen's interaction view: the story's title and text, and its series, where a tap
 * switches the story. Below the player in portrait; in landscape a panel over the picture that
 * shows with the player's controller.
 */
public class VideoInteractionNewStyleFragment extends Fragment {
    private VideoNewStyleActivity mActivity;
    private TextView mName;
    private TextView mText;
    private TextView mNum;
    private LinearLayout mSeries;
    private String mStoryName;
    private String mStoryText;
    private List<String> mStoryIds = new ArrayList<String>();

    public VideoInteractionNewStyleFragment() {
    }

    public void setActivity(VideoNewStyleActivity activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_interaction, container, false);
        mName = (TextView) view.findViewById(R.id.tv_video_name);
        mText = (TextView) view.findViewById(R.id.tv_video_text);
        mNum = (TextView) view.findViewById(R.id.tv_video_num);
        mSeries = (LinearLayout) view.findViewById(R.id.ll_video_series);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStyle();
        updatePlayerName(mStoryName, mStoryText);
        updateSeries(mStoryIds);
    }

    public void updatePlayerName(String name, String text) {
        mStoryName = name;
        mStoryText = text;
        if (mName != null) {
            mName.setText(name);
            mText.setText(text);
            updateContentView();
        }
    }

    public void updateContentView() {
        if (mText != null) {
            mText.setVisibility(TextUtils.isEmpty(mText.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    public void updateNumView() {
        if (mNum != null) {
            mNum.setText(getString(R.string.video_series_num, mStoryIds.size()));
            mNum.setVisibility(mStoryIds.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reviews belong to a component this app does not hold, so there is no review region here.
     */
    public void updateReviewRegion() {
    }

    /**
     * Shows the series; a story that is neither free nor bought is marked as paid-for.
     */
    public void updateSeries(List<String> storyIdList) {
        mStoryIds = storyIdList == null ? new ArrayList<String>() : storyIdList;
        if (mSeries == null) {
            return;
        }
        mSeries.removeAllViews();
        for (int i = 0; i < mStoryIds.size(); i++) {
            final String id = mStoryIds.get(i);
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_video_series, mSeries, false);
            item.setText(MvpChargeListUtils.getInstance().canPlay(id)
                    ? String.valueOf(i + 1) : getString(R.string.video_series_pay, i + 1));
            item.setTag(id);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.playSeries(id);
                    if (mActivity.isLandscape()) {
                        mActivity.dismissControllerDelayed();
                    }
                }
            });
            mSeries.addView(item);
        }
        updateNumView();
        updateSelectVideo();
    }

    public void updateSelectVideo() {
        MediaDTO story = mActivity == null ? null : mActivity.getStory();
        for (int i = 0; mSeries != null && i < mSeries.getChildCount(); i++) {
            View item = mSeries.getChildAt(i);
            item.setSelected(story != null && item.getTag().equals(story.getId()));
        }
    }

    /**
     * Styles the view for where it is: a light page in portrait, a dark panel in landscape.
     */
    public void updateStyle() {
        View view = getView();
        if (view == null) {
            return;
        }
        boolean land = Utils.isLand(getActivity());
        view.setBackgroundResource(land ? R.color.video_panel_land : R.color.video_panel);
        int textColor = getResources().getColor(land ? R.color.video_text_land : R.color.video_text);
        mName.setTextColor(textColor);
        mText.setTextColor(textColor);
        mNum.setTextColor(textColor);
    }

    /**
     * In landscape the panel shows and hides with the player's controller.
     */
    public void updateContent(boolean isShown) {
        View view = getView();
        if (view != null && Utils.isLand(getActivity())) {
            view.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The controller stays up while the landscape panel shows with it.
     */
    public boolean checkControllerInsistent() {
        View view = getView();
        return view != null && Utils.isLand(getActivity()) && view.getVisibility() == View.VISIBLE;
    }
}
