/*
 * Shows the dialog's gifts as swipeable pages of up to eight, each page a SeatGiftGrid inside a
 * ViewPager with a page indicator. onCreateView inflates the layout, attaches the adapter and
 * indicator, runs initGrid to slice giftDialog.giftList into grids, then moves to the first page.
 * A gift click writes selectView and selectGift on the GiftDialog and clears selectBag, so it
 * replaces any choice made on the bag tab. giftDialog.giftList must be filled before the view is
 * created.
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
import com.raldelor.jiuban.api.bean.Gift;
import com.raldelor.jiuban.ui.gift.SeatGiftGrid;
import com.fastwork.uibase.widget.viewpager.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GifeFragment1 extends Fragment {
    private GiftPagerAdapter giftPagerAdapter;
    ViewPager gift_pager;
    ViewPageIndicator gift_pager_indicator;
    private List<SeatGiftGrid> grids = new ArrayList<>();
    private GiftDialog giftDialog;
	Context context;
	/**
	 * Keeps the context used to build each grid and the dialog whose giftList is read and whose
	 * selection fields are written.
	 */
	public GifeFragment1(Context context,GiftDialog dialog) {
        giftDialog = dialog;
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_content, container, false);

        gift_pager = view.findViewById(R.id.gift_pager);
        gift_pager_indicator = view.findViewById(R.id.gift_pager_indicator);
        giftPagerAdapter = new GiftPagerAdapter();
        gift_pager.setAdapter(giftPagerAdapter);
        gift_pager_indicator.setViewPager(gift_pager);
        gift_pager.setFocusable(true);
        gift_pager.setFocusableInTouchMode(true);
        gift_pager.requestFocus();
        initGrid();
        gift_pager.setCurrentItem(0);
        return view;
    }
    void initGrid() {
        grids.clear();
        // pages of 8 items, the last one possibly partial
        int pageCount = giftDialog.giftList.size() / 8;
        // Rounds up only when there is a remainder: 16 gifts give 16 / 8 = 2 and 16 % 8 = 0, so
        // exactly 2 pages.
        if (giftDialog.giftList.size() % 8 > 0) {
            pageCount += 1;
        }
        Gift[] sourece = new Gift[giftDialog.giftList.size()];
        giftDialog.giftList.toArray(sourece);
        for (int i = 0; i < pageCount; i++) {
            Gift[] arr;
            // With 16 gifts page 1 has (1 + 1) * 8 = 16, not greater than 16, so it takes the
            // full-page branch and copies indices 8 to 15.
            if ((i + 1) * 8 > sourece.length) {
                int start = i * 8;
                int len = sourece.length - start;
                arr = new Gift[len];
                System.arraycopy(sourece, start, arr, 0, len);
            } else {
                arr = new Gift[8];
                System.arraycopy(sourece, i * 8, arr, 0, 8);
            }
            // A grid that fails to build is logged and skipped, so later pages shift forward.
            try {
                SeatGiftGrid seatGiftGrid = new SeatGiftGrid(context, arr);
                seatGiftGrid.setOnGiftItemClickListener(new SeatGiftGrid.OnGiftItemClickListener() {
                    @Override
                    public void onClickGift(View convertView, Gift gift) {
                        // Unmarks the previously chosen view, which may sit on another page or on
                        // the bag tab, before the new one is recorded.
                        if(giftDialog.selectView != null) {
                            giftDialog.selectView.setSelected(false);
                        }
                        giftDialog.selectView = convertView;
                        giftDialog.selectGift = gift;
                        // Clearing selectBag leaves at most one of selectGift and selectBag set
                        // after a grid click.
                        giftDialog.selectBag = null;
                    }
                });
                grids.add(seatGiftGrid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter holds this same list object, so later clears and refills in initGrid change
        // what it shows.
        giftPagerAdapter.setGrids(grids);
        giftPagerAdapter.notifyDataSetChanged();

        gift_pager.setCurrentItem(0);
        gift_pager_indicator.notifyDataSetChanged();
        // Hides the indicator for zero or one page and shows it only when there is more than one.
        if (grids.size() > 1) {
            gift_pager_indicator.setVisibility(View.VISIBLE);
        } else {
            gift_pager_indicator.setVisibility(View.GONE);
        }

        // Also registers a gift click handler on the dialog that unmarks the previous view and
        // records the new view and gift.
        giftDialog.setOnGiftItemClickListener(new SeatGiftGrid.OnGiftItemClickListener() {
            @Override
            public void onClickGift(View convertView, Gift gift) {
                if(giftDialog.selectView != null) {
                    giftDialog.selectView.setSelected(false);
                }
                giftDialog.selectView = convertView;
                giftDialog.selectGift = gift;
            }
        });
    }

    private class GiftPagerAdapter extends PagerAdapter {
        /**
         * Empty until setGrids, so the pager sees no pages before initGrid runs.
         */
        private List<SeatGiftGrid> grids = new ArrayList<>();
        public void setGrids(List<SeatGiftGrid> grids) {
            this.grids = grids;
        }
        @Override
        public int getCount() {
            return grids.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the grid view itself as the page; isViewFromObject then matches it by identity.
            View view = grids.get(position);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, so a new grid
            // list is displayed rather than old views.
            return POSITION_NONE;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
