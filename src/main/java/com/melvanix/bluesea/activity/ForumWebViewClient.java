/*
 * Keeps forum navigation inside the WebView: every requested URL is loaded into the same view, and
 * returning true marks the request as already handled.
 */
package com.melvanix.bluesea.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForumWebViewClient extends WebViewClient {
	
	final ForumActivity activity;
	
	ForumWebViewClient(ForumActivity activity) {
		super();
		this.activity = activity;
	}
        
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
    }
}
