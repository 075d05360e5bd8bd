/*
 * Lists a family's default and custom member titles and lets the user add or delete custom ones in
 * edit mode. Every request (list, add, delete) goes through titles() and expects a
 * FamilyInfo.TitleList back, and onFamilyAction redraws both lists from that reply. In edit mode
 * an extra Title with id 0 is appended as the "add" row. Neither adapter is attached, so both only
 * show what setItems() gives them.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class FamilyUserTitleFragment extends ActionBarFragment implements FamilyCallback.FamilyAction {
    TextView tvTitleEdit;
    RecyclerView defGroup;
    RecyclerView cusGroup;

    private FamilyLogic familyLogic;
    private long fid;
    private boolean editing = false;
    /**
     * The last custom titles from the server, without the id-0 add row.
     */
    private List<FamilyInfo.Title> customs = new ArrayList<>();

    private FamilyRowAdapter<FamilyInfo.Title> defAdapter = new FamilyRowAdapter<FamilyInfo.Title>() {
        @Override
        void bind(Holder holder, FamilyInfo.Title title, int position) {
            holder.title.setText(title.getName());
        }
    };

    private FamilyRowAdapter<FamilyInfo.Title> cusAdapter = new FamilyRowAdapter<FamilyInfo.Title>() {
        @Override
        void bind(Holder holder, FamilyInfo.Title title, int position) {
            // id 0 marks the add row that showCustoms() appends in edit mode.
            holder.title.setText(title.getId() == 0 ? getString(R.string.family_title_add) : title.getName());
            holder.right.setText(editing && title.getId() != 0 ? "×" : "");
        }

        @Override
        void onItemClick(FamilyInfo.Title title) {
            // In edit mode the add row opens a name dialog and any other row is deleted at once;
            // outside edit mode taps do nothing.
            if (editing && title.getId() == 0) {
                FamilyDialogs.ask(getContext(), R.string.family_title_hint, "",
                        text -> titles("family/title/add", "name", text));
            } else if (editing) {
                titles("family/title/delete", "id", "" + title.getId());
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
        // The list request also uses titles(), with an empty name parameter.
        titles("family/title/list", "name", "");
        return view;
    }

    void OnClick(View v) {
        // Toggling the mode rebuilds the custom rows, which adds or removes the add row and the
        // delete marks.
        editing = !editing;
        tvTitleEdit.setText(editing ? R.string.family_title_done : R.string.family_title_edit);
        showCustoms();
    }

    private void titles(String path, String key, String value) {
        familyLogic.action(path, FamilyInfo.TitleList.class, "fid", "" + fid, key, value);
    }

    private void showCustoms() {
        // A copy is made so the add row never ends up in customs.
        List<FamilyInfo.Title> rows = new ArrayList<>(customs);
        if (editing) {
            rows.add(new FamilyInfo.Title());
        }
        cusAdapter.setItems(rows);
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        // Replies are filtered by result type rather than path, so list, add and delete replies
        // all refresh both lists.
        if (!(result instanceof FamilyInfo.TitleList)) {
            return;
        }
        FamilyInfo.TitleList list = (FamilyInfo.TitleList) result;
        defAdapter.setItems(list.getDefaults());
        customs = list.getCustoms();
        showCustoms();
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
