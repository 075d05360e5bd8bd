/*
 * Shows a ranking screen as three RankListFragment pages in a ViewPager under a tab strip. A
 * segment control in the action bar picks a rank type that is stored in RankLogic, which the pages
 * share. onCreateView wires the segment control, injects the views, sets the starting type to 1
 * and then builds the pages. A segment change stores a new type and makes every page reload. An
 * options-menu item opens a dialog that explains the rankings.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.logic.RankLogic;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.widget.SegmentControlView;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.fastwork.uibase.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

public class RankFragment extends ActionBarFragment {

    private String TAG = "RankFragment";

    @BindView(R.id.tab)
    PagerSlidingTabStrip rank_tab;

    @BindView(R.id.vp_viewpager)
    ViewPager vp_rank_viewpager;

    /**
     * These two lists run in parallel: the title at index i labels the page at index i, and the
     * adapter reads both of them.
     */
    private ArrayList<String> titleContainer = new ArrayList<>();
    private ArrayList<Fragment> viewContainer = new ArrayList<>();
    private RankLogic rankLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_viewpager, container, false);
        getSupportActionBar().setSegmentTitle(getResources().getStringArray(R.array.segment_control_array_ranklist));
        getSupportActionBar().getSegmentView().setOnSegmentChangedListener(onSegmentChangedListener);
        setHasOptionsMenu(true);
        // Must come before initPager, which uses rank_tab and vp_rank_viewpager.
        inject(this, view);
        rankLogic = getLogic(RankLogic.class);

        // Type 1 is the value the segment listener assigns to index 0, so the starting type agrees
        // with the first segment.
        rankLogic.setRankType(1);

        initPager();
        return view;
    }

    private void initPager() {
        rank_tab.setBackgroundResource(R.color.white);
        rank_tab.setTextColorResource(R.color.tab_title_text_normal);
        rank_tab.setLightTextColorResource(R.color.tab_indicator);
        rank_tab.setIndicatorTextColor(true);
        rank_tab.setIndicatorHeight(BasicUiUtils.dip2px(getContext(), 1.5f));
        rank_tab.setIndicatorColorResource(R.color.tab_indicator);
        rank_tab.setShouldExpand(true);
        rank_tab.setTextSize(BasicUiUtils.dip2px(getContext(), 17.0f));
        rank_tab.setUnderlineHeight(2);
        rank_tab.setUnderlineColorResource(R.color.tab_underline);

        // The lists are fields that survive when the view is recreated for the same fragment, so
        // this guard stops the pages and titles from being added a second time.
        if (viewContainer.isEmpty()) {
            // Pages are created with the arguments 0, 1 and 3, in the same order as the three
            // titles added below.
            viewContainer.add(RankListFragment.newInstance(0));
            viewContainer.add(RankListFragment.newInstance(1));
            viewContainer.add(RankListFragment.newInstance(3));
            titleContainer.add(getString(R.string.rank_charm));
            titleContainer.add(getString(R.string.rank_contribute));
            titleContainer.add(getString(R.string.rank_room));
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        vp_rank_viewpager.setAdapter(new rankPagerAdapter(getChildFragmentManager(), viewContainer));
        rank_tab.setViewPager(vp_rank_viewpager);
        vp_rank_viewpager.setCurrentItem(0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.desc, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_desc) {
            showRankDescDialog();
        }
        // Even after the description item has been handled, the result still comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the clicked segment index to a rank type: 0 gives 1, 1 gives 2, and any other index
     * gives 0. For example, tapping the third segment (index 2) stores type 0. Every page then
     * calls updateList. The cast holds because initPager adds only RankListFragment instances.
     */
    private SegmentControlView.OnSegmentChangedListener onSegmentChangedListener = new SegmentControlView.OnSegmentChangedListener() {
        @Override
        public void onSegmentChanged(int thisClickItemIndex) {
            if (thisClickItemIndex == 0) {
                rankLogic.setRankType(1);
            } else if (thisClickItemIndex == 1) {
                rankLogic.setRankType(2);
            } else {
                rankLogic.setRankType(0);
            }
            //刷新每个tab里的内容
            for (Fragment f : viewContainer){
                ((RankListFragment) f).updateList();
            }
        }
    };

    /**
     * Takes the page count and the pages from the list it is given, but reads titles from the
     * outer titleContainer. Both lists must therefore have the same length, and the class is an
     * inner class so that it can reach that field.
     */
    public class rankPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public rankPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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

    /**
     * Shows a message with a single positive button, attached to this fragment.
     */
    private void showRankDescDialog(){
        new ConfirmDialog.Builder()
                .setPositiveText(R.string.rank_i_known)
                .setMessage(R.string.rank_desc_text)
                .build()
                .show(this);
    }
}
