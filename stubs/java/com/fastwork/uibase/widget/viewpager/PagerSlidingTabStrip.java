// Stand-in for the maker's framework tab strip com.fastwork.uibase.widget.viewpager.PagerSlidingTabStrip
// (not served): one tab per ViewPager page (text, or icon and text), an indicator under the current
// tab and an underline along the bottom; a tap on a tab turns the pager to it.
package com.fastwork.uibase.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;

    private int currentPosition;
    private float currentPositionOffset;

    private int indicatorColor = 0xFF666666;
    private int indicatorHeight = 8;
    private int underlineColor = 0x1A000000;
    private int underlineHeight = 2;
    private boolean shouldExpand;
    private int textSize = 0;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private boolean indicatorTextColor;
    private int iconAndText;
    private String[] tabTexts;
    private int[] lightIconRes;
    private int[] normalIconRes;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentPositionOffset = 0;
                updateTabStyles();
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = tabTexts != null && i < tabTexts.length ? tabTexts[i]
                    : adapter.getPageTitle(i);
            addTab(i, title);
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setFocusable(true);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean light = i == selected;
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setTextColor(light && (indicatorTextColor || iconAndText != 0)
                    ? selectedTextColor : textColor);
            int[] icons = light ? lightIconRes : normalIconRes;
            if (iconAndText != 0 && icons != null && i < icons.length) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public void setIconAndText(int mode) {
        iconAndText = mode;
    }

    public void setTabTexts(String[] texts) {
        tabTexts = texts;
    }

    public void setLightIconRes(int[] drawableRes) {
        lightIconRes = drawableRes;
    }

    public void setNormalIconRes(int[] drawableRes) {
        normalIconRes = drawableRes;
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColorResource(int colorRes) {
        indicatorColor = color(colorRes);
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setUnderlineColorResource(int colorRes) {
        underlineColor = color(colorRes);
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setTextColor(int colorRes) {
        textColor = color(colorRes);
        updateTabStyles();
    }

    public void setTextColorResource(int colorRes) {
        setTextColor(colorRes);
    }

    public void setSelectedTextColor(int colorRes) {
        selectedTextColor = color(colorRes);
        updateTabStyles();
    }

    public void setLightTextColorResource(int colorRes) {
        setSelectedTextColor(colorRes);
    }

    public void setIndicatorTextColor(boolean enabled) {
        indicatorTextColor = enabled;
        updateTabStyles();
    }
}
