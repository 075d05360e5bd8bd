/*
 * Shows a titled two-tab pager of family bonus records, received and sent, where each tab is a
 * FamilyBonusRecordListFragment made for one FamilyEnum.BonusRecordType value. onCreateView
 * inflates the tab/view-pager layout, binds its views, reads the family id from the host
 * activity's intent and then calls initPager. initPager styles the tab strip, fills the two lists
 * once and attaches an adapter over them. The adapter takes pages from viewContainer and titles
 * from titleContainer by the same position, so both lists must be filled in the same order.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.logic.data.FamilyEnum;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.fastwork.uibase.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FamilyBonusRecordFragment extends ActionBarFragment {
    private static final String TAG = "FamilyBonusRecordFragment";

    @BindView(R.id.tab)
    PagerSlidingTabStrip tab;
    @BindView(R.id.vp_viewpager)
    ViewPager vp_viewpager;

    /**
     * Taken from the activity intent's "FID" int extra, or 0 when that extra is missing.
     */
    private int familyID;
    /**
     * Tab titles, matched by index to the pages in viewContainer.
     */
    private ArrayList<String> titleContainer = new ArrayList<>();
    private ArrayList<Fragment> viewContainer = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_viewpager, container, false);
        // Binds tab and vp_viewpager, which initPager uses, so it must run before initPager.
        inject(this,view);
        setHasOptionsMenu(true);
        setTitle(R.string.family_bonus_record_title);
        familyID = getActivity().getIntent().getIntExtra("FID", 0);

        initPager();
        return view;
    }

    private void initPager(){
        tab.setBackgroundResource(R.color.white);
        tab.setTextColorResource(R.color.tab_title_text_normal);
        tab.setLightTextColorResource(R.color.tab_title_text_light);
        tab.setIndicatorTextColor(true);
        tab.setIndicatorHeight(BasicUiUtils.dip2px(getContext(), 1.5f));
        tab.setIndicatorColorResource(R.color.tab_indicator);
        tab.setShouldExpand(true);
        tab.setTextSize(BasicUiUtils.dip2px(getContext(), 17));
        tab.setUnderlineHeight(2);
        tab.setUnderlineColorResource(R.color.tab_underline);

        //加入标题
        if (viewContainer.isEmpty()) {
            // The isEmpty guard matters when onCreateView runs again on the same instance: the
            // lists keep their entries, and without the guard a second pair of pages and titles
            // would be added.
            viewContainer.add(FamilyBonusRecordListFragment.newInstance(FamilyEnum.BonusRecordType.RECV.value()));
            viewContainer.add(FamilyBonusRecordListFragment.newInstance(FamilyEnum.BonusRecordType.SEND.value()));
            titleContainer.add(getString(R.string.family_bonus_record_recv));
            titleContainer.add(getString(R.string.family_bonus_record_send));
        }
        // The child fragment manager is used because the pages belong to this fragment. A new
        // adapter is built on each call, but it reads the same page list.
        vp_viewpager.setAdapter(new RankPagerAdapter(getChildFragmentManager(), viewContainer));
        tab.setViewPager(vp_viewpager);
        vp_viewpager.setCurrentItem(0);
    }
    class RankPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> list;

        public RankPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
            // Titles come from the outer fragment's list, so titleContainer must hold an entry for
            // every position in list.
            return titleContainer.get(position);
        }
    }
}
