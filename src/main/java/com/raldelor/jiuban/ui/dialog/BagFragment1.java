/*
 * Shows the dialog's bag items as swipeable pages of up to eight, each page a SeatBagGrid inside a
 * ViewPager with a page indicator. onCreateView inflates the layout, attaches the adapter and
 * indicator, then calls initBag, which slices giftDialog.bagList into grids and hands them to the
 * adapter. Item clicks write the choice into the GiftDialog fields selectView, selectBag and
 * selectGift, which the gift tab also writes. giftDialog.bagList must therefore be filled before
 * this view is created.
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
import com.raldelor.jiuban.api.bean.Bag;
import com.raldelor.jiuban.ui.gift.SeatBagGrid;
import com.fastwork.uibase.widget.viewpager.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BagFragment1 extends Fragment {
    private BagPagerAdapter bagPagerAdapter;
    ViewPager gift_pager;
    ViewPageIndicator gift_pager_indicator;
    private List<SeatBagGrid> bags = new ArrayList<>();
    private GiftDialog giftDialog;
    Context context;
    /**
     * Keeps the context used to build each grid and the dialog whose bagList is read and whose
     * selection fields are written; both must be set before onCreateView runs.
     */
    public BagFragment1(Context context, GiftDialog dialog) {
        giftDialog = dialog;
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_content_bag, container, false);

        gift_pager = view.findViewById(R.id.gift_pager);
        gift_pager_indicator = view.findViewById(R.id.gift_pager_indicator);
        bagPagerAdapter = new BagPagerAdapter();
        gift_pager.setAdapter(bagPagerAdapter);
        gift_pager_indicator.setViewPager(gift_pager);
        gift_pager.setFocusable(true);
        gift_pager.setFocusableInTouchMode(true);
        gift_pager.requestFocus();
        gift_pager.clearFocus();
        initBag();
        return view;
    }
    void initBag() {
        bags.clear();
        // pages of 8 items, the last one possibly partial
        int pageCount = giftDialog.bagList.size() / 8;
        // Rounds the page count up: 19 bags give 19 / 8 = 2 full pages plus one for the remainder
        // of 3, so 3 pages, while an empty list gives 0 pages and no grids.
        if (giftDialog.bagList.size() % 8 > 0) {
            pageCount += 1;
        }
        Bag[] sourece = new Bag[giftDialog.bagList.size()];
        giftDialog.bagList.toArray(sourece);
        for (int i = 0; i < pageCount; i++) {
            Bag[] arr;
            // Only the last page can run past the end; with 19 bags page 2 has (2 + 1) * 8 = 24 >
            // 19, so it copies from index 16 with length 3.
            if ((i + 1) * 8 > sourece.length) {
                int start = i * 8;
                int len = sourece.length - start;
                arr = new Bag[len];
                System.arraycopy(sourece, start, arr, 0, len);
            } else {
                arr = new Bag[8];
                System.arraycopy(sourece, i * 8, arr, 0, 8);
            }
            // A grid that fails to build is logged and left out, so the pages after it move up one
            // slot.
            try {
                SeatBagGrid seatBagGrid = new SeatBagGrid(context, arr);
                seatBagGrid.setOnBagItemClickListener(new SeatBagGrid.OnBagItemClickListener() {
                    @Override
                    public void onClickBag(View convertView, Bag bag) {
                        // selectView lives on the dialog and is shared with the gift tab, so
                        // clearing the old highlight here keeps a single marked item across pages
                        // and tabs.
                        if(giftDialog.selectView != null) {
                            giftDialog.selectView.setSelected(false);
                        }
                        giftDialog.selectView = convertView;
                        // Choosing a bag clears selectGift, so only one kind of item is selected.
                        giftDialog.selectBag = bag;
                        giftDialog.selectGift = null;
                    }
                });
                bags.add(seatBagGrid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter keeps a reference to this same list, so a later initBag call clears and
        // refills the list it reads.
        bagPagerAdapter.setGrids(bags);
        bagPagerAdapter.notifyDataSetChanged();

        gift_pager.setCurrentItem(0);
        gift_pager_indicator.notifyDataSetChanged();
        // The indicator appears only when there is more than one page; zero or one page hides it.
        if (bags.size() > 1) {
            gift_pager_indicator.setVisibility(View.VISIBLE);
        } else {
            gift_pager_indicator.setVisibility(View.GONE);
        }

        // Registers the same selection logic on the dialog, so bag clicks routed through
        // GiftDialog update the shared selection the same way.
        giftDialog.setOnBagItemClickListener(new SeatBagGrid.OnBagItemClickListener() {
            @Override
            public void onClickBag(View convertView, Bag bag) {
                if(giftDialog.selectView != null) {
                    giftDialog.selectView.setSelected(false);
                }
                giftDialog.selectView = convertView;
                giftDialog.selectBag = bag;
                giftDialog.selectGift = null;
            }
        });
    }

    private class BagPagerAdapter extends PagerAdapter {
        /**
         * Starts empty so getCount returns 0 until setGrids supplies the fragment's list.
         */
        private List<SeatBagGrid> bags = new ArrayList<>();
        public void setGrids(List<SeatBagGrid> bags) {
            this.bags = bags;
        }
        @Override
        public int getCount() {
            return bags.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page object is the grid view itself, which isViewFromObject matches by identity.
            View view = bags.get(position);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem; the grid stays in the list and can be
            // added again later.
            container.removeView((View) object);
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a refreshed grid list replaces views still showing old items.
            return POSITION_NONE;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
