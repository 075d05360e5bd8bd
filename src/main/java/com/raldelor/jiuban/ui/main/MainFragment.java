/*
 * Builds the home screen: a banner, a sideways strip of followed live users, and a tabbed pager of
 * room lists inside a scrollable container with pull-to-refresh. The nearby tab is added in
 * onCreateView, and tag tabs are appended when room tags arrive, either already held by
 * RoomManageLogic or later through onRoomTags. Main info (banners and follows) arrives the same
 * way, from RoomListLogic or through onMainInfo. The pages, titles and follows lists are shared
 * with the two inner adapters, which read them on demand. Refresh, error and room-state callbacks
 * toggle the spinner, the error panel and the mini-room bar.
 */
package com.raldelor.jiuban.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fastwork.cache.ImageCache;
import com.fastwork.uibase.components.CircleImageView;
import com.fastwork.uibase.widget.pulltoloadview.MySwipeRefreshLayout;
import com.handmark.pulltorefresh.library.PullRefreshRecyclerView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBar;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.FollowLive;
import com.raldelor.jiuban.api.bean.RoomListInfo;
import com.raldelor.jiuban.api.bean.RoomTagList;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.RoomListLogic;
import com.raldelor.jiuban.logic.callback.FollowLiveCardCallback;
import com.raldelor.jiuban.logic.callback.RoomListCallback;
import com.raldelor.jiuban.ui.room.logic.RoomManageCallback;
import com.raldelor.jiuban.ui.room.logic.RoomManageLogic;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.banner.Banner;
import com.raldelor.jiuban.widget.tagTab.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.ScrollableLayout;

public class MainFragment extends ActionBarFragment implements RoomListCallback.MainInfo,
        RoomManageCallback.RoomTagInfo, RoomListCallback.LoadRoomListComplete, RoomCallback.RoomKickOut, RoomCallback.HeartTimeOut {
    /**
     * The view fields below have no assignment here; onCreateView uses them right after
     * inject(this, view), so that call has to have filled them.
     */
    RelativeLayout rlErrorPanel;
    ImageView ivError;
    Banner mBanner;
    ScrollIndicatorView tabIndicator;
    ViewPager roomPager;
    ScrollableLayout scrollContainer;
    MySwipeRefreshLayout swipeRefreshLayout;
    CircleImageView imgMiniRoomAvatar;
    RelativeLayout rlMiniRoom;
    PullRefreshRecyclerView followPullToLoadView;
    ActionBar mainActionBar;
    LinearLayout followLinearLayout;

    /**
     * pages and titles are index-aligned: titles[i] labels pages[i], and RoomPageerAdapter reads
     * both by position.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Backing list for FollowLiveAdapter; onMainInfo clears and refills it in place, so the
     * adapter keeps reading the same list.
     */
    private final List<FollowLive> follows = new ArrayList<>();
    /**
     * Kept so a banner click indexes the banners of the latest result, not of the result current
     * when the listener was set.
     */
    private RoomListInfo mainInfo;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        inject(this, view);

        // Swaps the activity's default action bar for this fragment's own bar; the cast requires
        // the host to be an ActionBarActivity.
        ActionBarActivity activity = (ActionBarActivity) getActivity();
        activity.getSupportActionBar().setVisibility(View.GONE);
        activity.setSupportActionBar(mainActionBar);
        setHasOptionsMenu(true);

        // Tells the outer container whether the visible page can still scroll, so it knows when to
        // pass the gesture on. RoomCardFragment answers for itself, other pages fall back to their
        // root view, and with no page or no view the answer is false.
        scrollContainer.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                Fragment page = currentPage();
                if (page instanceof RoomCardFragment) {
                    return ((RoomCardFragment) page).canScrollVertically(direction);
                }
                return page != null && page.getView() != null && page.getView().canScrollVertically(direction);
            }
        });
        // Leftover fling is passed only to RoomCardFragment pages; for others it is dropped.
        scrollContainer.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                Fragment page = currentPage();
                if (page instanceof RoomCardFragment) {
                    ((RoomCardFragment) page).onFlingOver(y, duration);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        followPullToLoadView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        followPullToLoadView.getRefreshableView().setAdapter(new FollowLiveAdapter());

        // The nearby tab goes in first so it stays at index 0; onRoomTags appends the tag tabs
        // after it.
        pages.add(RoomListFragment.newInstance());
        titles.add(getString(R.string.tab_nearby));
        roomPager.setAdapter(new RoomPageerAdapter(getChildFragmentManager()));
        tabIndicator.setViewPager(roomPager);

        // If the logic already holds tags or main info from an earlier query, apply them now
        // instead of waiting for a callback.
        RoomTagList tags = getLogic(RoomManageLogic.class).getRoomTags();
        if (tags != null) {
            onRoomTags(tags);
        }
        RoomListInfo info = getLogic(RoomListLogic.class).getRoomListInfo();
        if (info != null) {
            onMainInfo(info);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMiniRoom();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
    }

    /**
     * Returns null while pages is empty; otherwise the pager's current index picks the entry,
     * which depends on pages matching the adapter's count.
     */
    private Fragment currentPage() {
        return pages.isEmpty() ? null : pages.get(roomPager.getCurrentItem());
    }

    /**
     * Re-queries main info. Only a RoomCardFragment page reloads its list and later ends the
     * spinner through LoadRoomListComplete. For any other page the spinner stops here at once, and
     * the pending main info query ends it again in onMainInfo or onMainInfoFailed.
     */
    private void refresh() {
        getLogic(RoomListLogic.class).queryRoomListInfo();
        Fragment page = currentPage();
        if (page instanceof RoomCardFragment) {
            ((RoomCardFragment) page).updateRoomList();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the mini-room bar with the room image only when the user is in a room and room info
     * exists, else hides it. It runs on resume, kick-out and heartbeat timeout, so the bar follows
     * leaving the room.
     */
    private void updateMiniRoom() {
        RoomLogic roomLogic = RoomLogic.getInstance();
        if (roomLogic.isUserInRoom() && roomLogic.getRoomInfo() != null) {
            rlMiniRoom.setVisibility(View.VISIBLE);
            ImageCache.getInstance().displayImage(roomLogic.getRoomInfo().getImg(), imgMiniRoomAvatar);
        } else {
            rlMiniRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKickRoomMessage() {
        updateMiniRoom();
    }

    @Override
    public void onHeartTimeOut() {
        updateMiniRoom();
    }

    /**
     * A tap on the error panel hides it and re-runs both queries, because a failure of either one
     * can show it.
     */
    void onButtonsClick(View view) {
        switch (view.getId()) {
            case R.id.rl_error_panel:
                rlErrorPanel.setVisibility(View.GONE);
                getLogic(RoomListLogic.class).queryRoomListInfo();
                getLogic(RoomManageLogic.class).queryRoomTags();
                break;
            case R.id.rl_mini_room:
                UIHelper.startRoomActivity(getContext());
                break;
            case R.id.rl_follow_all:
                UIHelper.startFansActivity(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Applies a main info result and clears the spinner and the error panel. A null banner or
     * follow list counts as empty, and with no follows the whole follow row is hidden.
     */
    @Override
    public void onMainInfo(RoomListInfo info) {
        mainInfo = info;
        rlErrorPanel.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        List<String> images = new ArrayList<>();
        if (info.getBanners() != null) {
            for (RoomListInfo.BannerEntity banner : info.getBanners()) {
                images.add(banner.getImg());
            }
        }
        mBanner.setImages(images);
        // The listener is replaced on every result; position indexes mainInfo's banners, which are
        // in the same order as the images built above.
        mBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                RoomListInfo.BannerEntity banner = mainInfo.getBanners().get(position);
                UIHelper.startWebBrowser(getContext(), banner.getUrl(), "");
            }
        });
        follows.clear();
        if (info.getFollows() != null) {
            follows.addAll(info.getFollows());
        }
        followLinearLayout.setVisibility(follows.isEmpty() ? View.GONE : View.VISIBLE);
        followPullToLoadView.getRefreshableView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onMainInfoFailed() {
        swipeRefreshLayout.setRefreshing(false);
        rlErrorPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one RoomCardFragment tab per tag after the nearby tab. The size check makes it run
     * once: with 3 tags pages grows from 1 to 4 and later calls return, while an empty tag list
     * leaves it at 1 so a later call can still add tabs. Each page takes MainActivity's
     * joinRoomImp, so the host must be a MainActivity.
     */
    @Override
    public void onRoomTags(RoomTagList tags) {
        if (pages.size() > 1) {
            return;
        }
        for (RoomTagList.RoomTag tag : tags.getList()) {
            pages.add(RoomCardFragment.newInstance(tag.getId(), ((MainActivity) getActivity()).joinRoomImp, tag.getCategory()));
            titles.add(tag.getName());
        }
        roomPager.getAdapter().notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public void onRoomTagsFail() {
        rlErrorPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Any room list load ends the spinner; type is not checked.
     */
    @Override
    public void LoadRoomListComplete(int type) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Serves the shared pages and titles by position; FragmentPagerAdapter calls getItem only for
     * positions it has not attached yet, so each tab keeps the fragment stored in pages.
     */
    private class RoomPageerAdapter extends FragmentPagerAdapter {

        RoomPageerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Renders follows; a tap is not handled here but forwarded with its view to the
     * FollowLiveCardItem observer from NotificationCenter.
     */
    private class FollowLiveAdapter extends RecyclerView.Adapter<FollowLiveAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_live, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final FollowLive live = follows.get(position);
            holder.name.setText(live.getNick());
            ImageCache.getInstance().displayImage(live.getAvatar(), holder.avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationCenter.INSTANCE.getObserver(FollowLiveCardCallback.FollowLiveCardItem.class).onFollowLiveCardClick(live, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return follows.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;

            Holder(View view) {
                super(view);
                avatar = view.findViewById(R.id.iv_follow_avatar);
                name = view.findViewById(R.id.tv_follow_name);
            }
        }
    }
}
