package menu;

/** Stand-in for AndroidX MenuBuilder (library, renamed); compile-only: no job reaches it. */
public class MenuBuilder {
}
