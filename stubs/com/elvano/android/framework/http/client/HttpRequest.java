/* Stand-in for the maker's utility library (not the real library): holds the HTTP method names. */
package com.elvano.android.framework.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
