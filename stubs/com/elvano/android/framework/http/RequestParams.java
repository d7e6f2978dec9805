/* Stand-in for the maker's utility library (not the real library): request parameters; the callers
 * only create empty ones. */
package com.elvano.android.framework.http;

public class RequestParams {

	public RequestParams() {
	}
}
