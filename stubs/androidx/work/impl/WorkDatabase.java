package androidx.work.impl;

import app.workmodel.WorkSpec;

/** Stand-in for WorkManager WorkDatabase (library; obfuscated members); compile-only: no job reaches it. */
public class WorkDatabase {
    public Dao n() {
        return new Dao();
    }

    /** WorkSpec DAO. */
    public static class Dao {
        public WorkSpec getSpec(String id) {
            // Gives null for every id in this stub, unlike WorkManager's WorkSpec DAO, which looks
            // the id up in its database.
            return null;
        }
    }
}
