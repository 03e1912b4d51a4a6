package requests;

import codec.DeviceInfo;
import consent.AppInfo;

import java.util.List;
import java.util.Map;

/** Stand-in for the consent library's request parameters (library, renamed); compile-only: no job reaches it. */
public class ConsentRequest {
    public Map storedValues;
    public List debugFlags;
    public String appId;
    public Boolean underAge;
    public String languageTag;
    public DeviceInfo deviceInfo;
    public Object screenInfo;
    public AppInfo appInfo;
    public Object adsHelper;

    public ConsentRequest(int kind) {
    }
}
