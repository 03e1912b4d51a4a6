package metadata;

import java.nio.MappedByteBuffer;

/** Stand-in for emoji2's MetadataListReader (library, renamed); compile-only: no job reaches it. */
public class MetadataParser {
    public static Object parse(MappedByteBuffer buffer) {
        // Always null here; MetadataListReader reads the font's metadata list.
        return null;
    }
}
