/* Stand-in for Google Play services' connection result (not the real library): the stand-in client
 * never fails to connect, so this carries nothing. */
package com.google.android.gms.common;

public class ConnectionResult {
}
