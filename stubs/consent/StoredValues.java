package consent;

import java.util.Map;

/** Stand-in for the consent library's stored values (renamed); compile-only: no job reaches it. */
public class StoredValues {
    public Map toMap() {
        return null;
    }
}
