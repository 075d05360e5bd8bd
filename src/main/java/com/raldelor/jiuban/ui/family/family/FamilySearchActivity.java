package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

/**
 * Searches families by name or id; a result opens that family's page.
 */
public class FamilySearchActivity extends ActionBarActivity implements FamilyCallback.SearchFamily {
    private static final String TAG = "FamilySearchActivity";
    EditText etSearch;
    PullToLoadView pullToLoadView;

    private FamilyRowAdapter<Family.FamilyEntity> adapter = new FamilyRowAdapter<Family.FamilyEntity>() {
        @Override
        void bind(Holder holder, Family.FamilyEntity family, int position) {
            holder.title.setText(family.getName());
            holder.sub.setText(getString(R.string.family_id, family.getId()) + "  "
                    + getString(R.string.family_member_count, family.getMemberCount()));
        }

        @Override
        void onItemClick(Family.FamilyEntity family) {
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
        pullToLoadView.isLoadMoreEnabled(false);
    }

    void onItemClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_search_btn) {
            String keyword = etSearch.getText().toString().trim();
            if (keyword.length() > 0) {
                pullToLoadView.setFirstLoad();
                getLogic(FamilyLogic.class).searchFamily(keyword);
            }
        }
    }

    @Override
    public void onSearchFamily(FamilyInfo.RecommendResult result) {
        Logger.info(TAG, "FamilySearchActivity::onSearchFamily " + result.getFamilylist().size());
        adapter.setItems(result.getFamilylist());
        pullToLoadView.setComplete();
    }

    @Override
    public void onSearchFamilyFail(String msg) {
        pullToLoadView.setRefreshError();
        ToastHelper.toastBottom(this, msg);
    }
}
