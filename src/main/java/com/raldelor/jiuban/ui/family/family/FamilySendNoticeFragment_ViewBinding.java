/*
 * Binds a notice-composing fragment. The content field forwards each text change to the fragment,
 * the publish button forwards debounced taps, and two text views are exposed for the fragment to
 * update. unbind detaches the watcher and the click listener so the views no longer reach the
 * fragment, and it fails if called twice.
 */
package com.raldelor.jiuban.ui.family.family;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class FamilySendNoticeFragment_ViewBinding implements Unbinder {
  private FamilySendNoticeFragment target;

  /**
   * Holds the content field so unbind can remove the same watcher; no click listener is ever set
   * on this view.
   */
  private View etNoticeContentClickView;
  /**
   * Kept because removeTextChangedListener needs the exact object that was added.
   */
  private TextWatcher etNoticeContentTextWatcher;

  private View btnPublishClickView;

  public FamilySendNoticeFragment_ViewBinding(final FamilySendNoticeFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_noitce_content, "field 'etNoitceContent' and method 'onTextChanged'");
    target.etNoitceContent = Utils.castView(view, R.id.et_noitce_content, "field 'etNoitceContent'", EditText.class);
    etNoticeContentClickView = view;
    etNoticeContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only this callback reaches the fragment, with the text, the change's start, the replaced
        // length and the new length as Android's TextWatcher passes them.
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etNoticeContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'OnSubmitNotice'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSubmitNotice();
      }
    });
    // These lookups run after the listeners are attached, so a missing title or counter view
    // throws after the content field and publish button are already wired.
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_count, "field 'tvNoticeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilySendNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNoitceContent = null;
    target.btnPublish = null;
    target.tvNoticeTitle = null;
    target.tvNoticeCount = null;

    ((TextView) etNoticeContentClickView).removeTextChangedListener(etNoticeContentTextWatcher);
    // Dropped only after the removal above, which needed this exact instance.
    etNoticeContentTextWatcher = null;
    etNoticeContentClickView = null;
    btnPublishClickView.setOnClickListener(null);
    btnPublishClickView = null;
  }
}
