/* Stand-in for Google Play services' API client (not the real library): not connected until connect(),
 * which connects at once and tells the registered connection callbacks; keeps the options of each
 * added API. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {

	private final Map<Api<?>, Object> mApiOptions;
	private final List<ConnectionCallbacks> mCallbacks = new ArrayList<ConnectionCallbacks>();
	private boolean mConnected;

	private GoogleApiClient(Map<Api<?>, Object> apiOptions) {
		mApiOptions = apiOptions;
	}

	public interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void connect() {
		mConnected = true;
		for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(mCallbacks)) {
			callbacks.onConnected(null);
		}
	}

	/**
	 * Adds the callbacks; when already connected, they are told at once.
	 */
	public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
		mCallbacks.add(callbacks);
		if (mConnected) {
			callbacks.onConnected(null);
		}
	}

	public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
		mCallbacks.remove(callbacks);
	}

	/**
	 * The options given to the builder's addApi for this API (null if it was not added).
	 */
	@SuppressWarnings("unchecked")
	public <O> O getApiOptions(Api<O> api) {
		return (O) mApiOptions.get(api);
	}

	public static final class Builder {

		private final Map<Api<?>, Object> mApiOptions = new HashMap<Api<?>, Object>();

		public Builder(Context context) {
		}

		public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
			return this;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			mApiOptions.put(api, options);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mApiOptions);
		}
	}
}
