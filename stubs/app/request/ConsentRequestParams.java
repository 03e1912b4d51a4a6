package app.request;

/** Stand-in for the UMP consent request (library internal); compile-only: consent is switched off. */
public class ConsentRequestParams {
    public Object appId;
    public Object deviceInfo;
    public Object languageCode;
    public Object underAgeOfConsent;
    public Object storedInfos;
    public Object screenInfo;
    public Object appInfo;
    public Object sdkInfo;
    public Object debugParams;
}
