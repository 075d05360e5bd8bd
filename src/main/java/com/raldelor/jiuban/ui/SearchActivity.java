/*
 * Search screen that sends the trimmed query to SearchLogic and shows the returned rooms in a list
 * with pull and load-more disabled. Clicking one of its items joins that room. The room joiner is
 * created in onCreate and follows the activity's start, stop and destroy.
 */
package com.raldelor.jiuban.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.api.bean.RoomListResult;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.SearchLogic;
import com.raldelor.jiuban.logic.callback.RoomListCallback;
import com.raldelor.jiuban.logic.callback.SearchCallback;
import com.raldelor.jiuban.ui.adapter.RoomAdapter;
import com.raldelor.jiuban.ui.room.logic.SimpleJoinRoomImp;

public class SearchActivity extends ActionBarActivity implements SearchCallback.SearchResult, RoomListCallback.RoomListItem {
    EditText etSearch;
    PullToLoadView pullToLoadView;

    private final RoomAdapter adapter = new RoomAdapter();
    private SimpleJoinRoomImp joinRoomImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        inject(this);
        getSupportActionBar().setVisibility(View.GONE);
        // Created in onCreate, before onStart runs, because the lifecycle overrides below call it
        // without a null check.
        joinRoomImp = new SimpleJoinRoomImp(this);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(this));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.isPullEnabled(false);
        pullToLoadView.isLoadMoreEnabled(false);
    }

    /**
     * The search button starts a query only when the trimmed text is non-empty; for example, "  "
     * trims to nothing and is ignored. Any other clicked view closes the screen.
     */
    void onItemClick(View view) {
        if (view.getId() == R.id.tv_search_btn) {
            String text = etSearch.getText().toString().trim();
            if (text.length() > 0) {
                pullToLoadView.setLoading(true);
                getLogic(SearchLogic.class).search(text);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSearchResult(RoomListResult result) {
        // Loading is cleared on both the success and the failure path, so the indicator does not
        // stay on after a reply.
        pullToLoadView.setLoading(false);
        adapter.setItems(null, result.getRooms().getList());
        pullToLoadView.setComplete();
    }

    @Override
    public void onSearchFail() {
        pullToLoadView.setLoading(false);
        ToastHelper.toastBottom(this, R.string.load_fail);
    }

    @Override
    public void onRoomListItemClick(Room room, View view) {
        // Only clicks on views of this activity join a room; the same callback reported from
        // another screen's list is ignored.
        if (view.getContext() == this) {
            joinRoomImp.joinRoom(room);
        }
    }

    @Override
    public void onRoomListItemLongClick(Room room, View view) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        joinRoomImp.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        joinRoomImp.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        joinRoomImp.onDestroy();
    }
}
