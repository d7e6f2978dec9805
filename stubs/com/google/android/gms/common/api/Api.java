/* Stand-in for Google Play services' API key type (not the real library): identifies an API whose
 * options are of type O. */
package com.google.android.gms.common.api;

public final class Api<O> {
}
