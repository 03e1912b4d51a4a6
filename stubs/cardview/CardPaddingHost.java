package cardview;

/** Stand-in for AndroidX CardView's padding host (library); compile-only: no job reaches it. */
public class CardPaddingHost {
}
