/*
 * Binds the account-binding form of an IncomeBindAccountFragment to its fields and wires the
 * form's events to three fragment methods. Five edit fields send typing to onTextChanged. The bind
 * button, the send-number text and the rule text send clicks to onClick. The agreement checkbox
 * sends toggles to onCheckedChanged. Each listened-to view and each TextWatcher is kept in a
 * field, so unbind can detach exactly the objects it attached and then release the fragment.
 */
package com.raldelor.jiuban.ui.me.income;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class IncomeBindAccountFragment_ViewBinding implements Unbinder {
  private IncomeBindAccountFragment target;

  private View view2131231173;

  /**
   * The watcher instance is stored because removeTextChangedListener removes only the same object
   * that was added.
   */
  private TextWatcher view2131231173TextWatcher;

  private View view2131231197;

  private TextWatcher view2131231197TextWatcher;

  private View view2131231184;

  private TextWatcher view2131231184TextWatcher;

  private View view2131231190;

  private TextWatcher view2131231190TextWatcher;

  private View view2131230965;

  private View view2131231175;

  private TextWatcher view2131231175TextWatcher;

  private View view2131232476;

  private View view2131231418;

  private View view2131232455;

  public IncomeBindAccountFragment_ViewBinding(final IncomeBindAccountFragment target,
      View source) {
    this.target = target;

    View view;
    // tvNotUse is only looked up; no listener is attached to it.
    target.tvNotUse = Utils.findRequiredViewAsType(source, R.id.text_notuse, "field 'tvNotUse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_alipay_account, "field 'etAlipayAccount' and method 'onTextChanged'");
    target.etAlipayAccount = Utils.castView(view, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
    view2131231173 = view;
    // Of the three TextWatcher callbacks, only onTextChanged is forwarded; the before and after
    // callbacks do nothing.
    view2131231173TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // All five edit fields forward to the same target.onTextChanged, which gets only the text
        // and the change positions, not which field changed.
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231173TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onTextChanged'");
    target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view2131231197 = view;
    view2131231197TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231197TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_id_card, "field 'etIdCard' and method 'onTextChanged'");
    target.etIdCard = Utils.castView(view, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    view2131231184 = view;
    view2131231184TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231184TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onTextChanged'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view2131231190 = view;
    view2131231190TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231190TextWatcher);
    // btnBind, tvSendNumber and the rule text all route to the same onClick, which must branch on
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_check_number, "field 'etCheckNumber' and method 'onTextChanged'");
    target.etCheckNumber = Utils.castView(view, R.id.et_check_number, "field 'etCheckNumber'", EditText.class);
    view2131231175 = view;
    view2131231175TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231175TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_send_number, "field 'tvSendNumber' and method 'onClick'");
    target.tvSendNumber = Utils.castView(view, R.id.tv_send_number, "field 'tvSendNumber'", TextView.class);
    view2131232476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox gets a plain OnCheckedChangeListener, with no debouncing, so every toggle
    // reaches onCheckedChanged, including a change made by setChecked.
    view = Utils.findRequiredView(source, R.id.iv_account_agree, "field 'ivAccountAgree' and method 'onCheckedChanged'");
    target.ivAccountAgree = Utils.castView(view, R.id.iv_account_agree, "field 'ivAccountAgree'", CheckBox.class);
    view2131231418 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The rule text has only a click binding and no field, so the fragment holds no reference to
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    view2131232455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeBindAccountFragment target = this.target;
    // Clearing this.target before anything else makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. The listeners are removed below, one view at a time, each before
    // its own reference is set to null, since removal needs both the view and its watcher.
    target.tvNotUse = null;
    target.etAlipayAccount = null;
    target.etUserName = null;
    target.etIdCard = null;
    target.etPhoneNumber = null;
    target.btnBind = null;
    target.etCheckNumber = null;
    target.tvSendNumber = null;
    target.ivAccountAgree = null;

    ((TextView) view2131231173).removeTextChangedListener(view2131231173TextWatcher);
    view2131231173TextWatcher = null;
    view2131231173 = null;
    ((TextView) view2131231197).removeTextChangedListener(view2131231197TextWatcher);
    view2131231197TextWatcher = null;
    view2131231197 = null;
    ((TextView) view2131231184).removeTextChangedListener(view2131231184TextWatcher);
    view2131231184TextWatcher = null;
    view2131231184 = null;
    ((TextView) view2131231190).removeTextChangedListener(view2131231190TextWatcher);
    view2131231190TextWatcher = null;
    view2131231190 = null;
    // Click listeners are replaced with null rather than removed, because a view holds only one at
    // a time.
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    ((TextView) view2131231175).removeTextChangedListener(view2131231175TextWatcher);
    view2131231175TextWatcher = null;
    view2131231175 = null;
    view2131232476.setOnClickListener(null);
    view2131232476 = null;
    ((CompoundButton) view2131231418).setOnCheckedChangeListener(null);
    // The checkbox's single change listener was set to null on the line above, so its reference
    // can go.
    view2131231418 = null;
    view2131232455.setOnClickListener(null);
    view2131232455 = null;
  }
}
