/*
 * Supplies the store list screen for the template's show-fragment interface. The string overload
 * ignores its argument and returns a new StoreEditListParentFragment built with false on each
 * call, while both BaseFragment_ overloads return null.
 */
package com.jh.live.impl;

import android.support.v4.app.Fragment;

import com.jh.live.fragments.StoreEditListParentFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

/**
 * 获取商家列表的实现类
 */
public class GetStoreListFragmentImpl implements IShowFragment {

	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		return null;
	}

	@Override
	public Fragment getFragment(String object) {
		StoreEditListParentFragment fragment = new StoreEditListParentFragment(false);
		return fragment;
	}

	@Override
	public BaseFragment_ getFragment(String object, BaseFragment_ fragment) {
		return null;
	}
}
