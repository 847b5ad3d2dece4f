/*
 * Supplies a live list fragment for the template's show-fragment interface. Only the string
 * overload builds anything: it parses the JSON into a LiveEquipmentDto, gives it to a new
 * LiveListFragment and shows an error toast when parsing yields null. The two BaseFragment_
 * overloads return null.
 */
package com.jh.live.impl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.live.fragments.LiveListFragment;
import com.jh.live.impl.dtos.LiveEquipmentDto;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;

public class GetLiveListFragmentImpl implements IShowFragment {

	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ fragment) {
		return null;
	}

	@Override
	public Fragment getFragment(String object) {
		
		LiveListFragment fragment = new LiveListFragment();
		try {
			LiveEquipmentDto dto = GsonUtil.parseMessage(object, LiveEquipmentDto.class);
			// The fragment gets the dto even when it is null, and on a parse exception it is still
			// returned without data.
			fragment.setData(false, false, dto);
			if (dto == null) {
				Context context = AppSystem.getInstance().getContext();
				BaseToastV.getInstance(context).showToastShort(context.getResources().getString(R.string.err_into_live_params_is_null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	public BaseFragment_ getFragment(String object, BaseFragment_ fragment) {
		return null;
	}
}
