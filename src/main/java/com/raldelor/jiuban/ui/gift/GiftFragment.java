package com.raldelor.jiuban.ui.gift;

import android.support.v4.app.Fragment;

/** Named by GiftDialog, which makes one and never shows it. */
public class GiftFragment extends Fragment {
}
