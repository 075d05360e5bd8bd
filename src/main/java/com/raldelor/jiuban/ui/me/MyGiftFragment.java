/*
 * Lists gifts the user received or sent as plain text lines in one ListView. Both tab views share
 * one click listener that queries GiftLogic with true for the receive tab and false for any other.
 * The screen opens on the received list. Results of either query go through showGifts into the
 * same adapter, each with its own format string.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.MyGiftList;
import com.raldelor.jiuban.logic.GiftLogic;
import com.raldelor.jiuban.logic.callback.GiftCallback;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class MyGiftFragment extends ActionBarFragment implements GiftCallback.ReceiveGiftInfo, GiftCallback.SendGiftInfo {
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gift, container, false);
        setTitle(R.string.my_gift_title);
        // One row per gift, using the platform's single-text list item.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lv_my_gift)).setAdapter(adapter);
        final GiftLogic giftLogic = getLogic(GiftLogic.class);
        View.OnClickListener tab = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftLogic.queryMyGiftList(v.getId() == R.id.tv_receive_gift);
            }
        };
        view.findViewById(R.id.tv_receive_gift).setOnClickListener(tab);
        view.findViewById(R.id.tv_send_gift).setOnClickListener(tab);
        giftLogic.queryMyGiftList(true);
        return view;
    }

    /**
     * Replaces the list contents: each gift becomes one line from nick, gift name and count in
     * that order, so format must take those three arguments.
     */
    private void showGifts(MyGiftList gifts, int format) {
        adapter.clear();
        for (MyGiftList.MyGift gift : gifts.getList()) {
            adapter.add(getString(format, gift.getNick(), gift.getGiftName(), gift.getCount()));
        }
    }

    /**
     * Both result callbacks write into the same adapter, so the list shows whichever list was
     * delivered last.
     */
    @Override
    public void OnReceiveGiftList(MyGiftList myGifts) {
        showGifts(myGifts, R.string.my_gift_receive_format);
    }

    @Override
    public void onReceiveGiftListFail() {
        ToastHelper.toastBottom(getContext(), R.string.my_gift_fail);
    }

    @Override
    public void OnSendGiftList(MyGiftList myGiftList) {
        showGifts(myGiftList, R.string.my_gift_send_format);
    }

    @Override
    public void OnSendGiftListFail() {
        ToastHelper.toastBottom(getContext(), R.string.my_gift_fail);
    }
}
