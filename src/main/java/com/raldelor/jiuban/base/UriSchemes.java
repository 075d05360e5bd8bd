/*
 * Routes a URI: http and https open through UIHelper.startWebBrowser with the URI text, while null
 * and any other scheme are ignored.
 */
package com.raldelor.jiuban.base;

import android.content.Context;
import android.net.Uri;

import com.raldelor.jiuban.ui.utils.UIHelper;

public class UriSchemes {

    public static void handleUri(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        // The scheme match is case-sensitive, so a scheme written in capitals falls through and is
        // ignored.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            UIHelper.startWebBrowser(context, uri.toString(), "");
        }
    }
}
