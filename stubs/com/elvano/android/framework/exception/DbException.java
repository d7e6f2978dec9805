/* Stand-in for the maker's utility library (not the real library): a failed DbUtils call. */
package com.elvano.android.framework.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
