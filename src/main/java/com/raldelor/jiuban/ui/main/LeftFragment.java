/*
 * Side menu that lists fixed entries and opens the matching screen when one is tapped. TITLES and
 * SCREENS are parallel arrays read at the same position, so adding, removing or reordering an
 * entry must be done in both. Each screen is named by a fully qualified class-name string, so a
 * class rename is not caught at compile time.
 */
package com.raldelor.jiuban.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.ui.FragmentHostActivity;

public class LeftFragment extends ActionBarFragment {
    /**
     * Twelve string resources, one per row, in menu order.
     */
    private static final int[] TITLES = {R.string.profile, R.string.relation, R.string.my_income, R.string.notify,
            R.string.share_list, R.string.setting_main_rule_title, R.string.settings,
            R.string.family_recommend, R.string.family_list, R.string.charactor_title, R.string.game_gift_title,
            R.string.want_skin_title};
    /**
     * Class names for each row, in the same order as TITLES; names ending in Activity are started
     * directly, and the rest are hosted as fragments.
     */
    private static final String[] SCREENS = {"com.raldelor.jiuban.ui.profile.ProfileFragment",
            "com.raldelor.jiuban.ui.me.RelationFragment", "com.raldelor.jiuban.ui.me.income.IncomeFragment",
            "com.raldelor.jiuban.ui.me.NotifyFragment", "com.raldelor.jiuban.ui.me.ShareListFragment",
            "com.raldelor.jiuban.ui.me.setting.RuleFragment", "com.raldelor.jiuban.ui.me.setting.SettingFragment",
            "com.raldelor.jiuban.ui.family.family.FamilyRecommendFragment",
            "com.raldelor.jiuban.ui.family.family.RecommendFamilyFragment",
            "com.raldelor.jiuban.ui.SelectCharactorActivity", "com.raldelor.jiuban.ui.game.wangzhe.GameGiftFragment",
            "com.raldelor.jiuban.ui.game.wangzhe.SkinWantedFragment"};

    public static LeftFragment newInstance() {
        return new LeftFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_left, container, false);
        // Titles are resolved to strings here because the ArrayAdapter is given text, not resource
        // ids.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_me_entry, R.id.tv_me_entry, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chooses the launch path by name suffix: for example, SelectCharactorActivity is
                // started as an activity, while GameGiftFragment goes through FragmentHostActivity
                // with no arguments.
                if (SCREENS[position].endsWith("Activity")) {
                    startActivity(new Intent().setClassName(getContext(), SCREENS[position]));
                } else {
                    FragmentHostActivity.start(getContext(), SCREENS[position], null);
                }
            }
        });
        return list;
    }
}
