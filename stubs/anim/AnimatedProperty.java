package anim;

/**
 * Stand-in for a Material animated drawable property (library, renamed: the grow fraction of
 * DrawableWithAnimatedVisibilityChange); only its name is kept.
 */
public final class AnimatedProperty {
    public final String name;

    public AnimatedProperty(String name) {
        this.name = name;
    }
}
