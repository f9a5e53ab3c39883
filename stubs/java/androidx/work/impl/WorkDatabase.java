// Stand-in for WorkManager's WorkDatabase, a RoomDatabase (compile-only shape).
package androidx.work.impl;

public class WorkDatabase {
}
