/* Stand-in for the maker's utility library (not the real library): the answer to an HttpUtils request. */
package com.elvano.android.framework.http.callback;

public abstract class RequestCallBack<T> {

	public abstract void onSuccess(T result);

	public abstract void onFailure(Exception error, String msg);
}
