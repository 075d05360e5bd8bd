/*
 * Shows the rules screen and turns taps on its rule rows into navigation. Five rows open a web
 * page titled from a string resource, one opens the level screen and one opens the VIP info
 * screen. RuleFragment_ViewBinding routes every row to onClick, which first drops any tap that
 * arrives less than 500 ms after the last accepted one.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class RuleFragment extends ActionBarFragment {

    private final static String TAG = "RuleFragment";

    private final static int MIN_CLICK_DELAY_TIME = 500;
    /**
     * This field is static, so the 500 ms window is shared by every RuleFragment instance; it
     * starts at 0, so the first tap is always accepted.
     */
    private static long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rules, container, false);
        getSupportActionBar().setTitle(R.string.setting_main_rule_title);
        setHasOptionsMenu(true);
        inject(this, view);
        return view;
    }

    public void onClick(View view){
        long currentTime = System.currentTimeMillis();
        // With lastClickTime at 10,000, a tap at 10,400 (gap 400) is dropped without updating the
        // time. A tap at 10,500 (gap 500) passes and becomes the new reference.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (view.getId()) {
                case R.id.tv_rule_id:
                    UIHelper.startWebBrowser(getContext(), "http://www.rules-site.example/ID_reflect.html",
                            getString(R.string.setting_rules_title_01));
                    break;
                case R.id.tv_rule_room:
                    UIHelper.startWebBrowser(getContext(), "http://www.rules-site.example/room_support.html",
                            getString(R.string.setting_rules_title_02));
                    break;
                case R.id.tv_rule_event:
                    UIHelper.startWebBrowser(getContext(), "http://www.rules-site.example/activity_support.html",
                            getString(R.string.setting_rules_title_03));
                    break;
                case R.id.tv_rule_gain:
                    UIHelper.startWebBrowser(getContext(), "http://cdn.rules-site.example/html/Rules_收益结算及提现规则.html",
                            getString(R.string.setting_rules_title_04));
                    break;
                case R.id.tv_rule_co_manage:
                    UIHelper.startWebBrowser(getContext(), "http://www.rules-site.example/community_rule.html",
                            getString(R.string.setting_rules_title_07));
                    break;
                case R.id.tv_rule_level:
                    UIHelper.startLevelActivity(getContext());
                    break;
                case R.id.tv_rule_vip:
                    UIHelper.startVipInfoActivity(getContext());
                    break;
                // Each of the seven ids bound in RuleFragment_ViewBinding has a case above, so
                // this toast is reached only if onClick is called with some other view.
                default:
                    ToastHelper.toastBottom(getContext(), "setting");
                    break;
            }
        }
    }
}
