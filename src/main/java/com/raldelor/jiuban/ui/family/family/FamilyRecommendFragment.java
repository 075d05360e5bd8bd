/*
 * Shows three family recommendation lists as tabs under a sliding tab strip and offers a throttled
 * menu action that opens family creation. onCreateView binds the views, fetches FamilyLogic and
 * sets its rank type, then calls initPager. initPager styles the strip and fills two parallel
 * lists, page fragments and tab titles, which the inner adapter reads by the same position. The
 * menu handler ignores selections made within a second of the last accepted one.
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
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.fastwork.uibase.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 家族推荐Fragment
 */
public class FamilyRecommendFragment extends ActionBarFragment {
    private static final String TAG = "FamilyRecommendFragment";
    /**
     * Obtained through getLogic in onCreateView and given rank type 1 there, before the pages are
     * built.
     */
    private FamilyLogic familyLogic;
    @BindView(R.id.vp_viewpager)
    ViewPager vp_viewpager;
    @BindView(R.id.tab)
    PagerSlidingTabStrip tab;

    /**
     * Parallel to viewContainer: entry i is the title for the page fragment at entry i.
     * getPageTitle indexes it directly, so both lists must grow together and in the same order.
     */
    private ArrayList<String> titleContainer = new ArrayList<>();
    private ArrayList<Fragment> viewContainer = new ArrayList<>();

    //单击时间
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second window is shared by every instance of this fragment. It starts at
     * 0, so the first selection always passes.
     */
    private static long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_viewpager, container, false);
        setTitle(R.string.family_recommend);
        // initPager uses tab and vp_viewpager, so binding must happen before that call.
        inject(this, root);
        // Without this, onCreateOptionsMenu is not called and the create-family item never
        // appears.
        setHasOptionsMenu(true);

        familyLogic = getLogic(FamilyLogic.class);
        familyLogic.setRankType(1);

        initPager();

        return root;
    }

    private void initPager() {
        tab.setBackgroundResource(R.color.white);
        tab.setTextColorResource(R.color.tab_title_text_normal);
        tab.setLightTextColorResource(R.color.tab_title_text_light);
        tab.setIndicatorTextColor(true);
        // Indicator height and text size are converted from dp to device pixels, while the
        // underline height of 2 is passed as is.
        tab.setIndicatorHeight(BasicUiUtils.dip2px(getContext(), 1.5f));
        tab.setIndicatorColorResource(R.color.tab_indicator);
        tab.setShouldExpand(true);
        tab.setTextSize(BasicUiUtils.dip2px(getContext(), 17.0f));
        tab.setUnderlineHeight(2);
        tab.setUnderlineColorResource(R.color.tab_underline);

        // The lists are instance fields, so if onCreateView runs again for the same fragment, this
        // guard stops the pages and titles from being appended twice; without it the adapter would
        // report six pages. Order: 0 is ALL with family_recommend_entertaiment, 1 is GAME with
        // family_recommend_game, 2 is INTENT with family_recommend_intend.
        if (viewContainer.isEmpty()) {
            viewContainer.add(FamilyRecommendListFragment.newInstance(FamilyEnum.RecommendType.ALL.value()));
            viewContainer.add(FamilyRecommendListFragment.newInstance(FamilyEnum.RecommendType.GAME.value()));
            viewContainer.add(FamilyRecommendListFragment.newInstance(FamilyEnum.RecommendType.INTENT.value()));
            titleContainer.add(getResources().getString(R.string.family_recommend_entertaiment));
            titleContainer.add(getResources().getString(R.string.family_recommend_game));
            titleContainer.add(getResources().getString(R.string.family_recommend_intend));
        }

        // The child fragment manager keeps the page fragments owned by this fragment. The adapter
        // stores a reference to viewContainer itself, not a separate list.
        vp_viewpager.setAdapter(new RecommendPageerAdapter(getChildFragmentManager(), viewContainer));

        // Attached after setAdapter, because the strip takes its page count and titles from the
        // adapter.
        tab.setViewPager(vp_viewpager);
        //打开默认第一页
        vp_viewpager.setCurrentItem(0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.info(TAG, "FamilyRecommendFragment::onCreateOptionsMenu");
        inflater.inflate(R.menu.create_family, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info(TAG, "FamilyRecommendFragment::onOptionsItemSelected");
        // Example: a selection accepted at 10000 ms means one at 10600 is skipped (600 < 1000)
        // without moving lastClickTime, and one at 11000 is accepted (1000 is not below 1000). The
        // time is stored before the switch, so any accepted menu item, not only create family,
        // restarts the window.
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return super.onOptionsItemSelected(item);
        }
        lastClickTime = currentTime;
        switch (item.getItemId()) {
            case R.id.action_create_family:
                UIHelper.startFamilyCreateActivity(getContext());
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Pages come from the list given at construction. getItem returns the stored instance, so each
     * page fragment is created once in initPager and then reused.
     */
    class RecommendPageerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public RecommendPageerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
