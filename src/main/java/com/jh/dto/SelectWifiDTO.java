package com.jh.dto;

/**
 * A Wi-Fi network offered as the camera's home network, and whether it is the one chosen.
 */
public class SelectWifiDTO {
    private String ssId;
    private boolean selected;

    public String getSsId() {
        return ssId;
    }

    public void setSsId(String ssId) {
        this.ssId = ssId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
