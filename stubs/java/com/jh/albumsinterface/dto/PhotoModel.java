package com.jh.albumsinterface.dto;

/**
 * Stand-in for the albums component's PhotoModel: a chosen photo and, once uploaded, its address
 * on the file server.
 */
public class PhotoModel {
    private final boolean uploadSuccessed;
    private final String webPath;

    public PhotoModel(boolean uploadSuccessed, String webPath) {
        this.uploadSuccessed = uploadSuccessed;
        this.webPath = webPath;
    }

    public boolean isUploadSuccessed() {
        return uploadSuccessed;
    }

    /**
     * Null for a photo that was not uploaded.
     */
    public String getWebPath() {
        return webPath;
    }
}
