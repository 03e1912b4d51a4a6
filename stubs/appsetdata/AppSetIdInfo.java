package appsetdata;

/** Stand-in for GMS AppSetIdInfo (library, renamed); compile-only: no job reaches it. */
public class AppSetIdInfo {
    public AppSetIdInfo(String id, int scope) {
    }
}
