/*
 * Shows a web page inside this fragment: it builds a WebView in code, loads the URL passed under
 * ARG_URL and sets the action-bar title from ARG_TITLE. Both values come from the fragment
 * arguments, so these must be set before the view is created.
 */
package com.raldelor.jiuban.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldelor.jiuban.actionbar.ActionBarFragment;

public class WebBrowserFragment extends ActionBarFragment {
    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        setTitle(getArguments().getString(ARG_TITLE));
        return webView;
    }
}
