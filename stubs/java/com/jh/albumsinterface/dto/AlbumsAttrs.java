package com.jh.albumsinterface.dto;

import java.util.List;

/**
 * Stand-in for the albums component's AlbumsAttrs: what is asked for, and the chosen photos.
 */
public class AlbumsAttrs {
    public boolean isSingleChoose;
    public int max_choose_count;
    public boolean isAutoUpload;
    public List<PhotoModel> selectedPhoto;
}
