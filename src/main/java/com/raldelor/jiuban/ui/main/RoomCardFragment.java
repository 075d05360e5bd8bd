/*
 * Shows one page of rooms as a two-column grid for a room type and category fixed when the page is
 * created. onCreate reads both values from the arguments. onCreateView configures the
 * PullToLoadView for load-more only and sends the first query through RoomListLogic. The
 * LoadRoomList callbacks ignore any result whose requestType differs from this page's roomType; a
 * first-page success or failure also posts LoadRoomListComplete through NotificationCenter.
 * canScrollVertically and onFlingOver let an enclosing scroll container hand scrolling and flings
 * on to the grid.
 */
package com.raldelor.jiuban.ui.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.RoomListResult;
import com.raldelor.jiuban.base.FragmentPagerFragment;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.LBSInfoLogic;
import com.raldelor.jiuban.logic.RoomListLogic;
import com.raldelor.jiuban.logic.callback.LBSCallback;
import com.raldelor.jiuban.logic.callback.RoomListCallback;
import com.raldelor.jiuban.ui.adapter.RoomCardAdapter;
import com.raldelor.jiuban.ui.room.logic.SimpleJoinRoomImp;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.EmptyLayout;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class RoomCardFragment extends FragmentPagerFragment implements LBSCallback.LocationInfo,
        RoomListCallback.LoadRoomList {
    private static final String TAG = "RoomCardFragment";

    @BindView(R.id.pullToLoadView)
    PullToLoadView pullToLoadView;

    /**
     * Created together with the fragment instance, so a view inflated again gets the same adapter
     * and the same items.
     */
    private RoomCardAdapter mAdapter = new RoomCardAdapter();
    private LBSInfoLogic lbsInfoLogic;
    private RoomListLogic roomListLogic;

    private SimpleJoinRoomImp joinRoomImp;

    /**
     * Both stay 0 when the fragment has no arguments; roomType is also the key that decides which
     * query results this page accepts.
     */
    private int roomType = 0;
    private int category = 0;

    public RoomCardFragment() {
    }

    /**
     * type and category go into the arguments bundle and are read back in onCreate; joinRoomImp is
     * assigned straight to the field.
     */
    public static RoomCardFragment newInstance(int type, SimpleJoinRoomImp joinRoomImp, int category) {
        RoomCardFragment fragment = new RoomCardFragment();
        fragment.joinRoomImp = joinRoomImp;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null for an instance made with the bare constructor, and then
        // roomType and category remain 0.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            roomType = bundle.getInt("type");
            category = bundle.getInt("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_room_grid, container, false);
        inject(this, view);
        // The empty layout gets this page's image and no-data text; its retry click is wired
        // further down.
        EmptyLayout emptyLayout = pullToLoadView.getEmptyLayout();
        emptyLayout.setImage(R.drawable.ic_main_roomlist_empty);
        emptyLayout.setNoDataMessage(getResources().getString(R.string.roomlist_empty));
        // Both logic objects must be set before the pull callback, the retry handler and the
        // initial query use roomListLogic.
        roomListLogic = getLogic(RoomListLogic.class);
        lbsInfoLogic = getLogic(LBSInfoLogic.class);

        // Two columns: rooms fill each row left to right, so ten rooms take five rows.
        pullToLoadView.getRecyclerView().setLayoutManager(
                new GridLayoutManager(getContext(), 2));
        pullToLoadView.setAdapter(mAdapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Loading is set before the query; onLoadMoreFinished or onLoadMoreError clears it
                // again.
                pullToLoadView.setLoading(true);
                roomListLogic.queryMoreRoomList(roomType, category);
            }

            // Left empty because pulling is disabled for this page further down.
            @Override
            public void onRefresh() {
            }
        });

        pullToLoadView.getEmptyLayout().setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first-page query with the same type and category.
                roomListLogic.queryFirstRoomList(roomType, category);
                pullToLoadView.setLoading(true);
            }
        });

        // Load-more is on and pull-to-refresh is off; the view is put into its loading and
        // first-load state before the initial query goes out.
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.isPullEnabled(false);
        pullToLoadView.setLoading(true);
        pullToLoadView.setFirstLoad();
        roomListLogic.queryFirstRoomList(roomType, category);

        return view;
    }

    /**
     * Reloads the first page; onLoadFirstFinished then replaces the grid's items instead of
     * appending to them.
     */
    public void updateRoomList() {
        pullToLoadView.setLoading(true);
        roomListLogic.queryFirstRoomList(roomType, category);
    }

    /**
     * Location changes are not used by this page.
     */
    @Override
    public void onLocationChanged(int result) {
    }

    @Override
    public void onLoadFirstFinished(RoomListResult rsp, int requestType, boolean more) {
        // A result tagged with another room type is dropped without touching this view.
        if (roomType != requestType) {
            return;
        }
        mAdapter.setItems(rsp.getRooms().getList());

        pullToLoadView.setComplete();
        pullToLoadView.setMore(more);
        pullToLoadView.setLoading(false);

        // Observers of LoadRoomListComplete hear about every first-page load for this type,
        // whether it succeeded or failed; load-more results do not post it.
        NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomListComplete.class)
                .LoadRoomListComplete(requestType);
    }

    @Override
    public void onLoadMoreFinished(RoomListResult rsp, int requestType, boolean more) {
        if (roomType != requestType) {
            return;
        }
        mAdapter.addItems(rsp.getRooms().getList());

        pullToLoadView.setComplete();
        pullToLoadView.setMore(more);
        pullToLoadView.setLoading(false);
    }

    @Override
    public void onLoadFirstError(String message, int requestType) {
        if (roomType != requestType) {
            return;
        }

        // A first-page failure switches the view to its error state, from which the empty layout's
        // retry click reloads.
        pullToLoadView.setRefreshError();
        NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomListComplete.class)
                .LoadRoomListComplete(requestType);
    }

    @Override
    public void onLoadMoreError(String message, int requestType) {
        if (roomType != requestType) {
            return;
        }

        // A failed load-more keeps the items already shown; it only clears loading and shows a
        // toast.
        pullToLoadView.setLoading(false);
        ToastHelper.toastBottom(getActivity(), R.string.load_fail);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the view is bound, so an enclosing container never hands scrolling
        // to a missing list.
        return pullToLoadView != null && pullToLoadView.getRecyclerView()
                .canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (pullToLoadView != null) {
            // The rest of the fling is replayed on the grid, with the long duration narrowed to
            // int for smoothScrollBy.
            pullToLoadView.getRecyclerView().smoothScrollBy(y, (int) duration);
        }
    }
}
