package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

import java.util.List;

/**
 * The family's member titles: the default ones, and the family's own ones, which edit mode adds
 * to and deletes from.
 */
public class FamilyUserTitleFragment extends ActionBarFragment implements FamilyCallback.TitleList {

    TextView tvTitleEdit;
    RecyclerView defGroup;
    RecyclerView cusGroup;

    private FamilyLogic familyLogic;
    private long fid;
    private boolean editing = false;
    private List<FamilyInfo.Title> customs;

    private FamilyRowAdapter<FamilyInfo.Title> defAdapter = new FamilyRowAdapter<FamilyInfo.Title>() {
        @Override
        void bind(Holder holder, FamilyInfo.Title title, int position) {
            holder.icon.setVisibility(View.GONE);
            holder.title.setText(title.getName());
        }
    };

    private FamilyRowAdapter<FamilyInfo.Title> cusAdapter = new FamilyRowAdapter<FamilyInfo.Title>() {
        @Override
        void bind(Holder holder, FamilyInfo.Title title, int position) {
            holder.icon.setVisibility(View.GONE);
            // In edit mode the last row (id 0) adds a title; the others delete on a tap.
            holder.title.setText(title.getId() == 0 ? getString(R.string.family_title_add) : title.getName());
            holder.right.setText(editing && title.getId() != 0 ? "×" : "");
        }

        @Override
        void onItemClick(FamilyInfo.Title title) {
            if (!editing) {
                return;
            }
            if (title.getId() == 0) {
                FamilyDialogs.ask(getContext(), R.string.family_title_hint, "", new FamilyDialogs.OnText() {
                    @Override
                    public void onText(String text) {
                        familyLogic.addTitle(fid, text);
                    }
                });
            } else {
                familyLogic.deleteTitle(fid, title.getId());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_user_title, container, false);
        inject(this, view);
        setTitle(R.string.family_user_title);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        defGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        defGroup.setAdapter(defAdapter);
        cusGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        cusGroup.setAdapter(cusAdapter);
        familyLogic.queryTitles(fid);
        return view;
    }

    void OnClick(View v) {
        editing = !editing;
        tvTitleEdit.setText(editing ? R.string.family_title_done : R.string.family_title_edit);
        showCustoms();
    }

    private void showCustoms() {
        if (customs == null) {
            return;
        }
        List<FamilyInfo.Title> rows = new java.util.ArrayList<>(customs);
        if (editing) {
            rows.add(new FamilyInfo.Title());
        }
        cusAdapter.setItems(rows);
    }

    @Override
    public void onTitleList(FamilyInfo.TitleList list) {
        if (defGroup == null) {
            return;
        }
        defAdapter.setItems(list.getDefaults());
        customs = list.getCustoms();
        showCustoms();
    }

    @Override
    public void onTitleFail(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
