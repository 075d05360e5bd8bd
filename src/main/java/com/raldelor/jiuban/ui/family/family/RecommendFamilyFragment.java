/*
 * Lists recommended families in a pull-to-load view, asking FamilyLogic for the first page on
 * open, refresh or retry and for further pages on scroll. Results arrive through the
 * FamilyCallback, UserCallback and NoticeCallback methods below, and the fragment is registered
 * with NotificationCenter only between onResume and onPause. The first two rows are reserved: row
 * 0 holds the user's own family or an empty entry, and row 1 an empty entry, with recommendations
 * after them. The current user's info decides both row 0 and whether the create-family menu item
 * appears.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.base.BaseFragmentRecyclerView;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.NoticeLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.ui.adapter.RecommendFamilyAdapter;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.family.logic.FamilyLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.logUtils.Logs;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;

import java.util.ArrayList;
import java.util.List;

public class RecommendFamilyFragment extends BaseFragmentRecyclerView implements FamilyCallback.RecommendInfo,
        UserCallback.UserInfoResult, NoticeCallback.FamilyNotice {

    private static final String TAG = "RecommendFamilyFragment";
    private RecommendFamilyAdapter adapter = new RecommendFamilyAdapter(true);
    private FamilyLogic     familyLogic;
    private UserLogic       userLogic;
    private UserInfo        userInfo;
    /**
     * Set to the most recent instance in onCreateView and never cleared in this class.
     */
    public static RecommendFamilyFragment INSTANCE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inject(this, view);
        setTitle(R.string.family_recommend);
        INSTANCE = this;
        familyLogic = getLogic(FamilyLogic.class);
        userLogic = getLogic(UserLogic.class);
        userInfo = userLogic.getMyUserInfo();
        NoticeLogic noticeLogic = getLogic(NoticeLogic.class);
        // Clears notices 30 and 31 and zeroes the unread family count each time the view is
        // created.
        noticeLogic.clearNotification(31);
        noticeLogic.clearNotification(30);
        noticeLogic.getUnreadInfo().setFamily(0);
        setHasOptionsMenu(true);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);

        pullToLoadView.setPullCallback(new PullCallback() {

            @Override
            public void onLoadMore() {
                Logs.d(TAG, "onLoadMore");
                // Every query path sets the loading flag before calling FamilyLogic; the success
                // callbacks clear it.
                pullToLoadView.setLoading(true);
                familyLogic.queryMoreRecommends();
            }

            @Override
            public void onRefresh() {
                Logs.d(TAG, "onRefresh");
                pullToLoadView.setLoading(true);
                familyLogic.queryFirstRecommends();
            }

        });

        pullToLoadView.getEmptyLayout().setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullToLoadView.setLoading(true);
                familyLogic.queryFirstRecommends();
            }
        });
        pullToLoadView.isLoadMoreEnabled(true);
        // The first query is issued here directly rather than waiting for a pull.
        pullToLoadView.setFirstLoad();

        //执行第一次查询
        pullToLoadView.setLoading(true);
        familyLogic.queryFirstRecommends();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        NotificationCenter.INSTANCE.addObserver(this);
        // Re-read on each resume so row 0 and the menu reflect the family state UserLogic
        // currently holds.
        userInfo = userLogic.getMyUserInfo();
        if (userInfo != null) {
            adapter.setMyFamilyItem(userInfo.getFamily());
        }
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onFirstRecommendListSuccess(FamilyInfo.RecommendResult result, boolean more){
        Logger.info(TAG, "RecommendFamilyFragment::onFirstRecommendListSuccess");
        List<Family.FamilyEntity> families = new ArrayList<>();
        // Row 0 gets the user's own family if they are in one, applying to one or creating one;
        // otherwise an empty entity keeps the slot. With 10 recommendations, the adapter therefore
        // receives 12 items.
        if (familyLogic.isUserInfamily(userInfo) || familyLogic.isUserInApplyFamily(userInfo) || familyLogic.isUserInCreatingFamily(userInfo)) {
            families.add(userInfo.getFamily());
        } else {
            families.add(new Family.FamilyEntity());
        }
        // Row 1 is always an empty entity placed ahead of the recommendations.
        families.add(new Family.FamilyEntity());
        families.addAll(result.getFamilylist());
        adapter.setItems(families);
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        // more tells the view whether load-more stays available.
        pullToLoadView.setMore(more);
    }

    @Override
    public void onFirstRecommendListFail(){
        Logger.info(TAG, "RecommendFamilyFragment::onFirstRecommendListFail");
        // The adapter's items are left untouched; only the error is reported to the view.
        pullToLoadView.setRefreshError();
    }

    @Override
    public void onMoreRecommendListSuccess(FamilyInfo.RecommendResult result, boolean more){
        Logger.info(TAG, "RecommendFamilyFragment::onMoreRecommendListSuccess");

        // Later pages are appended after the existing rows, without the two reserved rows that
        // only the first page adds.
        adapter.addItems(result.getFamilylist());
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        pullToLoadView.setMore(more);
    }

    @Override
    public void onMoreRecommendListFail(){
        Logger.info(TAG, "RecommendFamilyFragment::onMoreRecommendListFail");
        // Only the loading flag is cleared; rows already loaded stay, and the more state is not
        // changed.
        pullToLoadView.setLoading(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.info(TAG, "RecommendFamilyFragment::onCreateOptionsMenu");
        // The create option is offered only to users neither in a family nor creating one.
        // onResume and onUserInfo invalidate the menu so this check reruns.
        if (!familyLogic.isUserInCreatingFamily(userInfo) && !familyLogic.isUserInfamily(userInfo)) {
            inflater.inflate(R.menu.create_family, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info(TAG, "RecommendFamilyFragment::onOptionsItemSelected");
        if (item.getItemId() == R.id.action_create_family) {
            UIHelper.startCreateFamilyActivity(getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserInfo(long uid, UserInfo info){
        Logger.info(TAG, "RecommendFamilyFragment::onUserInfo uid:" + uid);
        // Updates for other users are ignored. The family is pushed to the adapter only when
        // present, but userInfo is replaced and the menu is rebuilt in either case.
        if (uid == userLogic.uid()) {
            userInfo = info;
            if (info.getFamily() != null) {
                adapter.setMyFamilyItem(info.getFamily());
            }
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onUserInfoFail(long uid){
        Logger.info(TAG, "RecommendFamilyFragment::onUserInfoFail");
        // Stops the loading indicator so a failed user lookup does not leave the list in a loading
        // state.
        pullToLoadView.setLoading(false);
        pullToLoadView.setComplete();
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "RecommendFamilyFragment::onPause");
        super.onPause();
        // Ends the observer registration begun in onResume.
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void onJoinFamilySuccess(String msg, long fId){
        Logger.info(TAG, "RecommendFamilyFragment::onJoinFamilySuccess message:" + msg);
    }

    @Override
    public void onJoinFamilyFailed(String msg){
        Logger.info(TAG, "RecommendFamilyFragment::onJoinFamilyFailed message:" + msg);
        // After a failed join, the menu and row 0 are redrawn from current state; the item-count
        // check avoids notifying row 0 of an empty adapter.
        getActivity().invalidateOptionsMenu();
        if (adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onKickoutFamily(String message){
        Logger.info(TAG, "RecommendFamilyFragment::onKickoutFamily ");
        // Only row 0, the user's own family slot, is redrawn; userInfo and the menu are left as
        // they are.
        if (adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(0);
        }
    }
}
