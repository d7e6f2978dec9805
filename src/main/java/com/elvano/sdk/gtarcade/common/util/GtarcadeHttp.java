/*
 * Extends the framework HttpUtils so that every send logs the URI and parameters, replaces null
 * params with an empty RequestParams, and calls configTimeout with TIME_OUT (60 seconds) before
 * handing off to the parent.
 */
package com.elvano.sdk.gtarcade.common.util;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class GtarcadeHttp extends HttpUtils {
	
	private static final int TIME_OUT = 60*1000;
	
	/**
	 * The default constructor passes 20000 ms to the parent.
	 */
	public GtarcadeHttp() {
		super(20000);
	}
	
	public GtarcadeHttp(int connTimeout) {
		super(connTimeout);
	}
	
	 @Override
	 public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String uri, RequestParams params, RequestCallBack<T> callBack) {
		 LogUtils.e(uri+params);
		 GtaLog.d(uri+params);
		 if(params == null){
			 params  = new RequestParams();
		 }
		 configTimeout(TIME_OUT);
		 
		 return super.send(method, uri, params, callBack);
	 }
}
