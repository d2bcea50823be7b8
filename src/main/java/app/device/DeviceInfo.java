/*
 * Singleton that reports the value of VendorBrands.getSdkVersion as the device version code.
 */
package app.device;

import app.vendor.VendorBrands;

import org.jetbrains.annotations.NotNull;

public final class DeviceInfo {
    @NotNull
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    public final int getVersionCode() {
        return VendorBrands.getSdkVersion();
    }
}
