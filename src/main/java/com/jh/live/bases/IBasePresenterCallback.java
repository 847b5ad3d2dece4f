package com.jh.live.bases;

/**
 * What a model reports its results to: each model casts it to its own callback interface.
 */
public interface IBasePresenterCallback {
}
