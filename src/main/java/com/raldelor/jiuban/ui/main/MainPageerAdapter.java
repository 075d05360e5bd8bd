/*
 * Thin ViewPager adapter that passes its fragment manager and fragment list straight to
 * BaseViewPagerAdapter and adds nothing else.
 */
package com.raldelor.jiuban.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.raldelor.jiuban.ui.gift.BaseViewPagerAdapter;

import java.util.ArrayList;

public class MainPageerAdapter extends BaseViewPagerAdapter {

    public MainPageerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
