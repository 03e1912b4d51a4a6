package blocks;

/** Stand-in for a POI block store (library, renamed); compile-only: no job reaches it. */
public interface BlockSource {
    long getBlockSize();
}
