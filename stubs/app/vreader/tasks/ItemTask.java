package app.vreader.tasks;

/** Stand-in for the GMS AppSet id task source (library internal); compile-only: no job reaches it. */
public class ItemTask {
}
