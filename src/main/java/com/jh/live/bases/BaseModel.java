package com.jh.live.bases;

/**
 * A model that reports to its presenter. The presenter's callback is kept, then handed to the
 * subclass through getPresenterCallback, where it takes it as its own callback type.
 */
public abstract class BaseModel {
    protected IBasePresenterCallback mBasePresenterCallback;

    public BaseModel(IBasePresenterCallback pCallback) {
        mBasePresenterCallback = pCallback;
        getPresenterCallback();
    }

    public abstract void getPresenterCallback();
}
