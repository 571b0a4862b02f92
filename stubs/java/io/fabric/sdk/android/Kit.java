// Stand-in for the Fabric SDK's Kit: the base type of what Fabric.with registers (Crashlytics, Answers).
package io.fabric.sdk.android;

public abstract class Kit {
}
