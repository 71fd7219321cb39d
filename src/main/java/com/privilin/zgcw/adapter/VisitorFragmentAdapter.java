/*
 * Supplies the visitor's three bottom-navigation fragments: visitor home, find car and mine. The
 * visitor set has no car manager tab, so mine sits at position 2 here. Each fragment is tagged
 * with its position as a string.
 */
package com.privilin.zgcw.adapter;

import android.support.v4.app.Fragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;
import com.privilin.zgcw.fragment.FindCarFragment;
import com.privilin.zgcw.fragment.MineFragment;
import com.privilin.zgcw.fragment.VisitorHomeFragment;

import common.base.BaseFragment;

public class VisitorFragmentAdapter implements FragmentNavigatorAdapter {

    @Override
    public Fragment onCreateFragment(int position) {
        // Positions other than 0 to 2 return null, so callers must stay within getCount.
        BaseFragment fragment = null;
        switch (position){
            case 0 ://首页HOME
                fragment= VisitorHomeFragment.newInstance();
                break;
            case 1 :
                fragment= FindCarFragment.newInstance();
                break;
            case 2 :
                fragment= MineFragment.newInstance();
                break;

            default:
                break;
        }
        return fragment;
    }


    @Override
    public String getTag(int position) {
        return String.valueOf(position);
    }

    @Override
    public int getCount() {
        // Must equal the number of switch cases above.
        return 3;
    }

}
