/*
 * Supplies the logged-in user's four bottom-navigation fragments, creating a new one for each
 * position asked for: home, find car, car manager and mine. Each fragment is tagged with its
 * position as a string.
 */
package com.privilin.zgcw.adapter;

import android.support.v4.app.Fragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;
import com.privilin.zgcw.fragment.CarManagerFragment;
import com.privilin.zgcw.fragment.FindCarFragment;
import com.privilin.zgcw.fragment.LoginHomeFragment;
import com.privilin.zgcw.fragment.MineFragment;

import common.base.BaseFragment;

public class UserFragmentAdapter implements FragmentNavigatorAdapter {

    @Override
    public Fragment onCreateFragment(int position) {
        // Positions outside 0 to 3 fall through to default and return null, so the navigator must
        // ask only for positions below getCount.
        BaseFragment fragment = null;
        switch (position){
            case 0 ://首页HOME
                fragment= LoginHomeFragment.newInstance();
                break;
            case 1 :
                fragment= FindCarFragment.newInstance();
                break;
            case 2 :
                fragment= CarManagerFragment.newInstance();
                break;
            case 3 :
                fragment= MineFragment.newInstance();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        // The tag is the position's digits, for example "2" for the car manager tab, so the same
        // position always maps to the same tag.
        return String.valueOf(position);
    }

    @Override
    public int getCount() {
        // Must equal the number of switch cases above.
        return 4;
    }

}
