package app.ui;

/** Stand-in for a library checkbox binding (renamed); compile-only: no job reaches it. */
public class CheckBoxBinding {
}
