/*
 * Shared base for the family settings screens. It loads the family detail on every resume and
 * routes clicks to edit dialogs, the logo picker, the notice screen or quit. Each edit is sent as
 * one field of "family/update", and the reply is rendered through the subclass's show(). init()
 * must run in onCreateView before onResume, because onResume uses familyLogic and fid. family
 * stays null until the first detail or update reply, and clicks are ignored until then.
 */
package com.raldelor.jiuban.ui.family.family;

import android.content.Intent;
import android.view.View;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

abstract class FamilySettingBase extends ActionBarFragment implements FamilyCallback.FamilyDetail, FamilyCallback.FamilyAction {
    FamilyLogic familyLogic;
    long fid;
    /**
     * The latest family entity, taken from the detail reply or from an update reply.
     */
    Family.FamilyEntity family;
    FamilyLogoPicker logoPicker;

    abstract void show(Family.FamilyEntity family, FamilyInfo.Detail detail);

    void init(FamilyLogoPicker picker) {
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        logoPicker = picker;
        // A picked logo URL is saved as the logo field of the family.
        picker.setOnLogo(url -> update("logo", url));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is queried on every resume, so changes made on other screens, such as the
        // notice screen, show up on return.
        familyLogic.queryFamilyDetail(fid);
    }

    void handle(View v) {
        if (family == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.hi_profile_headicon:
                logoPicker.pick();
                break;
            case R.id.rl_family_name:
                FamilyDialogs.ask(getContext(), R.string.family_name, family.getName(), text -> update("name", text));
                break;
            case R.id.rl_family_qq:
                FamilyDialogs.ask(getContext(), R.string.family_qq, family.getQq(), text -> update("qq", text));
                break;
            case R.id.rl_family_types:
                // The types are copied, so the family entity keeps its list until the update reply
                // replaces it. For example, choosing types 1 and 3 sends "1,3".
                final List<Integer> types = new ArrayList<>(family.getTypes());
                FamilyTypes.choose(getContext(), types, () -> update("types", FamilyTypes.join(types)));
                break;
            case R.id.rl_family_notice:
                UIHelper.startFamilyScreen(getContext(), "FamilySendNoticeFragment", (int) fid);
                break;
            case R.id.logout:
                // The owner sees dissolve wording and everyone else sees quit wording; both
                // confirm by sending "family/quit".
                boolean owner = family.getRole() == FamilyLogic.ROLE_OWNER;
                FamilyDialogs.confirm(getContext(), getString(owner ? R.string.family_dissolve_confirm : R.string.family_quit_confirm),
                        () -> familyLogic.action("family/quit", FamilyInfo.FamilyResult.class, "fid", "" + fid));
                break;
        }
    }

    private void update(String key, String value) {
        familyLogic.action("family/update", FamilyInfo.FamilyResult.class, "fid", "" + fid, key, value);
    }

    /**
     * Requires family to be non-null; show() calls it only after family has been set.
     */
    int logoutText() {
        return family.getRole() == FamilyLogic.ROLE_OWNER ? R.string.family_dissolve : R.string.family_quit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the logo picker, which handles its own requests.
        logoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFamilyDetail(long fid, FamilyInfo.Detail detail) {
        // Details for other families are ignored.
        if (fid == this.fid) {
            family = detail.getFamily();
            show(family, detail);
        }
    }

    @Override
    public void onFamilyDetailFail(long fid, String msg) {}

    @Override
    public void onFamilyAction(String path, Object result) {
        if (path.equals("family/quit")) {
            getActivity().finish();
        } else if (path.equals("family/update")) {
            // The update reply carries the new family but no detail, so show() receives null and
            // subclasses skip the parts that depend on detail.
            family = ((FamilyInfo.FamilyResult) result).getFamily();
            show(family, null);
            ToastHelper.toastBottom(getContext(), R.string.family_saved);
        }
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
