package app.view;

/** Stand-in for a Material animation config (library, renamed); compile-only: no job reaches it. */
public class AnimationConfig {
}
