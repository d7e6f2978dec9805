/* Stand-in for the Fabric kit base class (not the real library). */
package io.fabric.sdk.android;

public abstract class Kit {
}
