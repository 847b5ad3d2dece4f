package com.jh.albums;

import android.app.Activity;

import com.jh.albumsinterface.dto.AlbumsAttrs;
import com.jh.albumsinterface.interfaces.IOnChoosePhotoFinishedListener;
import com.jh.albumsinterface.interfaces.IStartAlbumsInterface;

/**
 * Stand-in for the albums component's IStartAlbumsInterface implementation: one photo from the
 * system's picker, through ChoosePhotoActivity.
 */
public class StartAlbumsImpl implements IStartAlbumsInterface {
    @Override
    public void showAlbumsDialog(Activity activity, AlbumsAttrs attrs, IOnChoosePhotoFinishedListener listener) {
        ChoosePhotoActivity.start(activity, attrs, listener);
    }
}
