/*
 * Shows agreement content in a WebView inside a white 270 x 211 dp panel, with left and right
 * arrow images beside it in a horizontal row. The WebView first loads the URL of the list's first
 * AgreementInfo, or a bundled asset page when the list is null or empty. The arrows start
 * INVISIBLE so their 30 dp slots keep the panel in place. Callers show the arrows, attach
 * listeners, and reach the WebView through getWebView for any further loads.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.List;

/**
 * 展示弹框中间的协议布局
 */
public class EuUserAgreementCenterLayout extends RelativeLayout{
	
	public ImageView mLeftImageView;
	
	public ImageView mRightImageView;
	
	public WebView mWebView;
	
	public LinearLayout parentLayout;
	
	public RelativeLayout relativeLayout;

	/**
	 * Only the first entry is read in this class, to choose the initial page.
	 */
	private List<AgreementInfo> mListInfo;
	
	public EuUserAgreementCenterLayout(Context context, List<AgreementInfo>  listInfo) {
		super(context);
		// Must be assigned before init, because createRelativeLayout reads it while building the
		// WebView.
		mListInfo = listInfo;
		init(context);
	}

	private void init(Context context){
		mLeftImageView = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_to_left"));
		// INVISIBLE rather than GONE keeps the arrow's slot, so the panel does not shift when an
		// arrow is hidden.
		mLeftImageView.setVisibility(View.INVISIBLE);
		mRightImageView = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_to_right"));
		mRightImageView.setVisibility(View.INVISIBLE);
		// The same 30 x 30 dp, vertically centered params serve both arrow slots.
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 30), LayoutUtils.dpToPx(context, 30));
		paramsImage.gravity = Gravity.CENTER_VERTICAL;
		relativeLayout = createRelativeLayout(context);
		parentLayout = createParentLayout(context);
		parentLayout.addView(mLeftImageView, paramsImage);
		parentLayout.addView(relativeLayout);
		parentLayout.addView(mRightImageView, paramsImage);
		addView(parentLayout);
	}
	
	private LinearLayout createParentLayout(Context context){
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The class extends RelativeLayout, so this is RelativeLayout.LayoutParams: full width and
		// 211 dp tall, matching the panel height.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 211));
		linearLayout.setLayoutParams(params);
		return linearLayout;
	}
	
	private ImageView createImageView(Context context, Drawable drawable){
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(drawable);
		imageView.setPadding(LayoutUtils.dpToPx(context, 9), LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 9), LayoutUtils.dpToPx(context, 6));
		return imageView;
	}
	
	private RelativeLayout createRelativeLayout(Context context){
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(Color.WHITE);
		// A 270 dp panel plus two 30 dp arrows gives 330 dp of row content.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 211));
		relativeLayout.setLayoutParams(params);
		// 10 dp of padding on each side leaves 250 x 191 dp for the WebView.
		int padding = LayoutUtils.dpToPx(context, 10);
		relativeLayout.setPadding(padding, padding, padding, padding);
		mWebView = createWebView(context);
		if(mListInfo != null && mListInfo.size() > 0){
			GtaLog.debugLog("初始化加载的url =  "+mListInfo.get(0).getUrl());
			mWebView.loadUrl(mListInfo.get(0).getUrl());
		}else
		{
			// Fallback page bundled in the app's assets, used when there is no agreement URL.
			mWebView.loadUrl("file:///android_asset/euUserterms.html");
		}
		// shouldOverrideUrlLoading loads each requested URL in this same WebView, so links open
		// here instead of being handed to another app.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		});
		relativeLayout.addView(mWebView);
		return relativeLayout;
	}
	
	private WebView createWebView(Context context){
		WebView webView = new WebView(context);
		RelativeLayout.LayoutParams paramsWebView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
		paramsWebView.addRule(RelativeLayout.BELOW, 1); 
		webView.setLayoutParams(paramsWebView);
		WebSettings setting = webView.getSettings();
		String userAgent = OtherUtils.getUserAgent(context);
		// Every "Linux" substring in the user agent becomes "Android".
		String newAgent = userAgent.replaceAll("Linux", "Android");
		setting.setUserAgentString(newAgent);
		// JavaScript is enabled so agreement pages can run scripts; the wide viewport makes the
		// WebView honour a page's viewport meta tag.
		setting.setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		return webView;
	}
	
	public void setOnLeftListener(OnClickListener listener){
		mLeftImageView.setOnClickListener(listener);
	}
	public ImageView getLeftImageView() {
		return mLeftImageView;
	}

	/**
	 * Switches only between VISIBLE and INVISIBLE, never GONE, so the arrow slots keep their 30 dp
	 * width.
	 */
	public void setLeftImageVisible(boolean flag) {
		mLeftImageView.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
	}
	
	public void setOnRightListener(OnClickListener listener){
		mRightImageView.setOnClickListener(listener);
	}
	public ImageView getRightImageView() {
		return mRightImageView;
	}

	public void setRightImageVisible(boolean flag) {
		mRightImageView.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
	}
	
	public WebView getWebView(){
		return mWebView;
	}
		
}
