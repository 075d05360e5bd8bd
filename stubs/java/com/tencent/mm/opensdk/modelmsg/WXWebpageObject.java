// Stand-in for the WeChat share content com.tencent.mm.opensdk.modelmsg.WXWebpageObject (vendor jar, not served).
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
