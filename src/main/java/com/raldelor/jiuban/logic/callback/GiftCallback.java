/*
 * Nested listener interfaces for gifts, each pairing a result method with a failure method:
 * received and sent gift lists, the gift list, sending a gift, and sent gift counts.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.GiftCountList;
import com.raldelor.jiuban.api.bean.GiftList;
import com.raldelor.jiuban.api.bean.MyGiftList;

public interface GiftCallback {
    public interface ReceiveGiftInfo{
        public void OnReceiveGiftList(MyGiftList myGifts);
        public void onReceiveGiftListFail();
    }

    public interface  SendGiftInfo{
        public void OnSendGiftList(MyGiftList myGiftList);
        public void OnSendGiftListFail();
    }

    public interface  GiftListInfo{
        public void OnGiftListInfo(GiftList giftList);
        public void OnGiftListInfoFail();
    }

    public interface SendGift {
        public void OnSendGiftSuccess();
        /**
         * Only this failure carries an int code; the other failures here take no arguments.
         */
        public void OnSendGiftFail(int code);
    }

    public interface  SendGiftCountInfo{
        public void OnSendGiftCount(GiftCountList giftCountList);
        public void OnSendGiftCountFail();
    }

}
