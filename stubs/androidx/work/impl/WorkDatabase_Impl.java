package androidx.work.impl;

import room.RoomDatabase;

/** Stand-in for WorkManager's generated database (library); compile-only: no job reaches it. */
public class WorkDatabase_Impl extends RoomDatabase {
}
