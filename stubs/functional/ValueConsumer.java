package functional;

/** Stand-in for a library consumer (renamed); compile-only: no job reaches it. */
public interface ValueConsumer {
    void accept(Object value);
}
