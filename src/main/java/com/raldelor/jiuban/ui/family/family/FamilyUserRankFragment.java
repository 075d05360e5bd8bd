/*
 * Shows three member rank lists (active, charm, contribute) as swipeable tabs, with an action-bar
 * segment control that picks a rank type held in FamilyLogic. onCreateView binds the views, wires
 * the segment listener, stores rank type 1 and then builds the pager. A segment change writes the
 * new type to FamilyLogic and asks every list page to reload. The options menu opens a rules page
 * in a browser, with handled clicks spaced at least 500 ms apart.
 */
package com.raldelor.jiuban.ui.family.family;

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
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.data.FamilyEnum;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.SegmentControlView;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.fastwork.uibase.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FamilyUserRankFragment extends ActionBarFragment {

    private static final String       TAG              = "FamilyUserRankFragment";
    /**
     * Page titles, kept index-aligned with viewContainer: getPageTitle reads position n here for
     * the page at position n in viewContainer.
     */
    private ArrayList<String>         titleContainer   = new ArrayList<>();
    private ArrayList<Fragment>       viewContainer    = new ArrayList<>();
    private FamilyLogic               familyLogic;
    @BindView(R.id.tab)
    PagerSlidingTabStrip              tab;
    @BindView(R.id.vp_viewpager)
    ViewPager                         vp_viewpager;

    /**
     * Static, so the click spacing in onOptionsItemSelected is shared by every instance of this
     * fragment rather than kept per fragment.
     */
    private static long               lastClickTime    = 0L;
    private static final int          MIN_CLICK_DELAY_TIME = 500;

    private SegmentControlView.OnSegmentChangedListener onSegmentChangedListener = new SegmentControlView.OnSegmentChangedListener() {
        @Override
        public void onSegmentChanged(int index) {
            // Maps segment index to rank type: 0 gives 1, 1 gives 2, and any other index gives 0,
            // so tapping the second segment stores 2.
            if (index == 0) {
                familyLogic.setRankType(1);
            } else if (index == 1) {
                familyLogic.setRankType(2);
            } else {
                familyLogic.setRankType(0);
            }
            // Each page reloads after the new type is stored; the cast holds because initPager
            // adds only FamilyUserRankListFragment instances.
            for (Fragment fragment: viewContainer) {
                ((FamilyUserRankListFragment)fragment).updateList();
            }
        }
    };

    /**
     * Serves fragments from the list passed in but titles from the enclosing fragment's
     * titleContainer, so both lists must have the same length and order.
     */
    public class RankPageerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public RankPageerAdapter(FragmentManager fm, ArrayList<Fragment> aList) {
            super(fm);
            this.list = aList;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_viewpager, container, false);
        getSupportActionBar().setSegmentTitle(getResources().getStringArray(R.array.segment_control_array_ranklist));
        getSupportActionBar().getSegmentView().setOnSegmentChangedListener(onSegmentChangedListener);
        inject(this, view);
        setHasOptionsMenu(true);
        familyLogic = getLogic(FamilyLogic.class);
        // Starts on rank type 1, the value onSegmentChanged stores for segment index 0.
        familyLogic.setRankType(1);
        initPager();

        return view;
    }

    private void initPager() {
        tab.setBackgroundResource(R.color.white);
        tab.setTextColorResource(R.color.tab_title_text_normal);
        tab.setLightTextColorResource(R.color.tab_title_text_light);
        tab.setIndicatorTextColor(true);
        // Indicator height and text size are given in dp and converted to pixels for this device;
        // the underline height of 2 is passed without conversion.
        tab.setIndicatorHeight(BasicUiUtils.dip2px(getContext(), 1.5F));
        tab.setIndicatorColorResource(R.color.tab_indicator);
        tab.setShouldExpand(true);
        tab.setTextSize(BasicUiUtils.dip2px(getContext(), 17F));
        tab.setUnderlineHeight(2);
        tab.setUnderlineColorResource(R.color.tab_underline);

        // The lists are filled once per fragment instance, so when the view is recreated the same
        // three pages and titles are reused instead of being appended again, which would grow the
        // pager to six pages with mismatched titles.
        if (viewContainer.isEmpty()) {
            viewContainer.add(FamilyUserRankListFragment.newInstance(FamilyEnum.UserRankTypeEnum.ACTIVE.value()));
            viewContainer.add(FamilyUserRankListFragment.newInstance(FamilyEnum.UserRankTypeEnum.CHARM.value()));
            viewContainer.add(FamilyUserRankListFragment.newInstance(FamilyEnum.UserRankTypeEnum.CONTRIBUTE.value()));
            titleContainer.add(getResources().getString(R.string.family_rank_active));
            titleContainer.add(getResources().getString(R.string.family_rank_charm));
            titleContainer.add(getResources().getString(R.string.family_rank_contribute));
        }

        // The child fragment manager keeps the page fragments scoped to this fragment;
        // setViewPager follows setAdapter so the strip attaches to a pager that already has its
        // pages.
        vp_viewpager.setAdapter(new RankPageerAdapter(getChildFragmentManager(), viewContainer));
        tab.setViewPager(vp_viewpager);

        vp_viewpager.setCurrentItem(0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.info(TAG, "FamilyUserRankFragment::onCreateOptionsMenu");
        inflater.inflate(R.menu.family_user_rank_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info(TAG, "FamilyUserRankFragment::onOptionsItemSelected");
        long time = System.currentTimeMillis();
        // With a previous click at 1000 ms, a click at 1300 ms (300 < 500) is ignored, while one
        // at 1600 ms is handled and becomes the new reference time; any handled item resets it,
        // not only the rules entry.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return super.onOptionsItemSelected(item);
        }
        lastClickTime = time;
        if (item.getItemId() == R.id.action_user_rank_detail) {
            UIHelper.startWebBrowser(getContext(), "http://app.example/family_rank_rule.html", "家族排行榜规则说明");
        }
        return super.onOptionsItemSelected(item);
    }
}
