// Stand-in for the Weibo SDK share message com.sina.weibo.sdk.api.WeiboMultiMessage (vendor SDK, not served).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
