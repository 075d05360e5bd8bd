// Stand-in for the WeChat share message com.tencent.mm.opensdk.modelmsg.WXMediaMessage (vendor jar, not served).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(WXWebpageObject object) {
        mediaObject = object;
    }
}
