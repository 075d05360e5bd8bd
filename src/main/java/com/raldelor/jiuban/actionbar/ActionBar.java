/*
 * Custom title bar inflated from R.layout.action_bar, with a back button, a logo with badge, a
 * title shown as text, image or segmented control, a subtitle and a row of menu entries. It keeps
 * its own Menu, in which the home and icon items stand for the back button and the logo.
 * invalidateOptionsMenu turns every other item of a given menu into a clickable image or text view
 * whose id is the item id. Each click goes through onClick, which looks that id up in the menu and
 * hands the item to the owning ActionBarActivity. setParentLayout must therefore be called before
 * clicks or setTitle, and ActionBarActivity does this in its invalidateOptionsMenu.
 */
package com.raldelor.jiuban.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.MenuBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.ui.room.RoomActivity;
import com.raldelor.jiuban.ui.utils.ToolUtil;
import com.raldelor.jiuban.widget.SegmentControlView;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.logUtils.Logs;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.fastwork.uibase.components.CircleImageView;

public class ActionBar extends RelativeLayout implements View.OnClickListener {
    TextView tv_title;
    ImageView iv_title;
    TextView tv_sub_title;
    ImageView iv_back;

    LinearLayout ab_menu;

    CircleImageView iv_logo;
    ImageView iv_logo_badge;
    RelativeLayout fl_logo;

    RelativeLayout rl_title;

    SegmentControlView segmentControlView;

    /**
     * Menu searched by view id in onClick; it starts with the home and icon items, and
     * ActionBarActivity clears and refills this same instance.
     */
    private Menu menu = null;
    /**
     * Bar height in pixels from R.dimen.bar_height; text menu entries are sized from it.
     */
    int mHeight = 0;
    /**
     * Set when the bar sits in a RoomActivity; initAttrs then skips the default background colour.
     */
    boolean hidebar = false;

    public boolean isHidebar() {
        return hidebar;
    }

    public void setHidebar(boolean hidebar) {
        this.hidebar = hidebar;
    }

    public ActionBar(Context context) {
        super(context);
        init(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * setHidebar runs before initAttrs because initAttrs reads hidebar to choose the background.
     */
    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this);
        if(context instanceof RoomActivity){
            setHidebar(true);
        }
        initAttrs();

        tv_title = this.findViewById(R.id.tv_title);
        iv_title = this.findViewById(R.id.iv_title);
        tv_sub_title = this.findViewById(R.id.tv_sub_title);

        iv_back = this.findViewById(R.id.iv_back);
        fl_logo = this.findViewById(R.id.rl_logo);
        rl_title = this.findViewById(R.id.rl_title);
        iv_logo = this.findViewById(R.id.iv_logo);
        iv_logo_badge = this.findViewById(R.id.iv_logo_badge);
        segmentControlView = this.findViewById(R.id.scv_Title);

        ab_menu = this.findViewById(R.id.action_bar_menu);
        // Drops any views the layout put in the menu row, so only entries added by
        // invalidateOptionsMenu appear.
        ab_menu.removeAllViews();

        setDisplayHomeAsUpEnabled(false);
        setDisplayLogoEnabled(false);

        // The home and icon items let onClick resolve back-button and logo clicks to menu items,
        // since those views get the matching ids just below.
        menu = new MenuBuilder(context);
        menu.add(0, android.R.id.home, 0, "android.R.id.home");
        menu.add(0, android.R.id.icon, 0, "android.R.id.icon");

        // After the reassignment, the logo and back views carry the platform icon and home ids, so
        // looking them up by R.id.rl_logo or R.id.iv_back no longer finds them.
        fl_logo.setId(android.R.id.icon);
        fl_logo.setOnClickListener(this);

        iv_back.setId(android.R.id.home);
        iv_back.setOnClickListener(this);
    }

    private void initAttrs() {
        mHeight = (int) this.getContext().getResources().getDimension(R.dimen.bar_height);

        // Called from the constructor, when parentLayout is still null, so only the fallback
        // branch can apply here: the fixed colour is used unless hidebar is set.
        if (getParentLayout() != null && getParentLayout().getWindow() != null)
            this.setBackgroundColor(getParentLayout().getWindow().getStatusBarColor());
        else if(!hidebar)
            this.setBackgroundColor(Color.rgb(255, 112, 153));
    }

    /**
     * Rebuilds the menu row from the given menu. Home and icon items are added to it and then
     * skipped in the loop. Every other item becomes an image view if it has an icon, or a white
     * text view if it does not. Each entry keeps its item id as view id so onClick can map it
     * back.
     */
    public void invalidateOptionsMenu(Menu menu) {
        this.ab_menu.removeAllViews();
        menu.add(0, android.R.id.home, 0, "android.R.id.home");
        menu.add(0, android.R.id.icon, 0, "android.R.id.icon");

        final int menuPadding = BasicUiUtils.dip2px(getContext(), 10f);
        final int padding = BasicUiUtils.dip2px(getContext(), 4f);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem m = menu.getItem(i);
            if (m.getItemId() == android.R.id.home || m.getItemId() == android.R.id.icon) {
                continue;
            }

            Logs.d((String) m.getTitle());

            if (m.getIcon() != null) {
                // Image entries are inflated from layout_image_menu, which is the only entry kind
                // that can hold the iv_icon_badge view used by setDisplayMenuBadgeEnable.
                View imageMenu = inflate(getContext(), R.layout.layout_image_menu, null);
                ImageView iv_icon = imageMenu.findViewById(R.id.iv_icon);
                iv_icon.setImageDrawable(m.getIcon());
                iv_icon.setPadding(padding, 0, 0, 0);

                imageMenu.setClickable(true);
                // The view id equals the item id; onClick relies on this to find the item again.
                imageMenu.setId(m.getItemId());
                imageMenu.setPadding(padding, 0, 0, 0);
                imageMenu.setOnClickListener(this);
                ab_menu.addView(imageMenu);
            } else {
                TextView tv_text = new TextView(getContext());
                tv_text.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_text.setTextSize(15);

                tv_text.setPadding(0, 0, menuPadding, 0);
                tv_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                tv_text.setText(m.getTitle());

                tv_text.setClickable(true);
                tv_text.setId(m.getItemId());
                tv_text.setOnClickListener(this);
                // Text entries are twice as wide as the bar is high, so a 48px bar gives a 96 by
                // 48 pixel entry.
                ab_menu.addView(tv_text, 2 * mHeight, mHeight);
            }
        }
    }

    /**
     * Adds left alignment and a 10dp left margin to the title container; any other rules already
     * on the params stay in place.
     */
    public void setTitleAlignParentLeft() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins((int) getResources().getDimension(R.dimen.dp_10), 0, 0, 0);
        rl_title.setLayoutParams(params);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        int visibility = enabled ? View.VISIBLE : View.GONE;
        iv_back.setVisibility(visibility);
    }

    public void setDisplayLogoEnabled(boolean enabled) {
        int visibility = enabled ? View.VISIBLE : View.GONE;
        fl_logo.setVisibility(visibility);
    }

    public void setDisplayLogoBadgeEnable(boolean enabled) {
        int visibility = enabled ? View.VISIBLE : View.GONE;
        this.iv_logo_badge.setVisibility(visibility);
    }

    /**
     * resId is the menu item id, which is the entry's view id. Text entries have no badge view, so
     * for them the error is logged instead.
     */
    public void setDisplayMenuBadgeEnable(int resId, boolean enable) {
        View view = this.ab_menu.findViewById(resId);
        View badge = view.findViewById(R.id.iv_icon_badge);
        if (badge != null) {
            badge.setVisibility(enable ? View.VISIBLE : View.GONE);
        } else {
            Logger.error(this, "can't find menu item badge by actionId %d", resId);
        }
    }

    public void setDisplaySubTitleEnabled(boolean enabled) {
        int visibility = enabled ? View.VISIBLE : View.GONE;
        tv_sub_title.setVisibility(visibility);
    }

    public void setLogo(Drawable drawable) {
        iv_logo.setImageDrawable(drawable);
    }

    public void setLogo(int resid) {
        iv_logo.setImageResource(resid);
    }

    public void setLogo(String url) {
        ImageCache.getInstance().displayImage(url, iv_logo);
    }

    /**
     * The text is not written here. The activity's setTitle triggers onTitleChanged, which calls
     * onWindowTitleChanged to fill tv_title, so a parent layout must be set.
     */
    public void setTitle(CharSequence title) {
        this.getParentLayout().setTitle(title);
        iv_title.setVisibility(GONE);
        segmentControlView.setVisibility(GONE);
        tv_title.setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        this.getParentLayout().setTitle(resId);
        iv_title.setVisibility(GONE);
        segmentControlView.setVisibility(GONE);
        tv_title.setVisibility(VISIBLE);
    }

    public void setTitleColor(int colorResId) {
        tv_title.setTextColor(getResources().getColor(colorResId));
    }

    public void setTitileColor(ColorStateList colorStateList) {
        tv_title.setTextColor(colorStateList);
    }

    /**
     * Image title variants show iv_title and hide the text and segmented titles; the subtitle is
     * left as it is.
     */
    public void setImgTitle(Drawable drawable) {
        iv_title.setImageDrawable(drawable);
        iv_title.setVisibility(VISIBLE);
        tv_title.setVisibility(GONE);
        segmentControlView.setVisibility(GONE);
    }

    public void setImgTitle(int resId) {
        iv_title.setImageResource(resId);
        iv_title.setVisibility(VISIBLE);
        tv_title.setVisibility(GONE);
        segmentControlView.setVisibility(GONE);
    }

    public void setImgTitle(String url) {
        ImageCache.getInstance().displayImage(url, iv_title);
        iv_title.setVisibility(VISIBLE);
        tv_title.setVisibility(GONE);
        segmentControlView.setVisibility(GONE);
    }

    /**
     * Unlike the text and image title modes, this mode also hides the subtitle.
     */
    public void setSegmentTitle(String[] texts) {
        segmentControlView.setTexts(texts);
        segmentControlView.setVisibility(VISIBLE);
        iv_title.setVisibility(GONE);
        tv_title.setVisibility(GONE);
        tv_sub_title.setVisibility(GONE);
    }

    public SegmentControlView getSegmentView(){
        return segmentControlView;
    }

    /**
     * Setting a subtitle always makes it visible; setDisplaySubTitleEnabled(false) hides it again.
     */
    public void setSubtitle(CharSequence subtitle) {
        tv_sub_title.setText(subtitle);
        tv_sub_title.setVisibility(VISIBLE);
    }

    public void setSubtitle(int resId) {
        tv_sub_title.setText(resId);
        tv_sub_title.setVisibility(VISIBLE);
    }

    public void setSubtitleColor(int colorResId) {
        tv_sub_title.setTextColor(getResources().getColor(colorResId));
    }

    public void setSubtitleColor(ColorStateList colorStateList) {
        tv_sub_title.setTextColor(colorStateList);
    }

    /**
     * Titles that contain the locked-room string go through ToolUtil.parseRoomLockTitle; all other
     * titles are shown as given.
     */
    public void onWindowTitleChanged(CharSequence title) {
        if(TextUtils.indexOf(title, ToolUtil.getString(R.string.room_title_locked)) >= 0) {
            tv_title.setText(ToolUtil.parseRoomLockTitle(tv_title, title.toString(), true));
        } else {
            tv_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id was set to its item id, so this returns the matching item,
        // including home for the back button and icon for the logo.
        MenuItem item = menu.findItem(v.getId());
        getParentLayout().dispatchOptionsItemSelected(item);

    }

    /**
     * Owning activity, set by ActionBarActivity.invalidateOptionsMenu; clicks and setTitle go
     * through it.
     */
    private ActionBarActivity parentLayout;

    public ActionBarActivity getParentLayout() {
        return parentLayout;
    }

    public void setParentLayout(ActionBarActivity parentLayout) {
        this.parentLayout = parentLayout;
    }

    public Menu getMenu() {
        return menu;
    }
}
