package androidx.emoji2.text;

/** Stand-in for AndroidX emoji2 EmojiSpan (library); compile-only: no job reaches it. */
public abstract class EmojiSpan {
}
