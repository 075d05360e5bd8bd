/*
 * Attaches ShareListFragment's seven TextView fields and one plain View to views under the given
 * root view. It also sends clicks from six views, the reward entry and five share targets, to the
 * fragment's single onClick, which must tell them apart by the view it receives. Each clickable
 * view is kept in its own private field only so that unbind can detach its listener. unbind clears
 * the fields and listeners, and a second call throws IllegalStateException.
 */
package com.raldelor.jiuban.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class ShareListFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so it doubles as the flag that rejects a second unbind.
     */
    private ShareListFragment target;

    private View view2131493653;
    private View view2131493651;
    private View view2131493722;
    private View view2131493723;
    private View view2131493724;
    private View view2131493725;

    public ShareListFragment_ViewBinding(final ShareListFragment target, View source) {
        this.target = target;

        View view;
        target.html_tv_tip2 = Utils.findRequiredViewAsType(source, R.id.html_tv_tip2, "field 'html_tv_tip2'", TextView.class);
        target.tvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_rate_num, "field 'tvCompleteNum'", TextView.class);
        target.tv_qzone_num = Utils.findRequiredViewAsType(source, R.id.tv_qzone_num, "field 'tv_qzone_num'", TextView.class);
        target.tv_circle_num = Utils.findRequiredViewAsType(source, R.id.tv_circle_num, "field 'tv_circle_num'", TextView.class);
        target.tv_weibo_num = Utils.findRequiredViewAsType(source, R.id.tv_weibo_num, "field 'tv_weibo_num'", TextView.class);
        target.tv_weixin_num = Utils.findRequiredViewAsType(source, R.id.tv_weixin_num, "field 'tv_weixin_num'", TextView.class);
        target.tv_qq_num = Utils.findRequiredViewAsType(source, R.id.tv_qq_num, "field 'tv_qq_num'", TextView.class);
        // Declared as a plain View, so it needs no typed lookup.
        target.bindDividerTwo = Utils.findRequiredView(source, R.id.bind_divider_two, "field 'bindDividerTwo'");
        // The clickable views have no fields on the fragment, so they are fetched untyped and
        // recorded only in the private view fields.
        view = Utils.findRequiredView(source, R.id.tv_info_complete_rate_reward, "method 'onClick'");
        view2131493653 = view;
        // Each source gets its own debouncing listener, which drops rapid repeat clicks, but all
        // of them forward the clicked view to the same onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
        view2131493651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_weixin, "method 'onClick'");
        view2131493725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_weibo, "method 'onClick'");
        view2131493724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_circle, "method 'onClick'");
        view2131493722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qzone, "method 'onClick'");
        view2131493723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareListFragment target = this.target;
        // Reading target first and nulling it straight away makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the views so they are not used after unbinding.
        target.html_tv_tip2 = null;
        target.tvCompleteNum = null;
        target.tv_qzone_num = null;
        target.tv_circle_num = null;
        target.tv_weibo_num = null;
        target.tv_weixin_num = null;
        target.tv_qq_num = null;
        target.bindDividerTwo = null;

        // Each listener refers to target, so it is removed before the stored view is dropped. The
        // order among the six views does not matter.
        view2131493653.setOnClickListener(null);
        view2131493653 = null;
        view2131493651.setOnClickListener(null);
        view2131493651 = null;
        view2131493725.setOnClickListener(null);
        view2131493725 = null;
        view2131493724.setOnClickListener(null);
        view2131493724 = null;
        view2131493722.setOnClickListener(null);
        view2131493722 = null;
        view2131493723.setOnClickListener(null);
        view2131493723 = null;
    }
}
