/*
 * Paged notice list built on MeListFragment, with a header line of unread counts. Pages come from
 * NoticeLogic through onNoticeListInfo, and the unread counts are queried again on every resume.
 * Row taps go out through NotificationCenter to NoticeCallback.OnItemClick observers. This
 * fragment is one of those observers and opens a screen chosen by the notice type.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.NoticeList;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.NoticeLogic;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.service.message.protocol.NoticeMessage;
import com.raldelor.jiuban.ui.utils.UIHelper;

public class NotifyFragment extends MeListFragment<NoticeList.NoticeEntity> implements NoticeCallback.NoticeListInfo,
        NoticeCallback.NoticeInfo, NoticeCallback.OnItemClick {
    private NoticeLogic noticeLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because super.onCreateView calls loadFirst, which uses noticeLogic, and
        // onCreate runs before onCreateView.
        noticeLogic = getLogic(NoticeLogic.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is shown only after the base view, which looks up tvHeader, has been built.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitle(R.string.notify);
        tvHeader.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        noticeLogic.queryNoticeInfo();
    }

    @Override
    protected void loadFirst() {
        noticeLogic.queryNoticeList(true);
    }

    @Override
    protected void loadMore() {
        noticeLogic.queryNoticeList(false);
    }

    @Override
    protected void bindRow(MeRowAdapter.Row row, NoticeList.NoticeEntity item) {
        row.title.setText(item.title);
        row.detail.setText(item.content);
        row.value.setText(item.time);
    }

    @Override
    protected void onRowClick(View view, NoticeList.NoticeEntity item) {
        NotificationCenter.INSTANCE.getObserver(NoticeCallback.OnItemClick.class).onItemClick(view, item);
    }

    @Override
    public void onItemClick(View view, NoticeList.NoticeEntity entity) {
        // Only types 5, 6 and 8 open a screen (gifts, fans, income); any other type is ignored.
        switch (entity.type) {
            case 5:
                UIHelper.startMyGiftActivity(getContext());
                break;
            case 6:
                UIHelper.startFansActivity(getContext());
                break;
            case 8:
                UIHelper.startIncomeActivity(getContext());
                break;
        }
    }

    @Override
    public void onNoticeListInfo(NoticeList noticeList, boolean isCache, boolean isFirst) {
        // The cache flag is ignored; more must be 1 for load-more to stay on, and any other value
        // ends paging.
        showPage(noticeList.list, isFirst, noticeList.more == 1);
    }

    @Override
    public void onNoticeListFail(boolean isFirst) {
        showFail(isFirst);
    }

    @Override
    public void onGetNoticeInfo(NoticeMessage.UnreadCountEntity unread) {
        // The header text takes three unread counts in the order gift, cash, playmate.
        tvHeader.setText(getString(R.string.notify_unread, unread.getGift(), unread.getCash(), unread.getPlaymate()));
    }
}
