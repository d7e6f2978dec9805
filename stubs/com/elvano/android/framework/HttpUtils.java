/* Stand-in for the maker's utility library (not the real library): HttpUtils sends a request with
 * HttpURLConnection on an AsyncTask and answers the callback with the body text. */
package com.elvano.android.framework;

import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

public class HttpUtils {

	private int mTimeout;

	public HttpUtils(int connTimeout) {
		mTimeout = connTimeout;
	}

	/**
	 * Sets the connect and read timeout, in milliseconds, of later requests.
	 */
	public HttpUtils configTimeout(int timeout) {
		mTimeout = timeout;
		return this;
	}

	/**
	 * Starts the request and returns its running handler. The params carry nothing in this stand-in.
	 */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, mTimeout, callBack);
		handler.execute();
		return handler;
	}
}
