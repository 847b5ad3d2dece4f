package com.jh.albumsinterface.interfaces;

import android.app.Activity;

import com.jh.albumsinterface.dto.AlbumsAttrs;

/**
 * Stand-in for the albums component's IStartAlbumsInterface: asks for photos; the outcome comes
 * to the listener.
 */
public interface IStartAlbumsInterface {
    void showAlbumsDialog(Activity activity, AlbumsAttrs attrs, IOnChoosePhotoFinishedListener listener);
}
