/* Stand-in for the maker's utility library (not the real library): runs one HttpURLConnection request
 * in the background; a status >= 400 or an IOException is a failure, otherwise the body (UTF-8 text)
 * goes to onSuccess. */
package com.elvano.android.framework.http;

import android.os.AsyncTask;

import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> extends AsyncTask<Void, Void, String> {

	private final HttpRequest.HttpMethod mMethod;
	private final String mUrl;
	private final int mTimeout;
	private final RequestCallBack<T> mCallBack;
	private IOException mError;

	public HttpHandler(HttpRequest.HttpMethod method, String url, int timeout, RequestCallBack<T> callBack) {
		mMethod = method;
		mUrl = url;
		mTimeout = timeout;
		mCallBack = callBack;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			try {
				connection.setRequestMethod(mMethod.name());
				connection.setConnectTimeout(mTimeout);
				connection.setReadTimeout(mTimeout);
				int status = connection.getResponseCode();
				if (status >= 400) {
					throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			mError = e;
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String body) {
		if (mError != null) {
			mCallBack.onFailure(mError, mError.getMessage());
		} else {
			mCallBack.onSuccess((T) body);
		}
	}
}
