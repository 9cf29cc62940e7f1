// Stand-in for Fabric's Kit (io.fabric.sdk.android), which is not served: a module handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
