package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * Stand-in for the template component's interface through which a component hands the template a
 * fragment to show.
 */
public interface IShowFragment {
    BaseFragment_ getFragment(SideiItemDto siteiDto, BaseFragment_ baseFragment);

    Fragment getFragment(String fragmentUrl);

    BaseFragment_ getFragment(String itemDto, BaseFragment_ baseFragment);
}
