// Stand-in for the FragmentNavigator library (not served): the adapter MainActivity's tab adapters implement.
package com.aspsine.fragmentnavigator;

import android.support.v4.app.Fragment;

public interface FragmentNavigatorAdapter {
    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
