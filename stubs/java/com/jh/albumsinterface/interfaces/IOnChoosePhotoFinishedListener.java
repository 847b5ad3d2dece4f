package com.jh.albumsinterface.interfaces;

import com.jh.albumsinterface.dto.AlbumsAttrs;

/**
 * Stand-in for the albums component's IOnChoosePhotoFinishedListener: exactly one of these is
 * called, on the main thread, for each request.
 */
public interface IOnChoosePhotoFinishedListener {
    /**
     * The chosen photos are in attrs.selectedPhoto.
     */
    void choosePhotoFinished(AlbumsAttrs attrs);

    void choosePhotoCanceled();

    void cantTakePhoto(String alert);
}
