/*
 * Lets the user send a chosen gift to another user in a chosen quantity. The gift and target user
 * come from the Builder. The quantity starts at 1 and changes when a count is picked in the
 * GiftCountGrid. The count choices come from GiftLogic's cached list, or from OnSendGiftCount when
 * that callback arrives. Sending goes through GiftLogic.sendGift, and the success or failure
 * callbacks show a toast and close the dialog on success.
 */
package com.raldelor.jiuban.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Gift;
import com.raldelor.jiuban.api.bean.GiftCountList;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.GiftLogic;
import com.raldelor.jiuban.logic.callback.GiftCallback;
import com.raldelor.jiuban.widget.GiftCountGrid;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class SendGiftDialog extends BaseDialog implements GiftCallback.SendGiftCountInfo, GiftCallback.SendGift {
    private GiftCountGrid countGrid;
    private TextView tvSendCount;
    /**
     * Kept between taps, so the send button always uses the last picked count or 1 if none was
     * picked.
     */
    private int count = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Builder send = (Builder) builder;
        View view = inflater.inflate(R.layout.dialog_send_gift, container, false);
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(send.gift.getName());
        tvSendCount = view.findViewById(R.id.tv_send_count);
        tvSendCount.setText(getString(R.string.gift_send_count_format, count));
        countGrid = view.findViewById(R.id.gift_count_grid);
        countGrid.setGiftCountItemClickListener(new GiftCountGrid.OnGiftCountItemClickListener() {
            @Override
            public void onGiftCountItemClick(GiftCountList.GiftCountEntity gift) {
                count = gift.getCount();
                tvSendCount.setText(getString(R.string.gift_send_count_format, count));
            }
        });
        final GiftLogic giftLogic = AppLogic.INSTANCE.getLogic(GiftLogic.class);
        GiftCountList counts = giftLogic.getGiftCountList();
        // Uses the cached count list at once when GiftLogic already has one; otherwise the grid
        // stays empty until OnSendGiftCount delivers the list.
        if (counts != null) {
            OnSendGiftCount(counts);
        }
        view.findViewById(R.id.btn_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftLogic.sendGift(send.userId, send.gift.getGiftID(), count);
            }
        });
        return view;
    }

    @Override
    public void OnSendGiftCount(GiftCountList giftCountList) {
        // countGrid is only set in onCreateView, so this callback needs the view to exist.
        countGrid.setItems(giftCountList.getList());
    }

    @Override
    public void OnSendGiftCountFail() {
    }

    @Override
    public void OnSendGiftSuccess() {
        ToastHelper.toastBottom(getContext(), R.string.gift_send_success);
        dismissAllowingStateLoss();
    }

    @Override
    public void OnSendGiftFail(int code) {
        // Running out of diamonds gets its own message; every other failure code shows the generic
        // send failure.
        ToastHelper.toastBottom(getContext(), code == GiftLogic.CODE_DIAMOND_NOT_ENOUGH
                ? R.string.gift_send_no_diamond : R.string.gift_send_fail);
    }

    public static class Builder extends BaseDialog.Builder<Builder> implements IBuildListener<SendGiftDialog> {
        private Gift gift;
        private long userId;

        public Builder setGift(Gift gift) {
            this.gift = gift;
            return this;
        }

        public Builder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public SendGiftDialog build() {
            SendGiftDialog dialog = new SendGiftDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
