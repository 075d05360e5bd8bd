/*
 * Searches families by keyword and lists the results in a single replace-all list with no paging.
 * A search button click sends "family/search" through FamilyLogic.action, and the
 * FamilyInfo.RecommendResult reply arrives in onFamilyAction, which replaces the adapter's rows.
 * Tapping a row opens the family's main screen.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;

public class FamilySearchActivity extends ActionBarActivity implements FamilyCallback.FamilyAction {
    EditText etSearch;
    PullToLoadView pullToLoadView;

    /**
     * This adapter is never attached, so it only shows the rows given to setItems().
     */
    private FamilyRowAdapter<Family.FamilyEntity> adapter = new FamilyRowAdapter<Family.FamilyEntity>() {
        @Override
        void bind(Holder holder, Family.FamilyEntity family, int position) {
            holder.title.setText(family.getName());
            // The subtitle shows the family id through the family_id format string.
            holder.sub.setText(getString(R.string.family_id, family.getId()));
        }

        @Override
        void onItemClick(Family.FamilyEntity family) {
            // The id is narrowed to int for the screen launcher.
            UIHelper.startFamilyMainActivity(FamilySearchActivity.this, (int) family.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_search);
        inject(this);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(this));
        pullToLoadView.setAdapter(adapter);
    }

    /**
     * Handles both the back button and the search trigger; a keyword that is empty after trimming
     * does nothing.
     */
    void onItemClick(View v) {
        String keyword = etSearch.getText().toString().trim();
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (keyword.length() > 0) {
            // The list is put back into its first-load state before each new search.
            pullToLoadView.setFirstLoad();
            getLogic(FamilyLogic.class).action("family/search", FamilyInfo.RecommendResult.class, "keyword", keyword);
        }
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        if (!path.equals("family/search")) {
            return;
        }
        // Each reply replaces the whole list, so results from an earlier keyword are dropped.
        adapter.setItems(((FamilyInfo.RecommendResult) result).getFamilylist());
        pullToLoadView.setComplete();
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        // Failures on other paths are ignored here; a search failure shows a refresh error and the
        // message.
        if (!path.equals("family/search")) {
            return;
        }
        pullToLoadView.setRefreshError();
        ToastHelper.toastBottom(this, msg);
    }
}
