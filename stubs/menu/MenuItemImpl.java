package menu;

/** Stand-in for AndroidX MenuItemImpl (library, renamed); compile-only: no job reaches it. */
public class MenuItemImpl {
}
