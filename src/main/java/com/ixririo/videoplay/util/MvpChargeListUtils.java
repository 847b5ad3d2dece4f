package com.ixririo.videoplay.util;

import com.ixririo.videoplay.entity.MvpCharge;

import java.util.List;

/**
 * The charge list of the category being watched, shared by the video screen and its player, and
 * the rule it sets: a story plays only when the list says it is free or bought.
 */
public class MvpChargeListUtils {
    private static final MvpChargeListUtils instance = new MvpChargeListUtils();
    private volatile List<MvpCharge> chargeList;

    public static MvpChargeListUtils getInstance() {
        return instance;
    }

    public List<MvpCharge> getChargeList() {
        return chargeList;
    }

    public void setChargeList(List<MvpCharge> chargeList) {
        this.chargeList = chargeList;
    }

    /**
     * The list's entry of the story, or null when the list does not hold it.
     */
    public MvpCharge getCharge(String storyId) {
        List<MvpCharge> list = chargeList;
        if (list != null && storyId != null) {
            for (MvpCharge charge : list) {
                if (storyId.equals(charge.getStoryId())) {
                    return charge;
                }
            }
        }
        return null;
    }

    /**
     * Whether the story may play: an empty or missing list, or one without the story, is not paid.
     */
    public boolean canPlay(String storyId) {
        MvpCharge charge = getCharge(storyId);
        return charge != null && (charge.isFree() || charge.isBuy());
    }
}
