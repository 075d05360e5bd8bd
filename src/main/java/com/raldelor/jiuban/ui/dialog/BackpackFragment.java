/*
 * Shows the user's backpack gifts as pages of at most 8 items in a ViewPager, with a page
 * indicator below. The gifts and the current selection live in the owning GiftDialog. initBackpack
 * reads giftDialog.backpackList into grid pages, and picking a gift writes the choice back into
 * that dialog's selection fields. initBackpack touches the indicator, so it works only after
 * onCreateView has bound the views.
 */
package com.raldelor.jiuban.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.BackpackGift;
import com.raldelor.jiuban.ui.gift.ItemGrid;
import com.fastwork.uibase.widget.viewpager.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BackpackFragment extends Fragment {
    /**
     * One ItemGrid view per page; the pager adapter adds and removes these views directly.
     */
    private final List<View> grids = new ArrayList<>();
    private final GiftDialog giftDialog;
    private final Context context;
    private ViewPager gift_pager;
    private ViewPageIndicator gift_pager_indicator;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return grids.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(grids.get(position));
            return grids.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page after
            // notifyDataSetChanged, which initBackpack needs when it replaces all grids.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    public BackpackFragment(Context context, GiftDialog dialog) {
        this.context = context;
        giftDialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_content, container, false);
        gift_pager = view.findViewById(R.id.gift_pager);
        gift_pager_indicator = view.findViewById(R.id.gift_pager_indicator);
        gift_pager.setAdapter(adapter);
        gift_pager_indicator.setViewPager(gift_pager);
        initBackpack();
        return view;
    }

    void initBackpack() {
        grids.clear();
        List<BackpackGift> list = giftDialog.backpackList;
        // Steps through the list 8 at a time. For example, 19 gifts give pages for items 0-7, 8-15
        // and 16-18, which is 3 pages. An empty list gives no pages.
        for (int start = 0; start < list.size(); start += 8) {
            ItemGrid<BackpackGift> grid = new ItemGrid<BackpackGift>(context, null) {
                @Override
                protected String icon(BackpackGift gift) {
                    return gift.getIcon();
                }

                @Override
                protected String name(BackpackGift gift) {
                    return gift.getName();
                }

                @Override
                protected String label(BackpackGift gift) {
                    return getString(R.string.gift_backpack_count_format, gift.getCount());
                }

                @Override
                protected void onPick(View view, BackpackGift gift) {
                    // Only one gift view stays highlighted across the whole dialog: the previous
                    // one is unselected first.
                    if (giftDialog.selectView != null) {
                        giftDialog.selectView.setSelected(false);
                    }
                    giftDialog.selectView = view;
                    giftDialog.selectBackpackBag = gift;
                    // The shop gift and bag selections are cleared, so only the backpack choice is
                    // active after a pick.
                    giftDialog.selectGift = null;
                    giftDialog.selectBag = null;
                }
            };
            // The subList view is copied so the grid holds its own list rather than a window into
            // backpackList.
            grid.setItems(new ArrayList<>(list.subList(start, Math.min(start + 8, list.size()))));
            grids.add(grid);
        }
        adapter.notifyDataSetChanged();
        gift_pager_indicator.notifyDataSetChanged();
        // The indicator is shown only when there is more than one page to switch between.
        gift_pager_indicator.setVisibility(grids.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
