/*
 * Base fragment that inflates a shared layout containing a PullToLoadView and hands that view to
 * subclasses through a protected field.
 */
package com.raldelor.jiuban.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;

public abstract class BaseFragmentRecyclerView extends ActionBarFragment {
    /**
     * Null until onCreateView runs, so a subclass that overrides onCreateView must call super or
     * set this field itself.
     */
    protected PullToLoadView pullToLoadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        pullToLoadView = view.findViewById(R.id.pullToLoadView);
        return view;
    }
}
