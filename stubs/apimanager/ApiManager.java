package apimanager;

import java.util.HashMap;

/** Stand-in for GMS GoogleApiManager (library, renamed); compile-only: no job reaches it. */
public class ApiManager {
    public final HashMap clients = new HashMap();
}
