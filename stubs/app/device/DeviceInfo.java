package app.device;

/** Stand-in for a UMP request's device info (library internal); compile-only: consent is switched off. */
public class DeviceInfo {
    public int osType;
    public Object model;
    public Object apiLevel;
}
