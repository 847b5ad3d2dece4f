/*
 * Asks StoreEditListPresenter for the user's stores each time its view is made and appends the
 * answer to the base list. A failure shows as a short toast. Each row shows the store name over
 * the text of its audit state.
 */
package com.jh.live.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.app.util.BaseToastV;
import com.jh.live.activitys.SubmitAuditActivity;
import com.jh.live.fragments.callbacks.IStoreEditListViewCallback;
import com.jh.live.personals.StoreEditListPresenter;
import com.jh.live.tasks.dtos.results.ResStoreListsDto;
import com.jinher.commonlib.R;

/**
 * The user's stores with the state of their applications; a tap opens a store's application.
 */
public class StoreEditListParentFragment extends LiveTextListFragment<ResStoreListsDto.StoreInfo> implements IStoreEditListViewCallback {
    private boolean mShowBack;

    public StoreEditListParentFragment() {
    }

    /**
     * The flag decides only whether the title bar shows a back button.
     */
    public StoreEditListParentFragment(boolean showBack) {
        mShowBack = showBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        new StoreEditListPresenter(getActivity(), this).getStoreList();
        return view;
    }

    @Override
    public void successed(ResStoreListsDto data) {
        setData(data.getStores());
    }

    @Override
    public void failed(String msg, boolean isNoNetWork) {
        BaseToastV.getInstance(getActivity()).showToastShort(msg);
    }

    @Override
    protected String title() {
        return getString(R.string.store_edit_list_title);
    }

    @Override
    protected boolean showBack() {
        return mShowBack;
    }

    @Override
    protected String line1(ResStoreListsDto.StoreInfo item) {
        return item.getStoreName();
    }

    @Override
    protected String line2(ResStoreListsDto.StoreInfo item) {
        // The audit state number indexes the store_audit_states array, so 0, a store not yet
        // submitted, takes the first entry, and states 1 to 3 take the entries after it.
        return getResources().getStringArray(R.array.store_audit_states)[item.getAuditState()];
    }

    @Override
    protected void open(ResStoreListsDto.StoreInfo item) {
        // Opens the audit screen with the store id, its state and its fail message; the last two
        // arguments are null and 0.
        SubmitAuditActivity.StartActivity(getActivity(), item.getStoreId(), item.getAuditState(), item.getAuditFailMessage(), null, 0);
    }
}
