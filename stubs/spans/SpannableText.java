package spans;

/** Stand-in for emoji2's SpannableBuilder (library, renamed); compile-only: no job reaches it. */
public class SpannableText {
}
