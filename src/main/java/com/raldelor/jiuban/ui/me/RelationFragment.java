/*
 * Shows friend, fans and follow lists as three RelationListFragment pages in a ViewPager under a
 * tab strip. It opens on the page chosen by the int "type" extra of the host activity's intent.
 * FRIEND, FANS and FOLLOW are both the list-type arguments and the page indices, because the pages
 * are added in that order.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.fastwork.uibase.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

import butterknife.BindView;

public class RelationFragment extends ActionBarFragment {

    public static final int FRIEND = 0;

    public static final int FANS = 1;

    public static final int FOLLOW = 2;

    private static final String TAG = "RelationFragment";

    public static final String TYPE = "type";

    @BindView(R.id.tab)
    PagerSlidingTabStrip tab;

    @BindView(R.id.vp_viewpager)
    ViewPager vp_viewpager;

    /**
     * Read from the intent in onCreateView; it stays FRIEND when that extra is absent.
     */
    private int relationType = FRIEND;

    private ArrayList<String> titleContainer = new ArrayList<>();
    private ArrayList<Fragment> viewContainer = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_viewpager, container, false);
        setTitle(R.string.relation);
        // Binds tab and vp_viewpager; initPager needs both, so this has to come first.
        inject(this, view);
        setHasOptionsMenu(true);

        // A missing extra yields FRIEND (0). An extra of 2 opens the follow page. The value goes
        // straight to setCurrentItem, which ViewPager clamps to the valid page range.
        relationType = getActivity().getIntent().getIntExtra(TYPE,FRIEND);
        initPager();

        return view;
    }

    private void initPager() {
        tab.setBackgroundResource(R.color.white);
        tab.setTextColorResource(R.color.tab_title_text_normal);
        tab.setLightTextColorResource(R.color.tab_title_text_light);
        tab.setIndicatorTextColor(true);
        tab.setIndicatorHeight(BasicUiUtils.dip2px(getContext(), 1.5f));
        tab.setIndicatorColorResource(R.color.tab_indicator);
        tab.setShouldExpand(true);
        tab.setTextSize(BasicUiUtils.dip2px(getContext(), 17.0f));
        tab.setUnderlineHeight(2);
        tab.setUnderlineColorResource(R.color.tab_underline);

        // The lists outlive view recreation, so they are filled only the first time to avoid
        // duplicate pages and titles.
        if (viewContainer.isEmpty()) {
            viewContainer.add(RelationListFragment.newInstance(FRIEND));
            viewContainer.add(RelationListFragment.newInstance(FANS));
            viewContainer.add(RelationListFragment.newInstance(FOLLOW));
            titleContainer.add(getResources().getString(R.string.friend));
            titleContainer.add(getResources().getString(R.string.fans));
            titleContainer.add(getResources().getString(R.string.follow));
        }

        // The child fragment manager owns the pages because they are nested in this fragment.
        vp_viewpager.setAdapter(new giftPageerAdapter(getChildFragmentManager(), viewContainer));
        tab.setViewPager(vp_viewpager);
        vp_viewpager.setCurrentItem(relationType);
    }

    /**
     * Page count and fragments come from the list it is given, while titles come from the outer
     * titleContainer. Index i in both lists must describe the same page.
     */
    public class giftPageerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public giftPageerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleContainer.get(position);
        }
    }
}
