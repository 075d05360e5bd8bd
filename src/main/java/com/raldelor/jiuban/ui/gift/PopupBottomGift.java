/*
 * Bottom gift popup that wraps a full-width PopupWindow around a GiftGrid and fills it from
 * GiftLogic's cached gift list. show registers this object with NotificationCenter as a gift-list
 * observer. The view's detach listener removes it again once the popup's view leaves the window.
 * Callers wire the gift-tap and recharge actions through the setters before showing the popup.
 */
package com.raldelor.jiuban.ui.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.GiftList;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.GiftLogic;
import com.raldelor.jiuban.logic.callback.GiftCallback;

public class PopupBottomGift implements GiftCallback.GiftListInfo {
    private final View parent;
    private final View view;
    private final PopupWindow popup;
    private final GiftGrid giftGrid;

    public PopupBottomGift(Activity activity, View parent) {
        this.parent = parent;
        // Inflated without a parent, so the width and height given to the PopupWindow below decide
        // its size.
        view = LayoutInflater.from(activity).inflate(R.layout.popup_bottom_gift, null);
        giftGrid = view.findViewById(R.id.gift_grid);
        // Full width, content height and focusable, so the popup takes key and touch focus while
        // it is shown.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent drawable gives the window a background without changing the layout's look;
        // PopupWindow relies on a background for outside-touch and Back dismissal.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                NotificationCenter.INSTANCE.removeObserver(PopupBottomGift.this);
            }
        });
    }

    public void setSendToUser(String nick) {
        ((TextView) view.findViewById(R.id.tv_send_to)).setText(view.getContext().getString(R.string.gift_send_to_format, nick));
    }

    public void setOnGiftItemClickListener(GiftGrid.OnGiftItemClickListener listener) {
        giftGrid.setOnGiftItemClickListener(listener);
    }

    public void setOnRechargeClickListener(View.OnClickListener listener) {
        view.findViewById(R.id.tv_recharge).setOnClickListener(listener);
    }

    public PopupWindow getPopup() {
        return popup;
    }

    public void show() {
        NotificationCenter.INSTANCE.addObserver(this);
        GiftList gifts = AppLogic.INSTANCE.getLogic(GiftLogic.class).getGiftList();
        // The cached list is null until GiftLogic has one; in that case the grid keeps whatever
        // items it already had.
        if (gifts != null) {
            OnGiftListInfo(gifts);
        }
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public void OnGiftListInfo(GiftList giftList) {
        giftGrid.setItems(giftList.getList());
    }

    @Override
    public void OnGiftListInfoFail() {
    }
}
