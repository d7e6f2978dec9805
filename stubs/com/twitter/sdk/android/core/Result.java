/* Stand-in for the Twitter Kit result (not the real library): carries the data of a success. */
package com.twitter.sdk.android.core;

public class Result<T> {

	public final T data;

	public Result(T data) {
		this.data = data;
	}
}
