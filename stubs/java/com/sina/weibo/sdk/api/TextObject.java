// Stand-in for the Weibo SDK share text com.sina.weibo.sdk.api.TextObject (vendor SDK, not served).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
