/*
 * Resolves fragment lookups for the store map: only the URL "StoreInfoMap" yields a fragment, a
 * new StroeMapFragment built without a back button. Every other lookup, including both
 * BaseFragment_ overloads, returns null.
 */
package com.jh.storeslivecomponent.fragment;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class StoresLiveShowFragment implements IShowFragment {

	@Override
	public BaseFragment_ getFragment(SideiItemDto siteiDto,
			BaseFragment_ baseFragment) {
		return null;
	}

	@Override
	public Fragment getFragment(String fragmentUrl) {
		if("StoreInfoMap".equals(fragmentUrl)){
			return new StroeMapFragment(false);
		}
		return null;
	}


	@Override
	public BaseFragment_ getFragment(String itemDto,
			BaseFragment_ baseFragment) {
		return null;
	}
}
