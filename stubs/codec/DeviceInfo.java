package codec;

/** Stand-in for the consent library's device info record (renamed); compile-only: no job reaches it. */
public class DeviceInfo {
    public int platform;
    public int apiLevel;
    public String model;

    public DeviceInfo(int kind) {
    }
}
