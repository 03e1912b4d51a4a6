package app.ads;

/** Stand-in for GMS Api.ApiOptions (library, renamed into an app package); compile-only: no job reaches it. */
public class ApiOptions {
    public static final ApiOptions NONE = new ApiOptions();
}
