package app.animation;

/** Stand-in for a Material animation state (library, renamed); compile-only: no job reaches it. */
public class AnimationState {
}
