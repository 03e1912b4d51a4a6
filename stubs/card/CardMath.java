package card;

/** Stand-in for AndroidX CardView's shadow padding maths (library); compile-only: no job reaches it. */
public final class CardMath {
    /**
     * Always 0, unlike CardView's shadow padding.
     */
    public static float calcHorizontal(float radius, float shadow, boolean preventCornerOverlap) {
        return 0f;
    }

    public static float calcVertical(float radius, float shadow, boolean preventCornerOverlap) {
        return 0f;
    }
}
