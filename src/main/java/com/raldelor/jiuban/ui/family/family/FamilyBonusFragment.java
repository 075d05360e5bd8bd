package com.raldelor.jiuban.ui.family.family;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

/**
 * The family's red packs: a tap takes a share of one, the button sends a new one.
 */
public class FamilyBonusFragment extends ActionBarFragment implements FamilyCallback.BonusList {

    PullToLoadView pullToLoadView;
    Button btnSend;

    private FamilyLogic familyLogic;
    private long fid;
    private FamilyRowAdapter<FamilyInfo.Bonus> adapter = new FamilyRowAdapter<FamilyInfo.Bonus>() {
        @Override
        void bind(Holder holder, FamilyInfo.Bonus bonus, int position) {
            holder.icon.setImageResource(R.drawable.family_bonus_icon);
            holder.title.setText(getString(R.string.family_bonus_row, bonus.getNickname()));
            holder.sub.setText(getString(R.string.family_bonus_left, bonus.getLeft(), bonus.getCount()));
            if (bonus.getGrabbed() > 0) {
                holder.right.setText(getString(R.string.family_bonus_grabbed, bonus.getGrabbed()));
            }
        }

        @Override
        void onItemClick(FamilyInfo.Bonus bonus) {
            if (bonus.getGrabbed() == 0 && bonus.getLeft() > 0) {
                familyLogic.grabBonus(bonus.getId());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_bonus, container, false);
        inject(this, view);
        setTitle(R.string.family_bonus_title);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                pullToLoadView.setLoading(true);
                familyLogic.queryBonusList(fid, false);
            }

            @Override
            public void onRefresh() {
                pullToLoadView.setLoading(true);
                familyLogic.queryBonusList(fid, true);
            }
        });
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setFirstLoad();
        familyLogic.queryBonusList(fid, true);
        if (getArguments().getBoolean("send")) {
            OnSendRedPack(btnSend);
        }
        return view;
    }

    void OnSendRedPack(View v) {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText amount = new EditText(getContext());
        amount.setHint(R.string.family_bonus_amount_hint);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText count = new EditText(getContext());
        count.setHint(R.string.family_bonus_count_hint);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(amount);
        form.addView(count);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.family_bonus_send_btn)
                .setView(form)
                .setPositiveButton(R.string.family_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        familyLogic.sendBonus(fid, toInt(amount.getText().toString()), toInt(count.getText().toString()));
                    }
                })
                .setNegativeButton(R.string.family_cancel, null)
                .show();
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onBonusList(FamilyInfo.BonusList list, boolean first, boolean more) {
        if (pullToLoadView == null) {
            return;
        }
        if (first) {
            adapter.setItems(list.getBonuses());
        } else {
            adapter.addItems(list.getBonuses());
        }
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        pullToLoadView.setMore(more);
    }

    @Override
    public void onBonusListFail(boolean first) {
        if (pullToLoadView != null) {
            pullToLoadView.setLoading(false);
            pullToLoadView.setRefreshError();
        }
    }

    @Override
    public void onBonusSent() {
        familyLogic.queryBonusList(fid, true);
    }

    @Override
    public void onBonusGrabbed(FamilyInfo.Bonus bonus) {
        ToastHelper.toastBottom(getContext(), getString(R.string.family_bonus_grabbed, bonus.getGrabbed()));
        familyLogic.queryBonusList(fid, true);
    }

    @Override
    public void onBonusFail(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
