package org.cocos2dx.lua.webURL;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;

/**
 * Shows the page at the intent's "url"; links open in the same view.
 */
public class WebModel extends BaseModel {

	public WebModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(intent.getStringExtra("url"));
		activity.setContentView(webView);
	}
}
